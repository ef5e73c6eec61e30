/*
 * Device description struct serialized under tags 0 to 7. metaData, manufacturer and deviceId are
 * written only when non-null and read as optional. The other five fields are always written and
 * read as required.
 */
package com.tencent.turingfd.sdk.xq;

public final class Centaurus extends BaseStruct {

	@Override
	public void writeTo(StructWriter os) {
		os.writeString(this.appId, 0);
		if (this.metaData != null) {
			os.writeString(this.metaData, 1);
		}
		os.writeString(this.channel, 2);
		os.write(this.osType, 3);
		os.writeString(this.version, 4);
		os.writeString(this.model, 5);
		if (this.manufacturer != null) {
			os.writeString(this.manufacturer, 6);
		}
		if (this.deviceId != null) {
			os.writeString(this.deviceId, 7);
		}
	}
	/**
	 * Cranberry.fetch fills these from FingerprintConfig but never sets manufacturer, which keeps
	 * its empty default there.
	 */
	public String appId = "";
	public String metaData = "";
	public String channel = "";
	public int osType = 0;
	public String version = "";
	public String model = "";
	public String manufacturer = "";
	public String deviceId = "";
	@Override
	public void readFrom(StructReader is) {
		this.appId = is.readString(0, true);
		this.metaData = is.readString(1, false);
		this.channel = is.readString(2, true);
		this.osType = is.read(this.osType, 3, true);
		this.version = is.readString(4, true);
		this.model = is.readString(5, true);
		this.manufacturer = is.readString(6, false);
		this.deviceId = is.readString(7, false);
	}

}
