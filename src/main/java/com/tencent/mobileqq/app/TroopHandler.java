package com.tencent.mobileqq.app;

public class TroopHandler extends BusinessHandler {
}
