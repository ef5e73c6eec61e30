package com.tencent.huanji.qplugin;

public final class R {
}
