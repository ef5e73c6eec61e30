package com.tencent.mobileqq.utils.dialogutils;

public class QQCustomMenu
{
}
