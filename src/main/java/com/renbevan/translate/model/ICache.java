package com.renbevan.translate.model;

/** A cache of translations and their flags, by key. */
public interface ICache
{
	void put(String key, Object value);

	Object get(String key);

	void createCache();

	void remove(String key);

	void clear();
}
