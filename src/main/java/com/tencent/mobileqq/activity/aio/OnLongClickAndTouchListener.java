package com.tencent.mobileqq.activity.aio;

/** Listens to both the long clicks and the touches of a chat bubble. */
public interface OnLongClickAndTouchListener extends android.view.View.OnLongClickListener, android.view.View.OnTouchListener
{
}
