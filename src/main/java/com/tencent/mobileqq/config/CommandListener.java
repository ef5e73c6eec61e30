package com.tencent.mobileqq.config;

/** Told which command of a config form was chosen. */
public interface CommandListener {
	void onCommand(Command command, ConfigDialog dialog);
}
