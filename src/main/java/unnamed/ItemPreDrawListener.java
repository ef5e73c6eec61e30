package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.mobileqq.troop.data.TroopFileItem;

/** Before a troop file row is drawn, the uploader's name gets the width the row leaves it. */
public class ItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final TroopFileItem item;

	public ItemPreDrawListener(TroopFileItem item) {
		this.item = item;
	}

	@Override
	public boolean onPreDraw() {
		if (this.item.ownerView != null && this.item.ownerView.getVisibility() == View.VISIBLE) {
			this.item.updateNameMaxWidth();
		}
		return true;
	}
}
