// Stands in for the contact-sync SDK's parser of its device adaptation list (the maker's sync SDK,
// not part of this build). No adaptation list ships here, so every phone gets the SDK's plain
// Android 2.x contact DAO, and no group, SMS, call-log, utils or fallback DAO of its own (the
// adaptive core then uses its defaults).
package com.tencent.belnonor.sdk.adaptive.config;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class ConfigXmlParser
{
	private String contactDaoName;

	public ConfigXmlParser(Context context)
	{
	}

	public void parse()
	{
		this.contactDaoName = SYSContactDaoV2.class.getName();
	}

	public String getContactDaoName()
	{
		return this.contactDaoName;
	}

	public String getGroupDaoName()
	{
		return null;
	}

	public String getSmsDaoName()
	{
		return null;
	}

	public String getCallLogDaoName()
	{
		return null;
	}

	public String getUtilsDaoName()
	{
		return null;
	}

	public String getFallbackDaoName()
	{
		return null;
	}
}
