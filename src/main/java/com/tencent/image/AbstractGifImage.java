package com.tencent.image;

public abstract class AbstractGifImage
{
}
