/*
 * Holds a mutable static string prefix, empty by default, and two empty nested interfaces.
 */
package com.tencent.mobileqq.microapp.config;

public class AppConst {

    public static String prefix = "";

    public AppConst() {
    }

    public interface Cache {
    }

    public interface NavigationBar {
    }
}
