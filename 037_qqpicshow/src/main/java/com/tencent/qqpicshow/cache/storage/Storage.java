/*
 * Contract for objects that resolve themselves to a local file.
 */
package com.tencent.qqpicshow.cache.storage;

import java.io.File;

public interface Storage {

	public File getFile();

}
