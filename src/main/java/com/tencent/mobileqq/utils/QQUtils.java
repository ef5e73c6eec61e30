package com.tencent.mobileqq.utils;

public class QQUtils
{
}
