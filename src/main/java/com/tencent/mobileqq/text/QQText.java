package com.tencent.mobileqq.text;

public class QQText extends android.text.SpannableStringBuilder
{
}
