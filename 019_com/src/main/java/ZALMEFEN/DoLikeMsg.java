/*
 * Encodes a user id, a relative time, a like count and a source id as JCE tags 0 to 3. The two
 * strings are skipped on write when null; the two ints are always written.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DoLikeMsg extends JceStruct {

	public java.lang.String userId;
	public int relativeTime;
	public int likeCnt;
	public java.lang.String sourceId;

	public DoLikeMsg() {
		this.userId = "";
		this.relativeTime = 0;
		this.likeCnt = 0;
		this.sourceId = "";
	}

	public DoLikeMsg(final String userId, final int relativeTime,
			final int likeCnt, final String sourceId) {
		this.userId = userId;
		this.relativeTime = relativeTime;
		this.likeCnt = likeCnt;
		this.sourceId = sourceId;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		if (null != this.userId) {
			_os.write(this.userId, 0);
		}
		_os.write(this.relativeTime, 1);
		_os.write(this.likeCnt, 2);
		if (null != this.sourceId) {
			_os.write(this.sourceId, 3);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.userId = _is.readString(0, false);
		// The current field values act as defaults, so ints missing from the input keep whatever
		// the instance already held.
		this.relativeTime = _is.read(this.relativeTime, 1, false);
		this.likeCnt = _is.read(this.likeCnt, 2, false);
		this.sourceId = _is.readString(3, false);
	}
}
