/*
 * Single-method callback taking an int; SelectAdapter stores it and hands it out through
 * getStartActivityHelper.
 */
package com.tencent.huanji.switchphone;

public interface SelectAdapter$StartActivityHelper {
    void startActivity(int i);
}
