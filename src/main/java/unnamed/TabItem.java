package unnamed;

import android.view.View;

/** One tab of a TabLayoutCompat: its page index and the view that shows its title. */
public class TabItem {
	private final int position;
	private final View customView;

	public TabItem(int position, View customView) {
		this.position = position;
		this.customView = customView;
	}

	public int getPosition() {
		return position;
	}

	public View getCustomView() {
		return customView;
	}
}
