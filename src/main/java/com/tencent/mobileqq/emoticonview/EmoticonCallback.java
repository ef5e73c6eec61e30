package com.tencent.mobileqq.emoticonview;

public interface EmoticonCallback
{
}
