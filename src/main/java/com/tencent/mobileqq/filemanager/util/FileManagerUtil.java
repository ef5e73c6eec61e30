package com.tencent.mobileqq.filemanager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared helpers of the file manager: file types and icons, names, sizes and times as text,
 * session ids, entity building, network checks before large transfers, and opening files.
 * File types are FMConstants' FILE_TYPE_* values: 0 image, 1 music, 2 video, 3 doc, 4 zip, 5 apk,
 * 6 xls, 7 ppt, 8 html, 9 pdf, 10 text, -1 unknown.
 */
public class FileManagerUtil {
	public static final int FILE_TYPE_IMAGE = 0;
	public static final int FILE_TYPE_MUSIC = 1;
	public static final int FILE_TYPE_VIDEO = 2;
	public static final int FILE_TYPE_DOC = 3;
	public static final int FILE_TYPE_ZIP = 4;
	public static final int FILE_TYPE_APK = 5;
	public static final int FILE_TYPE_XLS = 6;
	public static final int FILE_TYPE_PPT = 7;
	public static final int FILE_TYPE_HTML = 8;
	public static final int FILE_TYPE_PDF = 9;
	public static final int FILE_TYPE_TEXT = 10;
	public static final int FILE_TYPE_UNKNOWN = -1;

	/** Above this size a transfer on a 2G/3G network is confirmed first: 5 MB. */
	public static final long LARGE_FILE_SIZE = 5242880L;
	/** Files up to this size download by themselves when opened: 3 MB. */
	public static final long AUTO_DOWNLOAD_SIZE = 3145728L;
	/** Files up to this size can be previewed online: 20 MB. */
	public static final long PREVIEW_SIZE = 20971520L;
	/** Offline files are kept on the server this long after they are sent: 7 days. */
	public static final long OFFLINE_KEEP_TIME = 7L * 24 * 60 * 60 * 1000;

	// drawable ids of the file icons (R.drawable.file_icon_*), in the app's resource table
	private static final int ICON_APK = 0x7f02049c;
	private static final int ICON_DOC = 0x7f02049e;
	private static final int ICON_HTML = 0x7f0204a2;
	private static final int ICON_PICTURE = 0x7f0204aa;
	private static final int ICON_MUSIC = 0x7f0204a6;
	private static final int ICON_PDF = 0x7f0204a8;
	private static final int ICON_PPT = 0x7f0204ab;
	private static final int ICON_TXT = 0x7f0204af;
	private static final int ICON_UNKNOWN = 0x7f0204b0;
	private static final int ICON_VIDEO = 0x7f0204b1;
	private static final int ICON_XLS = 0x7f0204b2;
	private static final int ICON_ZIP = 0x7f0204b3;

	private static final Map<String, Integer> TYPES = new HashMap<String, Integer>();

	static {
		put(FILE_TYPE_IMAGE, ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".ico", ".tif", ".tiff");
		put(FILE_TYPE_MUSIC, ".mp3", ".wav", ".wma", ".aac", ".amr", ".ogg", ".m4a", ".flac", ".ape", ".mid", ".midi", ".slk");
		put(FILE_TYPE_VIDEO, ".mp4", ".3gp", ".avi", ".rmvb", ".rm", ".mkv", ".mov", ".flv", ".wmv", ".mpg", ".mpeg", ".m4v", ".asf", ".ts");
		put(FILE_TYPE_DOC, ".doc", ".docx", ".wps", ".rtf");
		put(FILE_TYPE_ZIP, ".zip", ".rar", ".7z", ".tar", ".gz", ".bz2", ".iso");
		put(FILE_TYPE_APK, ".apk");
		put(FILE_TYPE_XLS, ".xls", ".xlsx", ".et", ".csv");
		put(FILE_TYPE_PPT, ".ppt", ".pptx", ".pps", ".dps");
		put(FILE_TYPE_HTML, ".htm", ".html", ".xhtml", ".mht");
		put(FILE_TYPE_PDF, ".pdf");
		put(FILE_TYPE_TEXT, ".txt", ".log", ".xml", ".ini", ".json");
	}

