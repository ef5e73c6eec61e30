/*
 * Holds a group and child position pair for the expandable list adapter it was created with. Both
 * ints start at 0 until the caller sets them.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentFileBaseExpandableListAdapter;

public class PositionHolder {
    public int childPosition;
    public int groupPosition;
    final QfileRecentFileBaseExpandableListAdapter adapter;

    public PositionHolder(QfileRecentFileBaseExpandableListAdapter qfileRecentFileBaseExpandableListAdapter) {
        this.adapter = qfileRecentFileBaseExpandableListAdapter;
    }
}
