package com.tencent.mobileqq.utils;

public class SecurityUtile
{
}
