/*
 * Adapts the swipe-menu builder to a BaseFriendAdapter: menu item states are delegated to the
 * owning adapter's setButtonStates, and text-style menu views are tagged with the row's data
 * object so a click handler can recover it.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.SimpleTextView;

class AdapterWrapper extends BaseSwipeMenuBuilder {
    final BaseFriendAdapter owner;

    AdapterWrapper(BaseFriendAdapter baseFriendAdapter, int i, int i2, int[] iArr, int i3, int[] iArr2, int[] iArr3, int[] iArr4) {
        super(i, i2, iArr, i3, iArr2, iArr3, iArr4);
        this.owner = baseFriendAdapter;
    }

    @Override
    public void configureMenuItems(int i, Object obj, SwipeMenuItem[] items) {
        this.owner.setButtonStates(i, items);
    }

    @Override
    public View createMenuItemView(int i, Object obj, SwipeMenuItem item, View.OnClickListener onClickListener) {
        View view = super.createMenuItemView(i, obj, item, onClickListener);
        // Only SimpleTextView items get the row object under tag key -10; any other view is
        // returned untagged.
        if (view instanceof SimpleTextView) {
            view.setTag(-10, obj);
        }
        return view;
    }
}
