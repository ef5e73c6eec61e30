/*
 * Bundles a CommonInfo, a SpecialMsg, a room id, three long values, a user id and a
 * string-to-string map as JCE tags 0 to 7. writeTo emits the tags in ascending order, and readFrom
 * reads them back in that same order. The static cache_ objects are shared prototypes that tell
 * the JCE reader which concrete types to build for the nested struct and map fields.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;
import EVBEBEX.SpecialMsg;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AddCommentReq extends JceStruct {

	/**
	 * These objects are shared by every instance and are passed to the reader only as type
	 * templates. Changing their contents would change how later messages decode.
	 */
	static CommonInfo cache_commonInfo = new CommonInfo();
	static SpecialMsg cache_stuMsg = new SpecialMsg();
	static Map<String, String> cache_extendinfo = new HashMap<String, String>();
	public CommonInfo commonInfo;
	public SpecialMsg stuMsg;
	public java.lang.String roomId;
	public long abstime;
	public long relativeTime;
	public long appid;
	public java.lang.String userId;
	public java.util.Map<java.lang.String, java.lang.String> extendinfo;

	public AddCommentReq() {
		this.commonInfo = null;
		this.stuMsg = null;
		this.roomId = "";
		this.abstime = 0L;
		this.relativeTime = 0L;
		this.appid = 0L;
		this.userId = "";
		this.extendinfo = null;
	}

	public AddCommentReq(final CommonInfo commonInfo, final SpecialMsg stuMsg,
			final String roomId, final long abstime, final long relativeTime,
			final long appid, final String userId,
			final Map<String, String> extendinfo) {
		this.commonInfo = commonInfo;
		this.stuMsg = stuMsg;
		this.roomId = roomId;
		this.abstime = abstime;
		this.relativeTime = relativeTime;
		this.appid = appid;
		this.userId = userId;
		this.extendinfo = extendinfo;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		// Null object fields are skipped, so tags 0, 1, 2, 6 and 7 may be missing from the output.
		// The three long fields are always present.
		if (null != this.commonInfo) {
			_os.write(this.commonInfo, 0);
		}
		if (null != this.stuMsg) {
			_os.write(this.stuMsg, 1);
		}
		if (null != this.roomId) {
			_os.write(this.roomId, 2);
		}
		_os.write(this.abstime, 3);
		_os.write(this.relativeTime, 4);
		_os.write(this.appid, 5);
		if (null != this.userId) {
			_os.write(this.userId, 6);
		}
		if (null != this.extendinfo) {
			_os.write(this.extendinfo, 7);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.commonInfo = ((CommonInfo) (_is.read(cache_commonInfo, 0, false)));
		this.stuMsg = ((SpecialMsg) (_is.read(cache_stuMsg, 1, false)));
		this.roomId = _is.readString(2, false);
		this.abstime = _is.read(this.abstime, 3, false);
		this.relativeTime = _is.read(this.relativeTime, 4, false);
		this.appid = _is.read(this.appid, 5, false);
		this.userId = _is.readString(6, false);
		this.extendinfo = ((Map<String, String>) (_is.read(cache_extendinfo, 7,
				false)));
	}

	static {
		// The JCE map reader takes its key and value types from the map's first entry, so this
		// empty-string pair must stay in the cache map.
		cache_extendinfo.put("", "");
	}
}
