package com.lanvavik.citycomm.jilin.mpweex;

/**
 * Declares no fields or methods, so it adds no behavior.
 */
public class AmapGeoAdapter {
}
