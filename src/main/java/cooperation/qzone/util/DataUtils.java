package cooperation.qzone.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helpers for the data objects (streams, readers, files) the qzone code opens.
 */
public class DataUtils {
	/** Closes a stream, reader, writer or file; true when it was one and closed without error. */
	public static boolean closeDataObject(Object object) {
		if (!(object instanceof Closeable)) {
			return false;
		}
		try {
			((Closeable) object).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
