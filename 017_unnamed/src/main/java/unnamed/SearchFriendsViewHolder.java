/*
 * View holder for a search-result row that keeps its icon, title and subtitle views together with
 * the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.SearchFriendsAdapter;

public class SearchFriendsViewHolder {
    final SearchFriendsAdapter adapter;
    public ImageView icon;
    public TextView subtitle;
    public TextView title;

    private SearchFriendsViewHolder(SearchFriendsAdapter paramSearchFriendsAdapter) {
        adapter = paramSearchFriendsAdapter;
    }

    /**
     * The SearchListUpdater argument is not read; this constructor only forwards the adapter to
     * the private one.
     */
    public SearchFriendsViewHolder(SearchFriendsAdapter paramSearchFriendsAdapter, SearchListUpdater paramSearchListUpdater) {
        this(paramSearchFriendsAdapter);
    }
}
