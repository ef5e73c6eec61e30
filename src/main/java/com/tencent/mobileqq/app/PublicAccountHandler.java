package com.tencent.mobileqq.app;

public class PublicAccountHandler extends BusinessHandler {
}
