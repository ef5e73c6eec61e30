package com.tencent.util;

public class InputMethodUtil
{
}
