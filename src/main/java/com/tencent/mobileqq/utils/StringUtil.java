package com.tencent.mobileqq.utils;

public class StringUtil
{
}