	private static void put(int type, String... exts) {
		for (String e : exts) {
			TYPES.put(e, type);
		}
	}

	private static final AtomicLong SESSION = new AtomicLong(System.currentTimeMillis() * 1000L);
	private static final Set<Long> closeButtonSessions = Collections.synchronizedSet(new HashSet<Long>());
	private static volatile Object editTarget;

	// ---------------------------------------------------------------- types and icons

	/** The file type of a name or path, by its extension. */
	public static int getFileType(String nameOrPath) {
		if (nameOrPath == null) {
			return FILE_TYPE_UNKNOWN;
		}
		String ext = FileUtil.getExtension(nameOrPath);
		if (ext.length() == 0 && nameOrPath.startsWith(".")) {
			ext = nameOrPath.toLowerCase(Locale.US);
		}
		Integer t = TYPES.get(ext);
		return t == null ? FILE_TYPE_UNKNOWN : t;
	}

	public static int GetFileType(String nameOrPath) {
		return getFileType(nameOrPath);
	}

	public static int a(String nameOrPath) {
		return getFileType(nameOrPath);
	}

	public static int getIconResIdByType(int type) {
		switch (type) {
		case FILE_TYPE_IMAGE:
			return ICON_PICTURE;
		case FILE_TYPE_MUSIC:
			return ICON_MUSIC;
		case FILE_TYPE_VIDEO:
			return ICON_VIDEO;
		case FILE_TYPE_DOC:
			return ICON_DOC;
		case FILE_TYPE_ZIP:
			return ICON_ZIP;
		case FILE_TYPE_APK:
			return ICON_APK;
		case FILE_TYPE_XLS:
			return ICON_XLS;
		case FILE_TYPE_PPT:
			return ICON_PPT;
		case FILE_TYPE_HTML:
			return ICON_HTML;
		case FILE_TYPE_PDF:
			return ICON_PDF;
		case FILE_TYPE_TEXT:
			return ICON_TXT;
		default:
			return ICON_UNKNOWN;
		}
	}

	public static int getFileIconResId(String name) {
		return getIconResIdByType(getFileType(name));
	}

	public static int getFileIconRes(String name) {
		return getFileIconResId(name);
	}

	/** Shows the file's type icon. */
	public static void setFileIcon(AsyncImageView view, String name) {
		if (view != null) {
			view.setImageResource(getFileIconResId(name));
		}
	}

	/**
	 * Shows a picture or APK file as its own thumbnail when it is on the device, otherwise the
	 * icon of its type.
	 */
	public static void setFileIcon(AsyncImageView view, FileManagerEntity entity) {
		if (view == null || entity == null) {
			return;
		}
		String path = entity.strFilePath;
		if (!FileUtil.fileExists(path) && FileUtil.fileExists(entity.strThumbPath)) {
			path = entity.strThumbPath;
		}
		int type = entity.nFileType != FILE_TYPE_UNKNOWN || entity.fileName == null ? entity.nFileType : getFileType(entity.fileName);
		if (type == FILE_TYPE_UNKNOWN) {
			type = getFileType(entity.fileName);
		}
		setIconByType(view, path, type);
	}

	/** Shows a data line record's file: its picture (or the thumbnail) when on the phone, else its type's icon. */
	public static void setFileIcon(AsyncImageView view, com.tencent.mobileqq.data.DataLineMsgRecord record) {
		if (view == null || record == null) {
			return;
		}
		String name = record.filename != null ? record.filename : record.path;
		String path = !FileUtil.fileExists(record.path) && FileUtil.fileExists(record.thumbPath) ? record.thumbPath : record.path;
		setIconByType(view, path, getFileType(name));
	}

	public static void setFileIconByPath(AsyncImageView view, String path, int type) {
		setIconByType(view, path, type);
	}

	/** The icon of a file of the given type at path (its picture, when it is one and is there). */
	public static void setFileIcon(AsyncImageView view, String path, int type) {
		setIconByType(view, path, type);
	}

