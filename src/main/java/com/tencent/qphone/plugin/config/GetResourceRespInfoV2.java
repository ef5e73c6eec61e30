package com.tencent.qphone.plugin.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One plug-in in the config service's answer: its package, version, title, icon, link and order. */
public final class GetResourceRespInfoV2 extends JceStruct
{
	public String strPkgName = "";
	public long uiNewVer = 0L;
	public short sLanType = 0;
	public String strResName = "";
	public String strResDesc = "";
	public String strResURL = "";
	public String strIconURL = "";
	public short sPriority = 0;
	public byte cType = 0;
	/** The plug-in's PluginInfo XML and its sub-type (the code gives no tag numbers: these follow the fields' order). */
	public String strResConf = "";
	public short sResSubType = 0;

	public void writeTo(JceOutputStream os)
	{
		os.write(this.strPkgName, 0);
		os.write(this.uiNewVer, 1);
		os.write(this.sLanType, 2);
		os.write(this.strResName, 3);
		os.write(this.strResDesc, 4);
		os.write(this.strResURL, 5);
		os.write(this.strIconURL, 6);
		os.write(this.sPriority, 7);
		os.write(this.cType, 8);
		if (this.strResConf != null)
			os.write(this.strResConf, 9);
		os.write(this.sResSubType, 10);
	}

	public void readFrom(JceInputStream is)
	{
		this.strPkgName = is.readString(0, false);
		this.uiNewVer = is.read(this.uiNewVer, 1, false);
		this.sLanType = is.read(this.sLanType, 2, false);
		this.strResName = is.readString(3, false);
		this.strResDesc = is.readString(4, false);
		this.strResURL = is.readString(5, false);
		this.strIconURL = is.readString(6, false);
		this.sPriority = is.read(this.sPriority, 7, false);
		this.cType = is.read(this.cType, 8, false);
		this.strResConf = is.readString(9, false);
		this.sResSubType = is.read(this.sResSubType, 10, false);
	}
}
