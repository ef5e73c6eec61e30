package com.tencent.mobileqq.util;

public class DisplayUtil
{
}
