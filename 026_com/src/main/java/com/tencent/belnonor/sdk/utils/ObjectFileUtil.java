/*
 * Saves an object to a file with Java serialization and reads it back. readObject logs any open,
 * corruption, I/O or missing-class failure and returns null, while writeObject calls FileUtil2 on
 * the path and file before opening the stream and rethrows failures after logging.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectFileUtil {
	
	/** 序列化-读取对象 */
	public static Object readObject(String filePath) throws IOException {
		// Streams start as null so that the finally block closes only the ones that were actually
		// opened.
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			// read
			fis = new FileInputStream(filePath);
			ois = new ObjectInputStream(fis);
			// Only the first serialized object in the file is read. obj stays null on any caught
			// exception, so a null result can mean either a failure or a stored null.
			obj = ois.readObject();
		} catch (StreamCorruptedException e) {
			Plog.e("SerialzeUtil", "getObject():" + e.toString());
		} catch (FileNotFoundException e) {
			Plog.e("SerialzeUtil", "getObject():" + e.toString());
		} catch (IOException e) {
			Plog.e("SerialzeUtil", "getObject():" + e.toString());
		} catch (ClassNotFoundException e) {
			Plog.e("SerialzeUtil", "getObject():" + e.toString());
		} finally {
			if (fis != null) {
				fis.close();
			}
			if (ois != null) {
				ois.close();
			}
		}
		return obj;
	}

	/** 序列化-保存对象 */
	public static void writeObject(String path, Object obj) throws IOException {
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try {
			FileUtil2.preparePath(path);
			File objFile = new File(path);
			FileUtil2.prepareFile(objFile);
			fos = new FileOutputStream(objFile);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			// Write failures are logged and rethrown, so callers can tell a failed save from a
			// successful one.
			oos.flush();
		} catch (FileNotFoundException e) {
			Plog.e("SerialzeUtil", "saveObject():" + e.toString());
			throw e;
		} catch (IOException e) {
			Plog.e("SerialzeUtil", "saveObject():" + e.toString());
			throw e;
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (oos != null) {
				oos.close();
			}
		}
	}
}
