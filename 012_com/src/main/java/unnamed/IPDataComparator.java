/*
 * Orders IPData entries by ascending type; the stored NACManager takes no part in the comparison.
 */
package unnamed;

import com.tencent.huanji.module.nac.NACManager;
import com.tencent.huanji.protocol.jce.IPData;

import java.util.Comparator;

public class IPDataComparator implements Comparator<IPData> {

	final NACManager manager;

	public IPDataComparator(NACManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(IPData lhs, IPData rhs) {
		// For example, types 1 and 3 give 1 - 3 = -2, so type 1 sorts first.
		return lhs.type - rhs.type;
	}
}
