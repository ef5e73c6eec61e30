package com.tencent.image;

public interface URLDrawableDownListener
{
}
