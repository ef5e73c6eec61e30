package com.tencent.mobileqq.widget;

public class StatableBitmapDrawable extends android.graphics.drawable.BitmapDrawable
{
}
