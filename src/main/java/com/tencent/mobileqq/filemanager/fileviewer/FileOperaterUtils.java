package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * What the operations under a file viewer do: each method gives the click listener of one item.
 */
public class FileOperaterUtils {

	private static QQAppInterface app(IFileBrowser browser) {
		if (browser != null && browser.getApp() != null) {
			return browser.getApp();
		}
		Object runtime = BaseApplicationImpl.sApplication == null ? null : BaseApplicationImpl.sApplication.getRuntime();
		return runtime instanceof QQAppInterface ? (QQAppInterface) runtime : null;
	}

	private static void saveToCloud(QQAppInterface app, FileManagerEntity entity) {
		if (app != null && entity != null) {
			app.getVelneLiaFileManager().saveToCloud(entity);
		}
	}

	/** Saves a file of the device to the cloud drive. */
	public static View.OnClickListener saveFileToVelnelia(final IFileBrowser browser, final String path) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					saveToCloud(app(browser), FileManagerUtil.newEntityByLocalFileInfo(new FileInfo(path)));
				} catch (FileNotFoundException e) {
					FMToastUtil.showError(R.string.qfile_operation_failed);
				}
			}
		};
	}

	/** Saves the file of a record to the cloud drive. */
	public static View.OnClickListener saveEntityToVelnelia(final FileManagerEntity entity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveToCloud(app(null), entity);
			}
		};
	}

	/** Saves an offline file (kept by the offline-file service) to the cloud drive. */
	public static View.OnClickListener saveOfflineToVelnelia(final IFileBrowser browser, final FileManagerEntity entity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveToCloud(app(browser), entity);
			}
		};
	}

	/** Sends the file, when it is on the device, to a friend through the app the user picks. */
	public static View.OnClickListener forwardToFriend(final IFileBrowser browser, final FileManagerEntity entity, final Activity activity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = entity == null ? null : entity.getFilePath();
				if (!FileUtil.fileExists(path)) {
					FMToastUtil.showError(R.string.qfile_operation_failed);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				try {
					activity.startActivity(Intent.createChooser(intent, entity.fileName));
				} catch (ActivityNotFoundException e) {
					FMToastUtil.showError(R.string.qfile_operation_failed);
				}
			}
		};
	}

	/**
	 * Adds the file to the favourites. They are kept by the favourites service, which is not part of
	 * the app, so the request fails as it does when the service can't be reached.
	 */
	public static View.OnClickListener addToFavorite(final IFileBrowser browser, final FileManagerEntity entity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FMToastUtil.showError(R.string.qfile_favorite_failed);
			}
		};
	}

	/** Prints the file on the computer's printer. */
	public static View.OnClickListener printFile(final IFileBrowser browser, final DataLineHandler handler, final Activity activity, final String path) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler == null || handler.printerManager == null || !handler.printerManager.print(path)) {
					FMToastUtil.showError(R.string.qfile_operation_failed);
				}
			}
		};
	}

	/** Opens the file with another app that handles its type. */
	public static View.OnClickListener openWithOtherApp(final IFileBrowser browser, final DataLineHandler handler, final Activity activity, final String path) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!FileManagerUtil.openFileWithOtherApp(activity, path)) {
					FMToastUtil.showError(R.string.qfile_no_app_to_open);
				}
			}
		};
	}
}
