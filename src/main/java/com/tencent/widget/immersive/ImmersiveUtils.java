package com.tencent.widget.immersive;

public class ImmersiveUtils
{
}