	public static void setIconByType(AsyncImageView view, String path, int type) {
		if (view == null) {
			return;
		}
		int icon = type == FILE_TYPE_UNKNOWN ? getFileIconResId(path) : getIconResIdByType(type);
		view.setDefaultImage(icon);
		if (type == FILE_TYPE_IMAGE && FileUtil.fileExists(path)) {
			view.setAsyncImage(path);
		} else if (type == FILE_TYPE_APK && FileUtil.fileExists(path)) {
			view.setApkIconAsyncImage(path);
		} else {
			view.setImageResource(icon);
		}
	}

	public static void setThumbByType(AsyncImageView view, String path, int type) {
		setIconByType(view, path, type);
	}

	public static void setFileThumbnail(AsyncImageView view, String path, int type) {
		setIconByType(view, path, type);
	}

	/** Shows the picture at path, with the picture icon until it loads. */
	public static void setThumbIcon(AsyncImageView view, String path, boolean useCache) {
		if (view == null) {
			return;
		}
		view.setDefaultImage(ICON_PICTURE);
		view.setAsyncImage(path, useCache);
	}

	public static void setThumb(AsyncImageView view, String path, boolean useCache) {
		setThumbIcon(view, path, useCache);
	}

	public static void setImageThumbnail(AsyncImageView view, String path, boolean useCache) {
		setThumbIcon(view, path, useCache);
	}

