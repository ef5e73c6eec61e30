package com.tencent.mobileqq.emoticon;

public class EmoticonController
{
}
