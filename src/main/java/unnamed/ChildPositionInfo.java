package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentFileBaseExpandableListAdapter;

/**
 * In select mode the recent-file list hides the rows that can't be picked; one of these pairs a
 * row's shown position in its group with the position of its file in the group's data.
 */
public class ChildPositionInfo {
	final QfileRecentFileBaseExpandableListAdapter adapter;
	public int displayPosition;
	public int dataPosition;

	public ChildPositionInfo(QfileRecentFileBaseExpandableListAdapter adapter) {
		this.adapter = adapter;
	}
}
