package com.tencent.biz.qqstory.boundaries;

/** What the story feature takes from the host app: here, the names of the story service's commands. */
public class StoryApi {
	/** The command name the story channel sends a request under. */
	public static String getCommand(String command) {
		return command;
	}
}
