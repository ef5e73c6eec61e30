package com.tencent.mobileqq.app;

public class MessageHandler extends BusinessHandler {
}
