package com.tencent.qqreadinjoy.Feeds.comment;

/** A user's name in a comment, drawn in the highlight colour; a tap on it tells whose it is. */
public class UserNameCell extends ColorTextCell {
	private final long uin;

	public UserNameCell(String nickname, long uin) {
		super(TYPE_USER, nickname);
		this.uin = uin;
		setTextColor(AreaManager.COLOR_HIGHLIGHT);
	}

	public Long getUin() {
		return Long.valueOf(this.uin);
	}
}
