package com.tencent.mobileqq.activity;

public class ImageViewParameter
{
}
