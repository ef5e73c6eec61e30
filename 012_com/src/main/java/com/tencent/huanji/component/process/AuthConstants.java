package com.tencent.huanji.component.process;

/** Auth模块常量 */
public class AuthConstants {
}
