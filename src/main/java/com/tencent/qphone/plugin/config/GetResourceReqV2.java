package com.tencent.qphone.plugin.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The plug-in config request: every plug-in the client holds. */
public final class GetResourceReqV2 extends JceStruct
{
	static ArrayList<GetResourceReqInfoV2> cache_vecResReqInfo = new ArrayList<GetResourceReqInfoV2>();
	static
	{
		cache_vecResReqInfo.add(new GetResourceReqInfoV2());
	}

	public ArrayList vecResReqInfo = null;

	public void writeTo(JceOutputStream os)
	{
		if (this.vecResReqInfo != null)
			os.write(this.vecResReqInfo, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.vecResReqInfo = (ArrayList) is.read(cache_vecResReqInfo, 0, false);
	}
}