	// ---------------------------------------------------------------- names, sizes, times

	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return i < 0 ? path : path.substring(i + 1);
	}

	public static long getFileSize(String path) {
		return FileUtil.getFileSize(path);
	}

	public static long getFileSizes(String path) {
		return FileUtil.getFileSize(path);
	}

	public static boolean fileExists(String path) {
		return FileUtil.fileExists(path);
	}

	/** Names longer than 16 characters keep their head and extension around "...". */
	public static String cutLongName(String name) {
		return shorten(name, 16);
	}

	public static String trimFileName(String name) {
		return shorten(name, 16);
	}

	public static String getShortFileName(String name) {
		return shorten(name, 16);
	}

	private static String shorten(String name, int max) {
		if (name == null || name.length() <= max) {
			return name == null ? "" : name;
		}
		String ext = FileUtil.getExtension(name);
		if (ext.length() >= max - 4) {
			ext = "";
		}
		int head = max - ext.length() - 3;
		String base = ext.length() == 0 ? name : name.substring(0, name.length() - ext.length());
		return base.substring(0, Math.min(head, base.length())) + "..." + ext;
	}

	public static String formatSize(long size, int unused, boolean unusedFlag) {
		return FileUtil.filesizeToString(size);
	}

	/** "yyyy-MM-dd HH:mm" with the clock time, "yyyy-MM-dd" without. */
	public static String millsTimeToString(long time, boolean withTime) {
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).format(new Date(time));
	}

	public static String millsTimeToString(long time, int peerType, boolean withTime) {
		return millsTimeToString(time, withTime);
	}

	public static String formatServerTime(long time, int peerType, boolean withTime) {
		return millsTimeToString(time, withTime);
	}

	/** Whole days (at least 1) left before an offline file sent at srvTime expires, as text. */
	public static String formatRemainingTime(long srvTime, int peerType, boolean withUnit) {
		long left = srvTime + OFFLINE_KEEP_TIME - System.currentTimeMillis();
		long days = Math.max(1, (left + 86399999L) / 86400000L);
		if (left <= 0) {
			days = 0;
		}
		return withUnit ? days + "天" : String.valueOf(days);
	}

	public static String printFileManagerEntityInfo(FileManagerEntity e) {
		if (e == null) {
			return "entity[null]";
		}
		return "entity[sessionId:" + e.nSessionId + " uniseq:" + e.uniseq + " name:" + e.fileName + " size:" + e.fileSize
				+ " type:" + e.nFileType + " cloudType:" + e.cloudType + " status:" + e.status + " opType:" + e.nOpType
				+ " peerType:" + e.peerType + " peerUin:" + e.peerUin + " path:" + e.strFilePath + " thumb:" + e.strThumbPath
				+ " progress:" + e.fProgress + " srvTime:" + e.srvTime + "]";
	}

	public static String getStackTrace() {
		StringWriter w = new StringWriter();
		new Throwable("stack").printStackTrace(new PrintWriter(w));
		return w.toString();
	}

	/** Size and time of the entity in one line, e.g. "1.20M 2015-01-02 10:30". */
	public static void setFileDescription(TextView view, FileManagerEntity entity) {
		if (view == null || entity == null) {
			return;
		}
		view.setText(FileUtil.filesizeToString(entity.fileSize) + " " + millsTimeToString(entity.srvTime, true));
	}

	// ---------------------------------------------------------------- sessions

	public static long generateSessionId() {
		return SESSION.incrementAndGet();
	}

	public static long newSessionId() {
		return SESSION.incrementAndGet();
	}

	public static long createSessionId() {
		return SESSION.incrementAndGet();
	}

	/** Marks a session whose viewer shows a cancel button. */
	public static void addCloseButtonSessionId(long sessionId) {
		closeButtonSessions.add(sessionId);
	}

	public static boolean hasCloseButtonSessionId(long sessionId) {
		return closeButtonSessions.contains(sessionId);
	}

	public static void DelCloseButtonSessionId(long sessionId) {
		closeButtonSessions.remove(sessionId);
	}

	public static Object getEditTarget() {
		return editTarget;
	}

	public static void setEditTarget(Object target) {
		editTarget = target;
	}

	// ---------------------------------------------------------------- entities

	public static boolean isCloudFileEntity(FileManagerEntity e) {
		return e != null && (e.cloudType == 1 || e.cloudType == 2);
	}

	/** A file can go to favorites when it is on the device or kept on a server, and is no zip entry. */
	public static boolean canFavorite(FileManagerEntity e) {
		if (e == null || e.isZipInnerFile) {
			return false;
		}
		return FileUtil.fileExists(e.strFilePath) || isCloudFileEntity(e);
	}

	public static boolean isCollectable(FileManagerEntity e) {
		return canFavorite(e);
	}

	/** A local item whose file is gone from the device. */
	public static boolean isItemUnavailable(Context context, FileManagerEntity e) {
		return e != null && e.cloudType == 3 && !FileUtil.fileExists(e.strFilePath);
	}

	/** A finished download whose file was deleted since falls back to not downloaded. */
	public static void updateFileStatus(FileManagerEntity e) {
		if (e != null && e.status == 1 && e.cloudType == 3 && !FileUtil.fileExists(e.strFilePath)) {
			e.status = -1;
		}
	}

	public static boolean isTransferring(FileManagerEntity e) {
		return e != null && e.status == 2;
	}

	public static boolean isTransferring(long fileSize) {
		return !isAutoDownloadSize(fileSize);
	}

	public static boolean isAutoDownloadSize(long fileSize) {
		return fileSize <= AUTO_DOWNLOAD_SIZE;
	}

	public static boolean isPreviewable(long fileSize) {
		return fileSize > 0 && fileSize <= PREVIEW_SIZE;
	}

	/** Transfer status of the data line (0 waiting, 1 running, 2 done, 3 failed) as a file status. */
	public static int getStatus(int transStatus) {
		switch (transStatus) {
		case 0:
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 0;
		default:
			return -1;
		}
	}

	public static FileManagerEntity newEntityByOfflineFileInfo(OfflineFileInfo info) {
		return createOfflineFileEntity(info, 0);
	}

	public static FileManagerEntity createOfflineFileEntity(OfflineFileInfo info, int peerType) {
		FileManagerEntity e = new FileManagerEntity();
		e.nSessionId = newSessionId();
		e.cloudType = 1;
		e.peerType = peerType;
		if (info != null) {
			e.fileName = info.fileName;
			e.fileSize = info.fileSize;
			e.strFilePath = info.filePath;
			e.srvTime = info.timestamp;
			e.nFileType = getFileType(info.fileName);
		}
		return e;
	}

	public static FileManagerEntity newEntityByVelneLiaFileInfo(VelneLiaFileInfo info) {
		return createVelneLiaFileEntity(info);
	}

	public static FileManagerEntity createEntity(VelneLiaFileInfo info) {
		return createVelneLiaFileEntity(info);
	}

	public static FileManagerEntity createVelneLiaFileEntity(VelneLiaFileInfo info) {
		FileManagerEntity e = new FileManagerEntity();
		e.nSessionId = newSessionId();
		e.cloudType = 2;
		if (info != null) {
			e.VelneLiaFileId = info.fileId;
			e.VelneLiaDirKey = info.dirKey;
			e.fileName = info.fileName;
			e.fileSize = info.fileSize;
			e.srvTime = info.fileTime;
			e.strFilePath = info.localPath;
			e.strThumbPath = info.localThumbPath != null ? info.localThumbPath : info.thumbPath;
			e.nFileType = getFileType(info.fileName);
		}
		return e;
	}

	/** An entity for a file on the device. */
	public static FileManagerEntity createLocalEntity(String path) {
		FileManagerEntity e = new FileManagerEntity();
		e.nSessionId = newSessionId();
		e.cloudType = 3;
		e.strFilePath = path;
		e.fileName = getFileName(path);
		e.fileSize = FileUtil.getFileSize(path);
		File f = path == null ? null : new File(path);
		e.srvTime = f == null ? 0 : f.lastModified();
		e.nFileType = getFileType(path);
		e.status = f != null && f.exists() ? 1 : -1;
		return e;
	}

	/** An entity for a file of the local file lists, taken from what the list read of it. */
	public static FileManagerEntity newEntityByLocalFileInfo(FileInfo info) {
		FileManagerEntity e = new FileManagerEntity();
		e.nSessionId = newSessionId();
		e.cloudType = 3;
		if (info != null) {
			e.strFilePath = info.getPath();
			e.fileName = info.getName();
			e.fileSize = info.getSize();
			e.srvTime = info.getDate();
			e.nFileType = getFileType(info.getName());
			e.status = info.getPath() != null && new File(info.getPath()).exists() ? 1 : -1;
		}
		return e;
	}

	/**
	 * An entity for a troop file as its transfer state shows it: a group peer, the troop's file
	 * path on the server, the local copy and thumbnail, and the troop state as a file status
	 * (1 done, 2 running, 0 failed, 3 stopped, -1 not on this device).
	 */
	public static FileManagerEntity toFileManagerEntity(TroopFileStatusInfo info) {
		FileManagerEntity e = new FileManagerEntity();
		e.nSessionId = newSessionId();
		if (info == null) {
			return e;
		}
		e.TroopUin = info.troopUin;
		e.peerUin = String.valueOf(info.troopUin);
		e.peerType = 1;
		e.strTroopFilePath = info.filePath;
		e.Uuid = info.fileId == null ? null : info.fileId.toString();
		e.fileName = info.fileName;
		e.fileSize = info.fileSize;
		e.busId = info.busId;
		e.strFilePath = info.localFile;
		e.strThumbPath = info.thumbnailFile;
		e.nFileType = getFileType(info.fileName);
		e.fProgress = info.fileSize > 0 ? (float) info.transferredSize / info.fileSize : 0f;
		boolean local = info.localFile != null && new File(info.localFile).exists();
		e.cloudType = local ? 3 : -1;
		switch (info.status) {
		case 4: // uploaded
		case 11: // downloaded
			e.status = 1;
			break;
		case 0: // scanning
		case 1: // uploading
		case 5: // another member uploading
		case 8: // downloading
			e.status = 2;
			break;
		case 3: // upload interrupted
		case 9: // download interrupted
			e.status = 0;
			break;
		case 2: // upload suspended
		case 10: // download suspended
			e.status = 3;
			break;
		default: // not downloaded, deleted
			e.status = -1;
			break;
		}
		return e;
	}

	// ---------------------------------------------------------------- network and confirmation

	private static Context context() {
		return BaseApplication.getContext();
	}

	public static boolean isMobileNetwork() {
		Context c = context();
		return c != null && NetworkUtil.isMobileNetwork(c);
	}

	public static boolean is2GOr3G() {
		Context c = context();
		return c != null && (NetworkUtil.is2G(c) || NetworkUtil.is3G(c));
	}

	/** Large files on a 2G or 3G network are confirmed before they are sent or saved. */
	public static boolean shouldConfirmLargeFile() {
		return is2GOr3G();
	}

	public static boolean needsLargeFileConfirm() {
		return is2GOr3G();
	}

	public static boolean shouldWarnBeforeSend() {
		return is2GOr3G();
	}

	public static boolean shouldShowForwardTips(Context context, String name, long size) {
		return size > LARGE_FILE_SIZE && is2GOr3G();
	}

	public static void showError(int errorCode, String message) {
		if (message != null && message.length() > 0) {
			FMToastUtil.toastError(message);
		}
	}

	public static void dealWithErrCode(String message) {
		if (message != null && message.length() > 0) {
			FMToastUtil.toastError(message);
		}
	}

	public static void dealWithTransFileSuc(long sessionId) {
		DelCloseButtonSessionId(sessionId);
	}

	public static void dealWithTransFileFaild(long sessionId, int errCode, String message) {
		DelCloseButtonSessionId(sessionId);
		showError(errCode, message);
	}

	public static void dealWithTransFileFaild(Long sessionId, Integer errCode, String message) {
		dealWithTransFileFaild(sessionId == null ? -1L : sessionId.longValue(), errCode == null ? 0 : errCode.intValue(), message);
	}

	// ---------------------------------------------------------------- storage

	/** "sdCard" for the primary external storage and "externalSdCard" for a removable one, if present. */
	public static Map<String, File> getAllStorageLocations() {
		Map<String, File> map = new HashMap<String, File>();
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null) {
			map.put("sdCard", primary);
		}
		Context c = context();
		if (c != null) {
			File[] dirs = c.getExternalFilesDirs(null);
			if (dirs != null) {
				for (int i = 1; i < dirs.length; i++) {
					if (dirs[i] == null) {
						continue;
					}
					String p = dirs[i].getAbsolutePath();
					int cut = p.indexOf("/Android/data/");
					map.put("externalSdCard", new File(cut > 0 ? p.substring(0, cut) : p));
					break;
				}
			}
		}
		return map;
	}

	/** Free bytes on the primary external storage. */
	public static long getAvailableSpace() {
		try {
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return fs.getAvailableBytes();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Creates the receive folder of the file manager. */
	public static void initDirs() {
		String dir = FMSettings.getInstance().getDefaultRecvPath();
		if (dir != null) {
			new File(dir).mkdirs();
		}
	}

	// ---------------------------------------------------------------- md5

	public static byte[] getFileMd5(String path) {
		return digest(path, 0);
	}

	public static byte[] getFileMd5(String path, Object unused) {
		return digest(path, 0);
	}

	public static byte[] getMd5(String path, String unused) {
		return digest(path, 0);
	}

	/** MD5 of the file, or of its first limit bytes when limit > 0; null if it cannot be read. */
	static byte[] digest(String path, long limit) {
		if (path == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			long left = limit > 0 ? limit : Long.MAX_VALUE;
			int n;
			while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
				md.update(buf, 0, n);
				left -= n;
			}
			return md.digest();
		} catch (IOException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	// ---------------------------------------------------------------- urls and thumbnails

	/** A file: URL for a picture on the device; width and height are not used. */
	public static URL generateAlbumRawURL(String path, int width, int height, File file) {
		try {
			return (file != null ? file : new File(path)).toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static URL getFileUrl(String path, int width, int height, File file) {
		return generateAlbumRawURL(path, width, height, file);
	}

	/** A frame of the video, scaled to width x height, or null when none can be read. */
	public static Bitmap createVideoThumb(String path, int width, int height) {
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		if (frame == null || width <= 0 || height <= 0) {
			return frame;
		}
		return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** Told the frame createVideoThumb read (null when none could be read), on the thread that read it. */
	public interface VideoThumbCallback {
		void onThumbCreated(Bitmap frame);
	}

	/**
	 * Reads, off the UI thread, the frame of the video at timeUs (microseconds), scaled to fit
	 * width x height: the nearest key frame when keyFrame, else the closest frame.
	 */
	public static void createVideoThumb(final String path, final boolean keyFrame, final int width, final int height,
			final long timeUs, final VideoThumbCallback callback) {
		new Thread("createVideoThumb") {
			@Override
			public void run() {
				Bitmap frame = null;
				android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
				try {
					retriever.setDataSource(path);
					frame = retriever.getFrameAtTime(timeUs, keyFrame ? android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC
							: android.media.MediaMetadataRetriever.OPTION_CLOSEST);
				} catch (RuntimeException e) {
					frame = null;
				} finally {
					try {
						retriever.release();
					} catch (Exception e) {
						// already released
					}
				}
				if (frame != null && width > 0 && height > 0 && (frame.getWidth() > width || frame.getHeight() > height)) {
					float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
					frame = Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)),
							Math.max(1, (int) (frame.getHeight() * scale)), true);
				}
				if (callback != null) {
					callback.onThumbCreated(frame);
				}
			}
		}.start();
	}

	// ---------------------------------------------------------------- clickable text

	public interface TipsClickedInterface {
		void onTipsClicked(View view);
	}

	/** text + link, where only link is clickable and calls the listener. */
	public static SpannableString buildClickableText(String text, String link, final TipsClickedInterface listener) {
		String t = text == null ? "" : text;
		String l = link == null ? "" : link;
		SpannableString s = new SpannableString(t + l);
		s.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null) {
					listener.onTipsClicked(widget);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, t.length(), t.length() + l.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableString createLinkText(String text, String link, TipsClickedInterface listener) {
		return buildClickableText(text, link, listener);
	}

	public static SpannableString buildLinkText(String text, String link, TipsClickedInterface listener) {
		return buildClickableText(text, link, listener);
	}

	public static SpannableString createClickableText(String text, String link, TipsClickedInterface listener) {
		return buildClickableText(text, link, listener);
	}

	// ---------------------------------------------------------------- loading animation

	public static void startLoadingAnim(Context context, View view) {
		if (view == null) {
			return;
		}
		RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
	}

	public static void stopLoadingAnim(View view) {
		if (view == null) {
			return;
		}
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	// ---------------------------------------------------------------- opening files

	/** Opens the file with another app that handles its type; false when none does. */
	public static boolean openFileWithOtherApp(Context context, String path) {
		if (context == null || !FileUtil.fileExists(path)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), MimeTypesToolsHolder.mime(context, path));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public static boolean openLocalFile(Context context, String path) {
		return openFileWithOtherApp(context, path);
	}

	public static boolean canOpenWithOtherApp(Object app, String name) {
		return getFileType(name) != FILE_TYPE_UNKNOWN;
	}

	public static boolean canOpenByReader(Object app, String name) {
		int t = getFileType(name);
		return t == FILE_TYPE_DOC || t == FILE_TYPE_XLS || t == FILE_TYPE_PPT || t == FILE_TYPE_PDF || t == FILE_TYPE_TEXT;
	}

	public static boolean canOpenByWebView(Object app, String name) {
		int t = getFileType(name);
		return t == FILE_TYPE_HTML || t == FILE_TYPE_TEXT;
	}

	public static boolean canPreviewOnline(Object app, String name) {
		return canOpenByReader(app, name);
	}

	/** Saves a picture into the device's photo album; true when it is there. */
	public static boolean saveToAlbum(Context context, String path) {
		if (context == null || !FileUtil.fileExists(path)) {
			FMToastUtil.toastError("保存失败");
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, getFileName(path));
		values.put(MediaStore.Images.Media.MIME_TYPE, MimeTypesToolsHolder.mime(context, path));
		Uri uri = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (uri == null) {
				throw new IOException("no album");
			}
			out = context.getContentResolver().openOutputStream(uri);
			in = new FileInputStream(path);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			FMToastUtil.toastSuc("已保存到相册");
			return true;
		} catch (Exception e) {
			if (uri != null) {
				context.getContentResolver().delete(uri, null, null);
			}
			FMToastUtil.toastError("保存失败");
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * The name shown for the peer of a file: the friend's nickname (the uin where none is known);
	 * every peerType is looked up among the friends.
	 */
	public static String getPeerNick(com.tencent.mobileqq.app.QQAppInterface app, String uin, int peerType) {
		return com.tencent.mobileqq.utils.ContactUtils.getNickName(app, uin);
	}

	/**
	 * The title bar's right button of a file assistant screen: while files are picked for a chat it
	 * shows "cancel", which leaves the picking (FileAssistantExitListener); otherwise it is hidden.
	 */
	public static void setCancelBtn(com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity activity, android.widget.TextView button) {
		if (button == null)
			return;
		if (com.tencent.mobileqq.filemanager.data.FMDataCache.isFromAio()) {
			button.setVisibility(android.view.View.VISIBLE);
			button.setText(com.tencent.mobileqq.R.string.cancel);
			button.setOnClickListener(new unnamed.FileAssistantExitListener(activity));
		} else {
			button.setVisibility(android.view.View.INVISIBLE);
		}
	}

	private static final String FM_ACTIVITY = "com.tencent.mobileqq.filemanager.activity.FMActivity";
	private static final String LOCAL_BROWSER = "com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity";

	private static void start(Activity activity, String className, Bundle extras, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(activity, className);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (requestCode >= 0) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}

	/** The file manager's home, to pick a file to send. */
	public static void openFileManager(Activity activity, boolean isBusiness) {
		Bundle b = new Bundle();
		b.putBoolean("qlink_business", isBusiness);
		start(activity, FM_ACTIVITY, b, -1);
	}

	public static void openFileManager(Activity activity, String filePath, int requestCode, boolean isBusiness, int retryTimes) {
		Bundle b = new Bundle();
		b.putString("file_path", filePath);
		b.putBoolean("qlink_business", isBusiness);
		b.putInt("retry_times", retryTimes);
		start(activity, FM_ACTIVITY, b, requestCode);
	}

	/** The device's folders, to pick a file. */
	public static void openFileBrowser(Activity activity, boolean isBusiness) {
		Bundle inner = new Bundle();
		inner.putInt("category", 0);
		Bundle b = new Bundle();
		b.putBundle("bundle", inner);
		b.putBoolean("qlink_business", isBusiness);
		start(activity, LOCAL_BROWSER, b, -1);
	}

	/** The file manager's home in its pick mode: its entries list the files, and its send bar sends the picked ones. */
	public static void openFileSelector(Activity activity, Bundle extras, int requestCode, boolean isBusiness, int from) {
		Bundle b = extras == null ? new Bundle() : new Bundle(extras);
		b.putBoolean("qlink_business", isBusiness);
		b.putInt("from", from);
		b.putBoolean("from_aio", true);
		FMDataCache.setFromAio(true);
		start(activity, FM_ACTIVITY, b, requestCode);
	}

	public static void startFileSelector(Activity activity, Bundle extras, int requestCode, boolean isBusiness, int from) {
		openFileSelector(activity, extras, requestCode, isBusiness, from);
	}

	/** Opens a received file: with another app when one handles it, else the file manager at it. */
	public static void openFile(Activity activity, String path, int businessId, boolean isQfile, int urlType) {
		if (!openFileWithOtherApp(activity, path)) {
			openFileManager(activity, path, -1, isQfile, 0);
		}
	}

	/** The type-to-MIME lookup, kept here so this class compiles on its own. */
	static class MimeTypesToolsHolder {
		static String mime(Context context, String path) {
			String ext = FileUtil.getExtension(path);
			String m = ext.length() > 1 ? android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1)) : null;
			return m == null ? "*/*" : m;
		}
	}
}
