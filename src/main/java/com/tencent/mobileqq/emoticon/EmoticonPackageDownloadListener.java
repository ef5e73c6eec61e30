package com.tencent.mobileqq.emoticon;

public interface EmoticonPackageDownloadListener
{
}
