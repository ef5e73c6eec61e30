package com.tencent.mobileqq.troop.utils;

import com.tencent.mobileqq.R;
import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileInfo$StatusEnum;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.utils.NetworkUtil;
import android.widget.Toast;

import java.io.File;

/**
 * Helpers of the troop file screens: network class, admin check, expiry text and the status of a
 * troop file as the file viewers see it.
 */
public class TroopFileUtils {
	public static final int NET_NONE = 0;
	public static final int NET_MOBILE = 1;
	public static final int NET_WIFI = 2;

	/** 0 no network, 1 a mobile network (traffic costs), 2 wifi. */
	public static int getNetworkType(Context context) {
		int type = NetworkUtil.getNetworkType(context);
		if (type == 0) {
			return NET_NONE;
		}
		return type == 1 ? NET_WIFI : NET_MOBILE;
	}

	public static int checkNetType(Context context) {
		return getNetworkType(context);
	}

	/** As getNetworkType; with no network the user is told so. */
	public static int checkNetType(QQAppInterface app, Context context, long troopUin) {
		int type = getNetworkType(context);
		if (type == NET_NONE) {
			showNetworkUnable(app, troopUin);
		}
		return type;
	}

	public static void showNetworkUnable(QQAppInterface app, long troopUin) {
		Context context = BaseApplicationImpl.getContext();
		if (context != null) {
			Toast.makeText(context, context.getString(R.string.troop_file_network_unavailable), Toast.LENGTH_SHORT).show();
		}
	}

	/** Whether the current account owns or administers the troop. */
	public static boolean IsTroopAdmin(QQAppInterface app, long troopUin) {
		if (app == null) {
			return false;
		}
		TroopManager tm = (TroopManager) app.getManager(51);
		return tm != null && tm.checkTroopFlag(String.valueOf(troopUin), app.getCurrentAccountUin());
	}

	/** "expired", or the days left (rounded up) before a file kept until deadTime (seconds) goes. */
	public static String formatExpireTime(Context context, long deadTime) {
		long expireMs = deadTime * 1000L;
		long now = System.currentTimeMillis();
		if (expireMs <= now) {
			return context.getString(R.string.troop_file_expired);
		}
		return ((expireMs - now) / 86400000L + 1L) + context.getString(R.string.troop_file_days_left);
	}

	/** Drops the face codes (0x14 and the code char after it) that a plain text layout can't show. */
	public static String processText(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\u0014') {
				i++;
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * The transfer state of the troop file the entity shows: the one the troop's list knows (by
	 * server path), else one built from the entity (downloaded when its local copy exists).
	 */
	public static TroopFileStatusInfo getStatusInfo(QQAppInterface app, FileManagerEntity entity) {
		TroopFileManager manager = TroopFileManager.getMgrByTroopUin(app, entity.TroopUin);
		for (Object o : manager.getFileList()) {
			TroopFileInfo info = (TroopFileInfo) o;
			if (entity.strTroopFilePath != null && entity.strTroopFilePath.equals(info.filePath)) {
				return info.toStatusInfo(entity.TroopUin);
			}
		}
		TroopFileStatusInfo s = new TroopFileStatusInfo();
		s.troopUin = entity.TroopUin;
		s.filePath = entity.strTroopFilePath;
		s.fileName = entity.fileName;
		s.fileSize = entity.fileSize;
		s.busId = entity.busId;
		s.localFile = entity.strFilePath;
		s.thumbnailFile = entity.strThumbPath;
		if (entity.strFilePath != null && new File(entity.strFilePath).exists()) {
			s.transferredSize = entity.fileSize;
			s.status = TroopFileInfo$StatusEnum.DOWNLOADED.code;
		} else {
			s.status = TroopFileInfo$StatusEnum.NOT_DOWNLOAD.code;
		}
		return s;
	}

	public static TroopFileStatusInfo getFileStatusInfo(QQAppInterface app, FileManagerEntity entity) {
		return getStatusInfo(app, entity);
	}
}
