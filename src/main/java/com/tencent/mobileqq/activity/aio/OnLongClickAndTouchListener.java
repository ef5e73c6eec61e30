package com.tencent.mobileqq.activity.aio;

public interface OnLongClickAndTouchListener extends android.view.View.OnLongClickListener, android.view.View.OnTouchListener
{
}
