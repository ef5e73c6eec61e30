/*
 * Mutable holder pairing an integer match code with its matched text.
 */
package com.tencent.sc.utils;

public class MatcherRet {
    public int matchCode = 0;
    public String matchText = "";
}
