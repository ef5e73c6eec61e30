package com.tencent.util;

public class WeakReferenceHandler extends android.os.Handler
{
}
