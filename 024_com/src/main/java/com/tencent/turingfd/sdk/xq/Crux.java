/*
 * Struct holding an optional Orion header and Pegasus body, an int type and two strings under tags
 * 0 to 4, all read as optional. Null members are skipped on write, while type is always written.
 * equals compares all five through ObjectUtils.equals, and readFrom passes shared static instances
 * to StructReader.read for the two nested structs.
 */
package com.tencent.turingfd.sdk.xq;

public class Crux extends BaseStruct {
	public Orion header = null;
	public Pegasus body = null;
	public int type = 0;
	public String sessionId = "";
	public String token = "";

	@Override
	public void writeTo(StructWriter os) {
		if (this.header != null) os.write(this.header, 0);
		if (this.body != null) os.write(this.body, 1);
		os.write(this.type, 2);
		if (this.sessionId != null) os.writeString(this.sessionId, 3);
		if (this.token != null) os.writeString(this.token, 4);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null) return false;
		if (!(other instanceof Crux)) return false;
		Crux s = (Crux) other;
		return
			ObjectUtils.equals(header, s.header) &&
			ObjectUtils.equals(body, s.body) &&
			ObjectUtils.equals(type, s.type) &&
			ObjectUtils.equals(sessionId, s.sessionId) &&
			ObjectUtils.equals(token, s.token);
	}

	public static Orion defaultHeader = new Orion();
	public static Pegasus defaultBody = new Pegasus();

	@Override
	public void readFrom(StructReader is) {
		this.header = (Orion) is.read(
			defaultHeader,
			0,
			false
		);
		this.body = (Pegasus) is.read(
			defaultBody,
			1,
			false
		);
		this.type = is.read(this.type, 2, false);
		this.sessionId = is.readString(3, false);
		this.token = is.readString(4, false);
	}
}
