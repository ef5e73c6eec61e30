/*
 * Empty class with no fields or methods, so its instances hold no data.
 */
package com.tencent.huanji.component;

public class ApkMetaInfoLoader$MetaInfo
{
}
