package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

public class ResourcePluginInfo extends Entity {
	public byte cLocalState;
	public int isNew;
	public String strGotoUrl;
	public String strPkgName;
}
