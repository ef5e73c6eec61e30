/*
 * Plain mutable record for one settings entry, with a selection flag and count.
 */
package com.tencent.huanji.switchphone;

public class SPSettingsAdapter$SettingsPackage
{
    public int resId;
    public String path;
    public boolean selected;
    public int count;
}
