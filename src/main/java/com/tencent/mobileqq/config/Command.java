package com.tencent.mobileqq.config;

/**
 * One action a config form offers (send, back): its label. The form hands the chosen command to its
 * CommandListener.
 */
public class Command {
	public final String label;

	public Command(String label) {
		this.label = label;
	}
}
