package com.tencent.gamecenter.data;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last recently-played list seen of each friend on this device, one file for each
 * pair of signed-in account and visited account, so that a screen shows it before the server
 * answers.
 */
public class RecentGameInfoListManager {
	private static RecentGameInfoListManager instance;

	public static synchronized RecentGameInfoListManager getInstance() {
		if (instance == null) {
			instance = new RecentGameInfoListManager();
		}
		return instance;
	}

	private File fileOf(String selfUin, String visitUin) {
		File dir = new File(BaseApplication.getContext().getFilesDir(), "gamecenter/recent");
		return new File(dir, selfUin + "_" + visitUin);
	}

	/** The kept list of this pair of accounts, or null when none is kept (or it can't be read). */
	public synchronized RecengGameInfoList loadList(String selfUin, String visitUin) {
		File file = fileOf(selfUin, visitUin);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (RecengGameInfoList) in.readObject();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e("GameCenter", 2, "loadList failed: " + e);
			}
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public synchronized boolean saveList(RecengGameInfoList list) {
		if (list == null) {
			return false;
		}
		File file = fileOf(list.getSelfUin(), list.getVisitUin());
		file.getParentFile().mkdirs();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(list);
			return true;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.e("GameCenter", 2, "saveList failed: " + e);
			}
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
