package com.tencent.mobileqq.util;

public interface ImageLoader
{
}
