package com.syteria.component.network.uploader.report;

/**
 * The business reports of uploads and image downloads. They go to the zone's statistics server,
 * which is not rebuilt, so init has nothing to set up yet.
 */
public class BusinessReport {
    public static final String TAG = "BusinessReport";

    public static void init() {
    }
}
