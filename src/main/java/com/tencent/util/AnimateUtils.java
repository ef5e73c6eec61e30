package com.tencent.util;

public class AnimateUtils
{
}
