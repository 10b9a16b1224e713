// Stand-in for the WindMill (ToBid) ad mediation SDK: what is known about a shown ad.
package com.windmill.sdk.models;

public class AdInfo {
}
