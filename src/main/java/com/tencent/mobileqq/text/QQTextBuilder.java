package com.tencent.mobileqq.text;

public class QQTextBuilder
{
}
