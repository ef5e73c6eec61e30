package com.tencent.qqreadinjoy.Feeds.comment;

import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;
import com.tencent.qqreadinjoy.Feeds.comment.data.User;

import java.util.ArrayList;

/**
 * Cuts a comment's text into cells: the author's name, and the replied user's name after "回复",
 * become name cells that take taps; the rest is plain text.
 */
public class TextCellParser {
	private static final String REPLY = "回复";

	/**
	 * The text is "author: content" or "author回复target: content" (the layout passes the line height
	 * and whether to wrap; cells wrap by themselves). A name that does not start the text where it
	 * is expected stays plain text.
	 */
	public static ArrayList parseComment(TextLayoutBase host, String text, Comment comment, int lineHeight, boolean wrap) {
		ArrayList cells = new ArrayList();
		if (text == null) {
			return cells;
		}
		int at = takeName(cells, text, 0, comment == null ? null : comment.author);
		if (at > 0 && comment.replyTo != null && text.startsWith(REPLY, at)) {
			int afterReply = takeName(cells, text, at + REPLY.length(), comment.replyTo);
			if (afterReply > at + REPLY.length()) {
				cells.add(cells.size() - 1, new TextCell(TextCell.TYPE_TEXT, REPLY));
				at = afterReply;
			}
		}
		if (at < text.length()) {
			cells.add(new TextCell(TextCell.TYPE_TEXT, text.substring(at)));
		}
		return cells;
	}

	/** Adds the user's name cell when the text has the name at from; gives where the text goes on. */
	private static int takeName(ArrayList cells, String text, int from, User user) {
		if (user == null || user.nickname == null || user.nickname.length() == 0 || !text.startsWith(user.nickname, from)) {
			return from;
		}
		cells.add(new UserNameCell(user.nickname, user.uin));
		return from + user.nickname.length();
	}
}
