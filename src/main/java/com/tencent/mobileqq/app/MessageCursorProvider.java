package com.tencent.mobileqq.app;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;

import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.RecentUser;

/**
 * The conversations a message box gathers, as a cursor for its list screen (SpaceGateActivity):
 * one row per sender, newest first.
 */
public class MessageCursorProvider
{
	private final QQAppInterface app;

	public MessageCursorProvider(QQAppInterface app)
	{
		this.app = app;
	}

	/**
	 * The conversations of type type that box boxUin gathers (the box's own entry left out): the
	 * sender's uin, nickname, last message, its time and the unread count.
	 */
	public Cursor queryCursor(String boxUin, int type)
	{
		MatrixCursor c = new MatrixCursor(new String[] { "_id", "senderuin", "nickname", "msg", "time", "unread" });
		QQMessageFacade facade = this.app.getMessageFacade();
		long id = 0;
		for (RecentUser user : this.app.getProxyManager().getRecentUserProxy().getRecentUserList()) {
			if (user.type != type || TextUtils.isEmpty(user.uin) || user.uin.equals(boxUin)) {
				continue;
			}
			QQMessageFacade.Message last = facade.getLastMessage(user.uin, type);
			String nick = !TextUtils.isEmpty(user.displayName) ? user.displayName : last.nickName;
			long time = last.time != 0 ? last.time : user.lastmsgtime;
			c.addRow(new Object[] { Long.valueOf(id++), user.uin, nick, last.msg, Long.valueOf(time),
					Integer.valueOf(facade.getUnreadCount(user.uin, type)) });
		}
		return c;
	}
}
