package com.tencent.mobileqq.text;

public class EmotcationConstants
{
}
