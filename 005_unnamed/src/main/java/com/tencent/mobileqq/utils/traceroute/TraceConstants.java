/*
 * Declares one public static string constant holding the application package name.
 */
package com.tencent.mobileqq.utils.traceroute;

public class TraceConstants {

    public static final String packageName = "com.tencent.mobileqq";
}
