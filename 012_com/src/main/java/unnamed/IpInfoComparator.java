package unnamed;

import com.tencent.huanji.module.nac.NACEngineParameter$Parameter;
import com.tencent.huanji.module.nac.NACEngineParameter$Parameter$IpInfoContainer;

import java.util.Comparator;

/**
 * Orders candidates by score, highest first; the parameter field is unused.
 */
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
		// Compares the scores directly so that small differences and large gaps keep their order.
		return Double.compare(rhs.score, lhs.score);
	}
}
