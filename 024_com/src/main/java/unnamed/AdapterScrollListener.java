/*
 * Makes the presenter's adapter rebind every item each time the RecyclerView's scroll state
 * changes. The adapter field is read when the event fires, not when the listener is built.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

class AdapterScrollListener extends RecyclerView.OnScrollListener {
    final GifTextPresenter presenter;

    AdapterScrollListener(GifTextPresenter gifTextPresenter) {
        this.presenter = gifTextPresenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int n) {
        super.onScrollStateChanged(recyclerView, n);
        this.presenter.adapter.notifyDataSetChanged();
    }
}
