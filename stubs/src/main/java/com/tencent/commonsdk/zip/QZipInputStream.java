// Stands in for the zip input stream of the maker's common SDK (not part of this build): a plain java.util.zip ZipInputStream; callers check entry names against their target folder themselves.
package com.tencent.commonsdk.zip;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class QZipInputStream extends ZipInputStream {
	public QZipInputStream(InputStream in) {
		super(in);
	}
}
