package com.tencent.util;

public class Pair<F, S>
{
}
