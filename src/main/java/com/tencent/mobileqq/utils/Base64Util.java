package com.tencent.mobileqq.utils;

public class Base64Util
{
}
