package com.tencent.widget;

public class TipsPopupWindow extends android.widget.PopupWindow
{
}
