package com.tencent.qphone.plugin.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The config service's answer to a plug-in config request: the plug-ins to show. */
public final class GetResourceRespV2 extends JceStruct
{
	static ArrayList<GetResourceRespInfoV2> cache_vecResRespInfo = new ArrayList<GetResourceRespInfoV2>();
	static
	{
		cache_vecResRespInfo.add(new GetResourceRespInfoV2());
	}

	public ArrayList vecResRespInfo = null;
	/** The plug-ins added, removed and updated since the versions asked about (the code gives no tag numbers: these follow the fields' order). */
	public ArrayList vecAddedResInfo = new ArrayList();
	public ArrayList vecDeletedResInfo = new ArrayList();
	public ArrayList vecUpdatedResInfo = new ArrayList();

	public void writeTo(JceOutputStream os)
	{
		if (this.vecResRespInfo != null)
			os.write(this.vecResRespInfo, 0);
		if (this.vecAddedResInfo != null)
			os.write(this.vecAddedResInfo, 1);
		if (this.vecDeletedResInfo != null)
			os.write(this.vecDeletedResInfo, 2);
		if (this.vecUpdatedResInfo != null)
			os.write(this.vecUpdatedResInfo, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.vecResRespInfo = (ArrayList) is.read(cache_vecResRespInfo, 0, false);
		this.vecAddedResInfo = (ArrayList) is.read(cache_vecResRespInfo, 1, false);
		this.vecDeletedResInfo = (ArrayList) is.read(cache_vecResRespInfo, 2, false);
		this.vecUpdatedResInfo = (ArrayList) is.read(cache_vecResRespInfo, 3, false);
	}
}
