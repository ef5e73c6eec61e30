package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the ResourcePluginInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class ResourcePluginInfo extends Entity {
	/** 1 when the user may switch the plugin on and off. */
	public byte cCanChangeState = 1;
	/** Where the icon comes from: Plug.TYPE_SERVER or Plug.TYPE_LOCAL. */
	public byte cDataType;
	/** 1 on, 0 off, as the user set it. */
	public byte cLocalState;
	/** 1 once the user has opened the plugin's details. */
	public int isNew;
	public String strGotoUrl;
	@unique
	public String strPkgName;
	public String strResDesc;
	public String strResName;
	/** The icon's address, or for a local plugin the name of its drawable. */
	public String strResURL;

	/** The stored plugin of a package, or null. */
	public static ResourcePluginInfo find(EntityManager em, String pkgName) {
		if (em == null || pkgName == null) {
			return null;
		}
		return (ResourcePluginInfo) em.find(ResourcePluginInfo.class, pkgName);
	}

	/** The plugin as the plugin screens show it. */
	public Plug toPlug() {
		Plug plug = new Plug();
		plug.id = strPkgName;
		plug.name = strResName;
		plug.desc = strResDesc;
		plug.iconUrl = strResURL;
		plug.state = cLocalState;
		plug.type = cDataType;
		plug.readed = isNew == 1;
		plug.changeable = cCanChangeState == 1;
		return plug;
	}
}
