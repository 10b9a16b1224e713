/*
 * Subclasses FileProvider without changes, so it acts as a FileProvider under its own class name.
 */
package com.lanvavik.citycomm.jilin.tools;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
