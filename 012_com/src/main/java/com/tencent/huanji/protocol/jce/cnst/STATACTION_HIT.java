/*
 * Empty marker interface declaring no constants or methods.
 */
package com.tencent.huanji.protocol.jce.cnst;

public interface STATACTION_HIT {
}
