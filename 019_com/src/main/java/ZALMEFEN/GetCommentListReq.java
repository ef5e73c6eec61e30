/*
 * Encodes a CommonInfo, a room id, a base time, a user id, a string-to-string map, an anchor id, a
 * scene value and a byte flag as JCE tags 0 to 7. Object fields are written only when they are
 * non-null; baseTime, scene and isMicUser are always written. readFrom reads the tags in the same
 * order. It uses the static cache objects as templates for the struct at tag 0 and the map at tag
 * 4.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetCommentListReq extends JceStruct {

	static CommonInfo cache_commonInfo = new CommonInfo();
	static Map<String, String> cache_extendinfo = new HashMap<String, String>();
	public CommonInfo commonInfo;
	public java.lang.String roomId;
	public long baseTime;
	public java.lang.String userId;
	public java.util.Map<java.lang.String, java.lang.String> extendinfo;
	public java.lang.String anchorId;
	public int scene;
	public byte isMicUser;

	public GetCommentListReq() {
		this.commonInfo = null;
		this.roomId = "";
		this.baseTime = 0L;
		this.userId = "";
		this.extendinfo = null;
		this.anchorId = "";
		this.scene = 0;
		this.isMicUser = 0;
	}

	public GetCommentListReq(final CommonInfo commonInfo,
			final String roomId, final long baseTime, final String userId,
			final Map<String, String> extendinfo, final String anchorId,
			final int scene, byte isMicUser) {
		this.commonInfo = commonInfo;
		this.roomId = roomId;
		this.baseTime = baseTime;
		this.userId = userId;
		this.extendinfo = extendinfo;
		this.anchorId = anchorId;
		this.scene = scene;
		this.isMicUser = isMicUser;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		if (null != this.commonInfo) {
			_os.write(this.commonInfo, 0);
		}
		if (null != this.roomId) {
			_os.write(this.roomId, 1);
		}
		_os.write(this.baseTime, 2);
		if (null != this.userId) {
			_os.write(this.userId, 3);
		}
		if (null != this.extendinfo) {
			_os.write(this.extendinfo, 4);
		}
		if (null != this.anchorId) {
			_os.write(this.anchorId, 5);
		}
		_os.write(this.scene, 6);
		// isMicUser is a byte, so it is written with the byte overload. readFrom passes a byte
		// default so that it gets a byte back.
		_os.write(this.isMicUser, 7);
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.commonInfo = ((CommonInfo) (_is.read(cache_commonInfo, 0, false)));
		this.roomId = _is.readString(1, false);
		this.baseTime = _is.read(this.baseTime, 2, false);
		this.userId = _is.readString(3, false);
		this.extendinfo = ((Map<String, String>) (_is.read(cache_extendinfo, 4,
				false)));
		this.anchorId = _is.readString(5, false);
		this.scene = _is.read(this.scene, 6, false);
		this.isMicUser = _is.read(this.isMicUser, 7, false);
	}


	static {
		// This empty-string entry gives the map reader the String key and value types for tag 4.
		// Without it the template would not describe the map's types.
		cache_extendinfo.put("", "");
	}
}
