package com.tencent.mobileqq.utils;

public class ViewUtils
{
}
