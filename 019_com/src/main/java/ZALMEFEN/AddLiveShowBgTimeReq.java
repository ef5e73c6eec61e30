/*
 * Encodes a CommonInfo, a room id and a string-to-string map as JCE tags 0 to 2. All three fields
 * are objects, so each is written only when it is non-null. readFrom uses the static cache objects
 * as type templates for the struct and the map.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AddLiveShowBgTimeReq extends JceStruct {

	static CommonInfo cache_commonInfo = new CommonInfo();
	static Map<String, String> cache_extendinfo = new HashMap<String, String>();
	public CommonInfo commonInfo;
	public java.lang.String roomId;
	public java.util.Map<java.lang.String, java.lang.String> extendinfo;

	public AddLiveShowBgTimeReq() {
		this.commonInfo = null;
		this.roomId = "";
		this.extendinfo = null;
	}

	public AddLiveShowBgTimeReq(final CommonInfo commonInfo,
			final String roomId, final Map<String, String> extendinfo) {
		this.commonInfo = commonInfo;
		this.roomId = roomId;
		this.extendinfo = extendinfo;
	}

	@Override
	public void writeTo(final JceOutputStream _os) {
		if (null != this.commonInfo) {
			_os.write(this.commonInfo, 0);
		}
		if (null != this.roomId) {
			_os.write(this.roomId, 1);
		}
		if (null != this.extendinfo) {
			_os.write(this.extendinfo, 2);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is) {
		this.commonInfo = ((CommonInfo) (_is.read(cache_commonInfo, 0, false)));
		this.roomId = _is.readString(1, false);
		this.extendinfo = ((Map<String, String>) (_is.read(cache_extendinfo, 2,
				false)));
	}

	static {
		// The single empty-string entry gives the map reader its String key and value types. It
		// must stay in place for tag 2 to decode.
		cache_extendinfo.put("", "");
	}
}
