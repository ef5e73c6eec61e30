package com.tencent.mobileqq.utils.httputils;

public class PkgTools
{
}
