package unnamed;

import com.syteria.business.datamodel.FriendGroup;

import java.util.Comparator;

/** Orders friend groups by their sortOrder. */
public final class FriendGroupComparator implements Comparator<FriendGroup> {
    @Override
    public int compare(FriendGroup a, FriendGroup b) {
        return a.sortOrder < b.sortOrder ? -1 : (a.sortOrder == b.sortOrder ? 0 : 1);
    }
}
