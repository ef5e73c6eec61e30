package com.tencent.mobileqq.app;

public class ConfigHandler extends BusinessHandler {
}
