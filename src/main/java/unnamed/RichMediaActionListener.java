package unnamed;

import com.tencent.mobileqq.favorites.activity.FavoriteActionSheet;
import com.tencent.mobileqq.favorites.activity.RichMediaActivity;

/** The action sheet of a rich-media favorite: "forward" sends its text and pictures on. */
public class RichMediaActionListener extends FavoriteActionSheet.DefaultActions {
	final RichMediaActivity activity;

	public RichMediaActionListener(RichMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onForward() {
		this.activity.loadItems();
	}
}
