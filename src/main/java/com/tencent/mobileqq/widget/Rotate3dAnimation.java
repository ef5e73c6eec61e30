package com.tencent.mobileqq.widget;

public class Rotate3dAnimation extends android.view.animation.Animation
{
}
