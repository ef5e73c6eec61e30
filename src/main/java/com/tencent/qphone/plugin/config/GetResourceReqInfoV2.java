package com.tencent.qphone.plugin.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One plug-in the client has: its package, the version it holds, its language and state. */
public final class GetResourceReqInfoV2 extends JceStruct
{
	public byte cState = 0;
	public short sLanType = 0;
	public short sResSubType = 0;
	public String strPkgName = "";
	public long uiCurVer = 0L;

	public void writeTo(JceOutputStream os)
	{
		os.write(this.cState, 0);
		os.write(this.sLanType, 1);
		os.write(this.sResSubType, 2);
		os.write(this.strPkgName, 3);
		os.write(this.uiCurVer, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.cState = is.read(this.cState, 0, false);
		this.sLanType = is.read(this.sLanType, 1, false);
		this.sResSubType = is.read(this.sResSubType, 2, false);
		this.strPkgName = is.readString(3, false);
		this.uiCurVer = is.read(this.uiCurVer, 4, false);
	}
}
