package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the ResourcePluginInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class ResourcePluginInfo extends Entity {
	public byte cLocalState;
	public int isNew;
	public String strGotoUrl;
	@unique
	public String strPkgName;
}
