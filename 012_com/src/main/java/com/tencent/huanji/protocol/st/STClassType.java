/*
 * An empty public class that declares no fields, constants or methods.
 */
package com.tencent.huanji.protocol.st;

public class STClassType {
}
