/*
 * Collects file paths for device settings chosen by integer type codes, adding entries in the
 * order the codes are given. Code 1 resolves the default ringtone to a file path. Code 2 passes
 * the wallpaper bitmap to FileUtil.saveBitmapAsJpeg and records the path it returns. Other codes
 * add nothing, and an empty code array yields null rather than an empty list. The class is a
 * lazily created singleton behind a synchronized getInstance.
 */
package com.tencent.huanji.manager;

import android.app.WallpaperManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.XLog;

import java.util.ArrayList;

import mqq.app.MobileQQ;

public class SettingBackupManager
{
	private static volatile SettingBackupManager instance;

	private SettingBackupManager()
	{
	}

	public static synchronized SettingBackupManager getInstance() {
		if (instance == null) {
			instance = new SettingBackupManager();
		}
		return instance;
	}

	public ArrayList collectSettings(int[] settingTypes)
	{
		String path = "";
		// Callers must handle null here; a non-empty array of unrecognised codes gives an empty
		// list instead.
		if (settingTypes.length > 0) {
			ArrayList arrayList = new ArrayList();
			for (Integer settingType : settingTypes)
				switch (settingType) {
				case 1:
					QHuanjiAppInterface.getMobileQQ();
					String ringtone = Settings.System.getString(MobileQQ.getContext().getContentResolver(), "ringtone");
					QHuanjiAppInterface.getMobileQQ();
					Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(MobileQQ.getContext(), 1);
					QHuanjiAppInterface.getMobileQQ();
					Cursor cursor = ringtoneUri == null ? null : MobileQQ.getContext().getContentResolver().query(ringtoneUri, null, null, null, null);
					try {

					if ((cursor != null) && (cursor.moveToFirst())) {
						int i = cursor.getColumnIndexOrThrow("_data");
						try {
							path = cursor.getString(i);
						}catch (Exception e){
							XLog.e(" " + e.getMessage());
						}
						arrayList.add(path);
					} else if (ringtone != null && ringtone.startsWith("file://")) {
						arrayList.add(ringtone.substring("file://".length(), ringtone.length()));
					} else {
						arrayList.add("");
					}
					} finally {
					if (cursor != null) {
						cursor.close();
					}
					}
					break;
				case 2:
					// The cast requires the wallpaper drawable to be a BitmapDrawable; any other
					// drawable type throws ClassCastException here and ends the whole collection.
					BitmapDrawable wallpaper = (BitmapDrawable)WallpaperManager.getInstance(QHuanjiAppInterface.getMobileQQ()).getDrawable();
					path = FileUtil.saveBitmapAsJpeg(wallpaper.getBitmap(), null);
					arrayList.add(path);
					break;
				}

			return arrayList;
		}
		return null;
	}
}
