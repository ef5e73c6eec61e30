package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Compares with each comparator in turn; the first that tells the two apart decides. */
public class ComparatorChain implements Comparator {
	private final List comparators;

	public ComparatorChain(List comparators) {
		this.comparators = new ArrayList(comparators);
	}

	@Override
	public int compare(Object a, Object b) {
		for (Object c : comparators) {
			int r = ((Comparator) c).compare(a, b);
			if (r != 0) {
				return r;
			}
		}
		return 0;
	}
}
