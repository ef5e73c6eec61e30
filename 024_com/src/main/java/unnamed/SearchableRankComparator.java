/*
 * Sorts searchable items by match degree, highest first.
 */
package unnamed;

import com.tencent.mobileqq.search.ISearchable;

import java.util.Comparator;

public final class SearchableRankComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByScore((ISearchable) o1, (ISearchable) o2);
    }

    /**
     * Returns -1 when s1 matches better, so larger scores come first; equal scores give 0.
     */
    public int compareByScore(ISearchable s1, ISearchable s2) {
        long score1 = s1.getMatchDegree();
        long score2 = s2.getMatchDegree();
        if (score1 < score2) {
            return 1;
        }
        if (score1 > score2) {
            return -1;
        }
        return 0;
    }
}
