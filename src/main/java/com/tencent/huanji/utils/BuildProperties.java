/*
 * Loads the system build properties file once into a shared Properties object and answers lookups
 * from it, with the caller's default for keys the file lacks.
 */
package com.tencent.huanji.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build properties (/system/build.prop), read once; getInstance throws when the file
 * cannot be read.
 */
public class BuildProperties {
    private static BuildProperties instance;
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File("/system/build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * If reading the file throws, instance stays null, so the next call tries the file again;
     * synchronized keeps two threads from loading it twice.
     */
    public static synchronized BuildProperties getInstance() throws IOException {
        if (instance == null) {
            instance = new BuildProperties();
        }
        return instance;
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
