package com.tencent.mobileqq.util;

public class BitmapManager
{
}
