/*
 * A linear layout manager for the presenter's comment list that answers false to both scroll
 * checks, so the RecyclerView using it never scrolls in either direction.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollableLinearLayoutManager extends LinearLayoutManager
{
    final FeedBottomPresenter presenter;
    NonScrollableLinearLayoutManager(FeedBottomPresenter presenter, Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
        this.presenter = presenter;
    }

    @Override
    public boolean canScrollVertically()
    {
        return false;
    }

    @Override
    public boolean canScrollHorizontally()
    {
        return false;
    }
}
