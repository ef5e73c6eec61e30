/*
 * Comparator for IpInfoContainer entries; the stored parameter object takes no part in the
 * ordering.
 */
package unnamed;

import com.tencent.huanji.module.nac.NACEngineParameter$Parameter;
import com.tencent.huanji.module.nac.NACEngineParameter$Parameter$IpInfoContainer;

import java.util.Comparator;

public class IpInfoComparator implements Comparator<NACEngineParameter$Parameter$IpInfoContainer> {

	final NACEngineParameter$Parameter parameter;

	public IpInfoComparator(NACEngineParameter$Parameter parameter) {
		this.parameter = parameter;
	}

	/**
	 * Orders by score, highest first.
	 */
	@Override
	public int compare(NACEngineParameter$Parameter$IpInfoContainer lhs, NACEngineParameter$Parameter$IpInfoContainer rhs) {
		// Subtracting lhs from rhs reverses the order: lhs 80 and rhs 50 give 50 - 80 = -30, so
		// the 80 entry sorts first.
		return (int) (rhs.score - lhs.score);
	}
}
