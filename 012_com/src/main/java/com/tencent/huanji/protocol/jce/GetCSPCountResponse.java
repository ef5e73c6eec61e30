/*
 * Holds a two-field reply, an int ret at tag 0 and an int totalCount at tag 1, and moves it
 * through the JCE tag-based encoding. writeTo emits both ints by tag and readFrom fills them back
 * in the same tag order. display and displaySimple render the same fields into a StringBuilder.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCSPCountResponse extends JceStruct implements Cloneable {

	public int ret;
	public int totalCount;

	public String className() {
		return "jce.GetCSPCountResponse";
	}

	public String fullClassName() {
		return "com.tencent.huanji.protocol.jce.GetCSPCountResponse";
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public GetCSPCountResponse() {
	}

	public GetCSPCountResponse(int ret, int totalCount) {
		this.ret = ret;
		this.totalCount = totalCount;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		GetCSPCountResponse other = (GetCSPCountResponse) obj;
		return JceUtil.equals(ret, other.ret)
				&& JceUtil.equals(totalCount, other.totalCount);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		_os.write(totalCount, 1);
	}

	public void readFrom(JceInputStream _is) {
		// ret is read with the required flag set, so the stream rejects input lacking tag 0.
		// totalCount is optional and keeps its current value (0 on a fresh object) when tag 1 is
		// absent.
		ret = _is.read(ret, 0, true);
		totalCount = _is.read(totalCount, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(totalCount, "totalCount");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag marks whether a separator follows, so only the last field passes false.
		_ds.displaySimple(ret, true);
		_ds.displaySimple(totalCount, false);
	}
}
