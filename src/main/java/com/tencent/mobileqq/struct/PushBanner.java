package com.tencent.mobileqq.struct;

import com.tencent.mobileqq.utils.JumpAction;

import org.json.JSONObject;

/**
 * One banner of the conversation list's push-banner strip, as the pushed config describes it: its id,
 * priority, the seconds it stays before the strip turns to the next one, and the link it opens.
 */
public class PushBanner {
	public String bannerId;
	public int priority;
	/** Seconds the banner stays on screen (intervalSeconds is the same figure). */
	public int showTime;
	public int intervalSeconds;
	/** The link the banner opens, "" until parseContent found one. */
	public String url = "";
	public String title = "";
	/** What a tap does; action is the same object under the name the click listeners use. */
	public JumpAction jumpAction;
	public JumpAction action;

	public PushBanner(String bannerId, int priority, int showTime) {
		this.bannerId = bannerId;
		this.priority = priority;
		this.showTime = showTime;
		this.intervalSeconds = showTime;
	}

	public PushBanner(int bannerId, int priority, int showTime) {
		this(String.valueOf(bannerId), priority, showTime);
	}

	/** A banner as ContactActivity reads it from the config table: its id, seconds shown and weight (priority). */
	public PushBanner(long bannerId, int showTime, short weight) {
		this(String.valueOf(bannerId), weight, showTime);
	}

	/** The link the banner opens under the name ContactActivity reads: the same as url once loadParms read it. */
	public String respDest = "";

	/** parseContent under ContactActivity's name, which also keeps the link as respDest. */
	public boolean loadParms(String content) {
		boolean ok = parseContent(content);
		respDest = url;
		return ok;
	}

	/**
	 * Reads the banner's content: a JSON object with "url" (and optionally "title"), or the link by
	 * itself. Returns false when there is no content to read.
	 */
	public boolean parseContent(String content) {
		if (content == null) {
			return false;
		}
		String text = content.trim();
		if (text.length() == 0) {
			return false;
		}
		if (text.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(text);
				url = json.optString("url", "");
				title = json.optString("title", "");
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		url = text;
		return true;
	}

	/** Sets what a tap does, under both names. */
	public void setJumpAction(JumpAction jumpAction) {
		this.jumpAction = jumpAction;
		this.action = jumpAction;
	}
}
