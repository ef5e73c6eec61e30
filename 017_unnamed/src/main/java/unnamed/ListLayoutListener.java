/*
 * Layout callback for the member list that decides after each layout pass whether the index bar
 * should appear.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.widget.PinnedDividerListView;

class ListLayoutListener implements PinnedDividerListView.OnLayoutListener{
	final MemberListHandler owner;
	ListLayoutListener(MemberListHandler owner) {
		this.owner = owner;
	}
	/**
	 * Example: first visible index 0, 20 child views, 50 adapter rows plus 1 header gives 20 < 51,
	 * so the bar turns visible (0); this method never hides it again.
	 */
	public void onLayout(View paramAnonymousView, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3, int paramAnonymousInt4)
        {
          // show the index bar once the list no longer fits on one screen
          if ((this.owner.activity.memberListView.getFirstVisibleIndex() > 0) || ((this.owner.activity.memberListView.getFirstVisibleIndex() == 0) && (this.owner.activity.memberListView.getChildCount() < this.owner.activity.memberListAdapter.getCount() + this.owner.activity.memberListView.getHeaderCount())))
            this.owner.activity.indexBar.setVisibility(0);
        }
}
