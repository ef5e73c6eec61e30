// Stands in for the TAF packet class of the maker's HTTP engine SDK (not served by any
// registry): a WUP packet whose status map carries the server's result code. Written from the
// callers.
package cs.wup;

import com.qq.jce.wup.UniPacket;

/**
 * A response packet of the HTTP engine. The server puts its result code in the status map under
 * RESULT_CODE; 0 (also when none is given) means the call succeeded and its values can be read.
 */
public class TafUniPacket extends UniPacket
{
	public static final String RESULT_CODE = "resultCode";

	public TafUniPacket()
	{
	}

	/** The server's result code, or -1 when the status holds something that is not a number. */
	public int getTafResultCode()
	{
		String code = status == null ? null : status.get(RESULT_CODE);
		if (code == null || code.length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(code.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
