// Stands in for the messaging platform runtime that is not part of this build.
package com.tencent.qphone.base.util;

public class Cryptor {
}
