package com.tencent.mobileqq.utils.dialogutils;

public class QQCustomMenuItem
{
}
