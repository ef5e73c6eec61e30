package com.tencent.mobileqq.emoticonview;

public class EmoticonUtils
{
}
