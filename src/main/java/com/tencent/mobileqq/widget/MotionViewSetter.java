package com.tencent.mobileqq.widget;

public class MotionViewSetter
{
}
