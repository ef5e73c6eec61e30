package com.tencent.qphone.plugin.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The position sent with a plug-in config request (degrees times a million); none is known by default. */
public final class GPS extends JceStruct
{
	public int iLat = 900000000;
	public int iLon = 900000000;
	public int iAlt = -10000000;

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iLat, 0);
		os.write(this.iLon, 1);
		os.write(this.iAlt, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.iLat = is.read(this.iLat, 0, false);
		this.iLon = is.read(this.iLon, 1, false);
		this.iAlt = is.read(this.iAlt, 2, false);
	}
}
