package com.tencent.util;

public class VersionUtils
{
}
