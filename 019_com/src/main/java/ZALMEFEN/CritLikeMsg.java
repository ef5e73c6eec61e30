/*
 * Carries three strings (source id, user id, nick) and four int counters (like count, crit count,
 * relative time, profile level) as JCE tags 0 to 6. The strings are written only when they are
 * non-null; the four ints are always written.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CritLikeMsg extends JceStruct {

	public java.lang.String sourceId;

	public java.lang.String userId;

	public java.lang.String nick;

	public int likeCnt;

	public int critCnt;

	public int relativeTime;

	public int profileLevel;

	public CritLikeMsg() {
		this.sourceId = "";
		this.userId = "";
		this.nick = "";
		this.likeCnt = 0;
		this.critCnt = 0;
		this.relativeTime = 0;
		this.profileLevel = 0;
	}

	public CritLikeMsg(final String sourceId, final String userId,
			final String nick, final int likeCnt, final int critCnt,
			final int relativeTime, final int profileLevel) {
		this.sourceId = sourceId;
		this.userId = userId;
		this.nick = nick;
		this.likeCnt = likeCnt;
		this.critCnt = critCnt;
		this.relativeTime = relativeTime;
		this.profileLevel = profileLevel;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		// Tags are written in the ascending order readFrom expects, because the reader moves
		// forward through the stream looking for each tag in turn.
		if (null != this.sourceId) {
			_os.write(this.sourceId, 0);
		}
		if (null != this.userId) {
			_os.write(this.userId, 1);
		}
		if (null != this.nick) {
			_os.write(this.nick, 2);
		}
		_os.write(this.likeCnt, 3);
		_os.write(this.critCnt, 4);
		_os.write(this.relativeTime, 5);
		_os.write(this.profileLevel, 6);
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.sourceId = _is.readString(0, false);
		this.userId = _is.readString(1, false);
		this.nick = _is.readString(2, false);
		// An absent int tag leaves the field at its current value. With the default constructor
		// that value is 0, so a missing critCnt decodes as 0.
		this.likeCnt = _is.read(this.likeCnt, 3, false);
		this.critCnt = _is.read(this.critCnt, 4, false);
		this.relativeTime = _is.read(this.relativeTime, 5, false);
		this.profileLevel = _is.read(this.profileLevel, 6, false);
	}
}
