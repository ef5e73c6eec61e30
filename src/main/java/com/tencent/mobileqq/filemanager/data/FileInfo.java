package com.tencent.mobileqq.filemanager.data;

import java.io.File;
import java.io.FileNotFoundException;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/**
 * A file or folder on this device as the local file lists show it: its path, name, size and
 * modification date, and the group (date or folder heading) it is listed under.
 */
public class FileInfo {
	private String path;
	private String name;
	private long size;
	private long date;
	private boolean directory;
	private String groupName;

	public FileInfo() {
	}

	/** Reads the file's attributes; a path that does not exist is refused. */
	public FileInfo(String path) throws FileNotFoundException {
		File file = path == null ? null : new File(path);
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(path);
		}
		this.path = file.getAbsolutePath();
		this.name = file.getName();
		this.directory = file.isDirectory();
		this.size = directory ? 0 : file.length();
		this.date = file.lastModified();
	}

	public String getPath() {
		return path;
	}

	public String getFilePath() {
		return path;
	}

	public String getName() {
		return name;
	}

	/** Size in bytes; 0 for a folder. */
	public long getSize() {
		return size;
	}

	/** Last modification time in milliseconds. */
	public long getDate() {
		return date;
	}

	public boolean isDirectory() {
		return directory;
	}

	public boolean isImage() {
		return !directory && FileManagerUtil.getFileType(name) == FileManagerUtil.FILE_TYPE_IMAGE;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
