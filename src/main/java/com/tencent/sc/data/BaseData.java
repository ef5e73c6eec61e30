package com.tencent.sc.data;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A row of one of the sc tables (MessageRecord, UserInfo, RemindFeed, ...). Its table is named
 * after the class; its columns are its public instance fields, which getValues puts into the
 * values a DAO inserts (a subclass that names its columns itself overrides getValues).
 */
public abstract class BaseData
{
	public String getTableName()
	{
		return getClass().getSimpleName();
	}

	/** The row's column values: each public instance field of a number, boolean, string or byte[] type. */
	public ContentValues getValues()
	{
		ContentValues values = new ContentValues();
		for (Field field : getClass().getFields()) {
			int mod = field.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
				continue;
			}
			try {
				Object value = field.get(this);
				String name = field.getName();
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof String) {
					values.put(name, (String) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Short) {
					values.put(name, (Short) value);
				} else if (value instanceof Byte) {
					values.put(name, (Byte) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value);
				} else if (value instanceof Double) {
					values.put(name, (Double) value);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else if (value instanceof byte[]) {
					values.put(name, (byte[]) value);
				}
			} catch (IllegalAccessException e) {
				// a public field is always readable
			}
		}
		return values;
	}
}
