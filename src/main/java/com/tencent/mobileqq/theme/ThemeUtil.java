package com.tencent.mobileqq.theme;

public class ThemeUtil
{
}
