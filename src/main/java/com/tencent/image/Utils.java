package com.tencent.image;

public class Utils
{
}
