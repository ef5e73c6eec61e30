/*
 * Holds shared integer result codes as public static final constants; no code here reads or
 * assigns them.
 */
package com.tencent.qphone.protocol.register;

/**
 * 常量返回码等定义
 *
 */
public class Const {
    public static final int RESULT_Succ = 0;
    public static final int RESULT_Code = 101;
    public static final int RESULT_PasswdErr = 203;
    
    public static final int RESULT_A2Overtime = 229;
    
    public static final int RESULT_Succ_Half = 10;
}
