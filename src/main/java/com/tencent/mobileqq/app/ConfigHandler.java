package com.tencent.mobileqq.app;

public class ConfigHandler extends BusinessHandler {
	public ConfigHandler(QQAppInterface app) {
		super(app);
	}
}
