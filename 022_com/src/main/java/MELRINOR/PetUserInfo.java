/*
 * Wraps a single uin as an optional tag-0 JCE field; writeTo always emits it, and readFrom keeps
 * the current value when the tag is absent.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 用户信息
 */
public final class PetUserInfo extends JceStruct {

	public long lUin;
	public PetUserInfo() {
		lUin = 0;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.lUin, 0);
	}

	public void readFrom(JceInputStream is) {
		this.lUin = is.read(this.lUin, 0, false);
	}
}
