package com.tencent.mobileqq.app;

public abstract class BusinessHandler {
}
