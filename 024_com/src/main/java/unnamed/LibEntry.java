/*
 * Holds one library record as read from or written to the config file.
 */
package unnamed;

import android.os.Bundle;

public class LibEntry {

	int id;
	int type;
	String path;
	String ver;
	int flags;
	Bundle extras;
}
