package com.tencent.mobileqq.filemanager.data;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.os.Environment;
import android.os.StatFs;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * What the file assistant screens share while the user picks files: whether they were opened
 * from a chat (to send the picked files to friendUin) and the files picked so far on each tab
 * (local files, recent files, offline files and cloud files), plus the cloud files being deleted.
 */
public class FMDataCache {
	/** The friend the picked files go to, when the screens were opened from a chat. */
	public static String friendUin;
	/** Set when a chat's file screen need not reload its recent list on resume. */
	public static boolean noRefresh;
	/** The offline file last opened in the viewer. */
	public static OfflineFileInfo offlineFileInfo;
	/** The cloud file last opened in the viewer. */
	public static VelneLiaFileInfo velneLiaFileInfo;

	private static boolean fromAio;
	private static boolean cancel;

	private static final Map<String, FileInfo> selectedLocal = new LinkedHashMap<String, FileInfo>();
	private static final Map<Long, FileManagerEntity> selectedRecent = new LinkedHashMap<Long, FileManagerEntity>();
	private static final List<OfflineFileInfo> selectedOffline = new ArrayList<OfflineFileInfo>();
	private static final Map<String, VelneLiaFileInfo> selectedCloud = new LinkedHashMap<String, VelneLiaFileInfo>();
	private static final Set<String> deletingCloudFiles = new HashSet<String>();

	/** Opened from a chat: a click picks a file instead of opening it. */
	public static synchronized boolean isFromAio() {
		return fromAio;
	}

	/** Entering or leaving the pick mode starts with nothing picked. */
	public static synchronized void setFromAio(boolean fromAio) {
		if (FMDataCache.fromAio != fromAio) {
			clearSelected();
		}
		FMDataCache.fromAio = fromAio;
	}

	public static synchronized boolean isCancel() {
		return cancel;
	}

	public static synchronized void setCancel(boolean cancel) {
		FMDataCache.cancel = cancel;
	}

	public static synchronized void clearSelected() {
		selectedLocal.clear();
		selectedRecent.clear();
		selectedOffline.clear();
		selectedCloud.clear();
	}

	// local files, by path

	public static synchronized boolean isSelected(FileInfo info) {
		return info != null && selectedLocal.containsKey(info.getPath());
	}

	public static synchronized void addSelected(FileInfo info) {
		if (info != null) {
			selectedLocal.put(info.getPath(), info);
		}
	}

	public static synchronized void removeSelected(FileInfo info) {
		if (info != null) {
			selectedLocal.remove(info.getPath());
		}
	}

	public static boolean isChecked(FileInfo info) {
		return isSelected(info);
	}

	// recent files, by session

	public static synchronized boolean isSelected(FileManagerEntity entity) {
		return entity != null && selectedRecent.containsKey(entity.nSessionId);
	}

	public static synchronized void addSelected(FileManagerEntity entity) {
		if (entity != null) {
			selectedRecent.put(entity.nSessionId, entity);
		}
	}

	public static synchronized void removeSelected(FileManagerEntity entity) {
		if (entity != null) {
			selectedRecent.remove(entity.nSessionId);
		}
	}

	public static boolean isChecked(FileManagerEntity entity) {
		return isSelected(entity);
	}

	// offline files

	public static synchronized boolean isSelected(OfflineFileInfo info) {
		return info != null && selectedOffline.contains(info);
	}

	public static synchronized void addSelected(OfflineFileInfo info) {
		if (info != null && !selectedOffline.contains(info)) {
			selectedOffline.add(info);
		}
	}

	public static synchronized void removeSelected(OfflineFileInfo info) {
		selectedOffline.remove(info);
	}

	public static boolean isChecked(OfflineFileInfo info) {
		return isSelected(info);
	}

	// cloud files, by file id

	public static synchronized boolean isSelected(VelneLiaFileInfo info) {
		return info != null && selectedCloud.containsKey(info.fileId);
	}

	public static synchronized void addSelected(VelneLiaFileInfo info) {
		if (info != null) {
			selectedCloud.put(info.fileId, info);
		}
	}

	public static synchronized void removeSelected(VelneLiaFileInfo info) {
		if (info != null) {
			selectedCloud.remove(info.fileId);
		}
	}

	/** A cloud file the screens know by id: a picked one, or the one last opened; else null. */
	public static synchronized VelneLiaFileInfo getVelneLiaFileInfo(String fileId) {
		if (fileId == null) {
			return null;
		}
		VelneLiaFileInfo info = selectedCloud.get(fileId);
		if (info == null && velneLiaFileInfo != null && fileId.equalsIgnoreCase(velneLiaFileInfo.fileId)) {
			info = velneLiaFileInfo;
		}
		return info;
	}

	// cloud deletions

	public static synchronized boolean isDeletingCloudFile(String fileId) {
		return fileId != null && deletingCloudFiles.contains(fileId);
	}

	/** Marks a cloud file (by id or uuid) while its deletion is under way, and clears the mark after. */
	public static synchronized void setDeletingCloudFile(String fileId, boolean deleting) {
		if (fileId == null) {
			return;
		}
		if (deleting) {
			deletingCloudFiles.add(fileId);
		} else {
			deletingCloudFiles.remove(fileId);
		}
	}

	// totals

	public static synchronized int getSelectedCount() {
		return selectedLocal.size() + selectedRecent.size() + selectedOffline.size() + selectedCloud.size();
	}

	/** The picked local files, in the order they were picked. */
	public static synchronized List<FileInfo> getSelectedFiles() {
		return new ArrayList<FileInfo>(selectedLocal.values());
	}

	/** The picked recent-file records, in the order they were picked. */
	public static synchronized List<FileManagerEntity> getSelectedRecentFiles() {
		return new ArrayList<FileManagerEntity>(selectedRecent.values());
	}

	/** The size in bytes of all picked files. */
	public static synchronized long getCapacityUsed() {
		long used = 0;
		for (FileInfo info : selectedLocal.values()) {
			used += info.getSize();
		}
		for (FileManagerEntity entity : selectedRecent.values()) {
			used += entity.fileSize;
		}
		for (OfflineFileInfo info : selectedOffline) {
			used += info.fileSize;
		}
		for (VelneLiaFileInfo info : selectedCloud.values()) {
			used += info.fileSize;
		}
		return used;
	}

	/** The free bytes of the storage that files are kept on. */
	public static long getCapacityLeft() {
		File dir = Environment.getExternalStorageDirectory();
		if (dir == null || !dir.exists()) {
			dir = Environment.getDataDirectory();
		}
		try {
			StatFs stat = new StatFs(dir.getPath());
			return (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/** Some picked file is large enough to be confirmed before it is sent on a mobile network. */
	public static synchronized boolean hasFilesNeedingWarning() {
		for (FileInfo info : selectedLocal.values()) {
			if (info.getSize() > FileManagerUtil.LARGE_FILE_SIZE) {
				return true;
			}
		}
		for (FileManagerEntity entity : selectedRecent.values()) {
			if (entity.fileSize > FileManagerUtil.LARGE_FILE_SIZE) {
				return true;
			}
		}
		for (OfflineFileInfo info : selectedOffline) {
			if (info.fileSize > FileManagerUtil.LARGE_FILE_SIZE) {
				return true;
			}
		}
		for (VelneLiaFileInfo info : selectedCloud.values()) {
			if (info.fileSize > FileManagerUtil.LARGE_FILE_SIZE) {
				return true;
			}
		}
		return false;
	}
}
