/*
 * Runnable that runs the adapter's search for the current keyword and stores the result in
 * adapter.searchResults; a null keyword skips the search entirely.
 */
package unnamed;

import com.tencent.mobileqq.adapter.SearchFriendsAdapter;

import java.util.List;

public class SearchListUpdater
        implements Runnable {
    final SearchFriendsAdapter adapter;

    public SearchListUpdater(SearchFriendsAdapter paramSearchFriendsAdapter) {
        adapter = paramSearchFriendsAdapter;
    }

    @Override
    public void run() {
        String str = adapter.keywordSource.getKeyword();
        if (str != null) {
            // The keyword is read again after the search; a change in letter case alone still
            // counts as the same keyword.
            List localList = adapter.search(str);
            // Only publish the results if the keyword has not changed meanwhile
            if (str.equalsIgnoreCase(adapter.keywordSource.getKeyword())) {
                adapter.searchResults = localList;
            }
        }
    }
}
