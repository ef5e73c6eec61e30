// Stands in for the contact-sync SDK's settings interface (the maker's sync SDK, not part of this
// build): the settings its callers read and write, by tag or by key.
package com.tencent.belnonor.sdk.interfaces;

public interface IConfigDao
{
	enum ConfigValueTag
	{
		CONTACT_MAP_VERSION, GROUP_MAP_VERSION, DEFAULT_ACCOUNT
	}

	int getIntValue(ConfigValueTag tag, int defaultValue);

	void setIntValue(ConfigValueTag tag, int value);

	int getIntValue(String key, int defaultValue);

	void setIntValue(String key, int value);

	long getLongValue(String key, long defaultValue);

	void setLongValue(String key, long value);

	String getStringValue(String key, String defaultValue);

	void setStringValue(String key, String value);

	void setBooleanValue(String key, boolean value);
}
