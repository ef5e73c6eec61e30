package com.tencent.component.app.diskcleanup;

import java.io.Serializable;

/**
 * One kind of file that disk cleanup measures: the files in a folder whose names end with a
 * suffix (every file there when the suffix is empty), shown under a display name.
 */
public class FileType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String dir;
	private final String suffix;

	public FileType(String name, String dir, String suffix) {
		this.name = name;
		this.dir = dir;
		this.suffix = suffix;
	}

	public String getName() {
		return name;
	}

	public String getDir() {
		return dir;
	}

	public String getSuffix() {
		return suffix;
	}
}
