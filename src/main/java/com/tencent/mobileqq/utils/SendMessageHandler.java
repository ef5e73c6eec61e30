package com.tencent.mobileqq.utils;

public class SendMessageHandler
{
}
