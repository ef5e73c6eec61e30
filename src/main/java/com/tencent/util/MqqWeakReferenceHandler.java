package com.tencent.util;

public class MqqWeakReferenceHandler extends android.os.Handler
{
}
