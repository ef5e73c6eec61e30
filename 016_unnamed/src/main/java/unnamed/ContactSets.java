/*
 * Holds four untyped hash sets, all created empty by the constructor, each matched by name to a
 * single-bit flag constant (1, 2, 4, 8) that can be OR-ed into one mask.
 */
package unnamed;

import java.util.HashSet;

public class ContactSets {
	static final int FLAG_SEEN_UINS = 1;

	static final int FLAG_PENDING_UINS = 2;

	static final int FLAG_SNIFFED_IPS = 4;

	static final int FLAG_READY_IPS = 8;

	public HashSet seenUins;

	public HashSet pendingUins;

	public HashSet sniffedIps;

	public HashSet readyIps;

	public ContactSets() {
		seenUins = new HashSet();
		pendingUins = new HashSet();
		sniffedIps = new HashSet();
		readyIps = new HashSet();
	}
}
