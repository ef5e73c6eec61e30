/*
 * Declares an empty public class holding no fields or methods.
 */
package com.tencent.huanji.st.report;

public class LogConst {
}
