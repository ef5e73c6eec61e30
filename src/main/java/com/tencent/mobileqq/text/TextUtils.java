package com.tencent.mobileqq.text;

public class TextUtils
{
}
