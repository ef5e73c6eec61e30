/*
 * Serializable record of one stream format, holding id, name, selection flag, description and
 * priority, with setters for all and getters only for id and name.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.io.Serializable;

public class VideoInfo$ReferFormat implements Serializable {

	private static final long serialVersionUID = -1;

	/**
	 * Package-private, like formatName and selected, so VideoInfo reads them directly; there,
	 * selected equal to 1 marks the chosen format.
	 */
	int formatId;
	String formatName;
	int selected;
	private String description;
	private int priority;

	public int getFormatId() {
		return formatId;
	}

	public void setFormatId(int formatId) {
		this.formatId = formatId;
	}

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
