package com.tencent.huanji;

/**
 * Empty holder type; the AppConst$ nested types share its name prefix.
 */
public interface AppConst
{
}
