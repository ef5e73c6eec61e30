package com.tencent.mobileqq.app;

public class CardHandler extends BusinessHandler {
}
