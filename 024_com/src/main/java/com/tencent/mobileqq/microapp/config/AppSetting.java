/*
 * Mutable static build code plus debug and test flags; the class cannot be instantiated.
 */
package com.tencent.mobileqq.microapp.config;

public class AppSetting{

    public static int buildCode = 537044845;
    public static boolean debugMode = false;
    public static boolean testMode = false;

    private AppSetting() {
    }
}
