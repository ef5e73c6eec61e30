package com.tencent.mobileqq.app;

public class BizTroopHandler extends BusinessHandler {
}
