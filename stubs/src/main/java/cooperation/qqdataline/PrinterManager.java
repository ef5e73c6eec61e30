// Stands in for the data line plugin's printing through the account's computer (not part of this
// build): it knows no printer, so no file is printable and nothing is printed.
package cooperation.qqdataline;

public class PrinterManager {
	public boolean isPrintable(String fileName) {
		return false;
	}

	/** Sends the file to the computer's printer; false when it can't. */
	public boolean print(String path) {
		return false;
	}
}
