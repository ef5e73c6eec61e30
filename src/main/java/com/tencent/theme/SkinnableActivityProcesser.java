package com.tencent.theme;

public class SkinnableActivityProcesser
{
}
