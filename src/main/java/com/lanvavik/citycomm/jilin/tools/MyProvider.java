package com.lanvavik.citycomm.jilin.tools;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
