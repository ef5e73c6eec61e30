package com.tencent.component.app.diskcleanup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What disk cleanup looks at: the file types whose sizes the cleaner screen lists. It travels to
 * that screen as an intent extra.
 */
public class CleanupConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<FileType> files = new ArrayList<FileType>();

	public CleanupConfig(List<FileType> files) {
		this.files.addAll(files);
	}

	public List<FileType> getFiles() {
		return files;
	}
}
