/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.tencent.huanji.protocol.environment.model;

public class ProtocolFinishSTInfo {
}
