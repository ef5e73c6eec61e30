package com.tencent.mobileqq.app.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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

	/** The bytes of the object serialized, as a message's data keeps it; null for no object or one that can't be written. */
	public static byte[] getBytesFromObject(Object object)
	{
		if (object == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
		} catch (IOException e) {
			return null;
		}
		return bytes.toByteArray();
	}
}
