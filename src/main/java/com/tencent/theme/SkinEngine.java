package com.tencent.theme;

public class SkinEngine
{
}
