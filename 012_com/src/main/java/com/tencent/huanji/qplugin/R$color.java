package com.tencent.huanji.qplugin;

/**
 * An empty final class that declares no fields, constants or methods.
 */
public final class R$color {
}
