package com.tencent.qphone.plugin.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Who asks the config service for the plug-in list: the kind of client, its position, cells and Wi-Fi macs. */
public final class ReqUserInfo extends JceStruct
{
	static GPS cache_stGps = new GPS();
	static ArrayList<String> cache_vStrings = new ArrayList<String>();
	static
	{
		cache_vStrings.add("");
	}

	public byte cType = 0;
	public GPS stGps = null;
	public String strAuthName = "";
	public String strAuthPassword = "";
	public ArrayList vCells = null;
	public ArrayList vMacs = null;

	public void writeTo(JceOutputStream os)
	{
		os.write(this.cType, 0);
		if (this.stGps != null)
			os.write(this.stGps, 1);
		os.write(this.strAuthName, 2);
		os.write(this.strAuthPassword, 3);
		if (this.vCells != null)
			os.write(this.vCells, 4);
		if (this.vMacs != null)
			os.write(this.vMacs, 5);
	}

	public void readFrom(JceInputStream is)
	{
		this.cType = is.read(this.cType, 0, false);
		this.stGps = (GPS) is.read(cache_stGps, 1, false);
		this.strAuthName = is.readString(2, false);
		this.strAuthPassword = is.readString(3, false);
		this.vCells = (ArrayList) is.read(cache_vStrings, 4, false);
		this.vMacs = (ArrayList) is.read(cache_vStrings, 5, false);
	}
}
