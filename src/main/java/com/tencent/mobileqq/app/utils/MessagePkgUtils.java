package com.tencent.mobileqq.app.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/** Reads the objects that messages carry in their data (msgData), stored as serialized Java objects. */
public class MessagePkgUtils
{
	/** The object serialized in data; null for no data. */
	public static Object getObjectFromBytes(byte[] data) throws IOException, ClassNotFoundException
	{
		if (data == null || data.length == 0) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
