package com.tencent.mobileqq.util;

public interface ImageCreator
{
}
