package com.belvabex.mpweex.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the system build properties (build.prop of the system partition).
 */
public class SystemPropertyReader {
    private Properties properties;

    public SystemPropertyReader() {
    }

    /** The property's value, or null when it is not set; IOException when build.prop can't be read. */
    public String getProperty(String name) throws IOException {
        if (properties == null) {
            Properties loaded = new Properties();
            InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                loaded.load(in);
            } finally {
                in.close();
            }
            properties = loaded;
        }
        return properties.getProperty(name);
    }
}
