/*
 * Declares an empty public class that has no members or behavior.
 */
package com.tencent.mobileqq.pluginsdk;

public class PluginComm{
}
