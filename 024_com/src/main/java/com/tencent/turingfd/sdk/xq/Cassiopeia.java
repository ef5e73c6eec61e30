/*
 * Client header struct that writes and reads its five fields under tags 0 to 4, all of them read
 * as required.
 */
package com.tencent.turingfd.sdk.xq;

public final class Cassiopeia extends BaseStruct {

	@Override
	public void writeTo(StructWriter os) {
		os.write(this.code, 0);
		os.writeString(this.codeText, 1);
		os.writeString(this.appKey, 2);
		os.writeString(this.appVersion, 3);
		os.write(this.flag, 4);
	}
	/**
	 * Cranberry.fetch sets code 50, codeText "50" and flag 2.
	 */
	public int code = 0;
	public String codeText = "";
	public String appKey = "";
	public String appVersion = "";
	public int flag = 0;
	@Override
	public void readFrom(StructReader is) {
		this.code = is.read(this.code, 0, true);
		this.codeText = is.readString(1, true);
		this.appKey = is.readString(2, true);
		this.appVersion = is.readString(3, true);
		this.flag = is.read(this.flag, 4, true);
	}

}
