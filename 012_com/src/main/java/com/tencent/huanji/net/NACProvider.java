/*
 * Declares an empty public class in this package, with no members.
 */
package com.tencent.huanji.net;

public class NACProvider {
}
