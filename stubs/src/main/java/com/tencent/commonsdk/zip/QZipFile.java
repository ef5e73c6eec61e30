// Stands in for the zip file reader of the maker's common SDK (not part of this build): a plain java.util.zip ZipFile.
package com.tencent.commonsdk.zip;

import java.io.IOException;
import java.util.zip.ZipFile;

public class QZipFile extends ZipFile {
	public QZipFile(String name) throws IOException {
		super(name);
	}
}
