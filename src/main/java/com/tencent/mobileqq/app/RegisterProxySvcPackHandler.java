package com.tencent.mobileqq.app;

public class RegisterProxySvcPackHandler extends BusinessHandler {
}
