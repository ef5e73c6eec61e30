/*
 * Filters a source list of searchable items against a keyword on a background thread and publishes
 * the ranked results to a BaseSearchResultAdapter on the main thread. Each item is scored by
 * applyKeyword; items scoring Long.MIN_VALUE are dropped, equal items keep the higher score, and
 * when the keyword differs from the original keyword the kept items are scored again against the
 * original. Results are sorted with the adapter's comparator and copied into adapter.results, and
 * the adapter's searching flag picks the state passed to resultCallback.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.adapter.BaseSearchResultAdapter;
import com.tencent.mobileqq.search.ISearchable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultFilterTask extends AsyncTask<Void, Void, Void> {
    final BaseSearchResultAdapter adapter;
    private String keyword;
    private String originalKeyword;
    private List sourceList;
    /**
     * Filled on the background thread and read by publishResults after doInBackground returns,
     * then cleared.
     */
    private List resultList;

    @Override
    protected Void doInBackground(Void[] params) {
        return searchInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        publishResults(result);
    }


    public SearchResultFilterTask(BaseSearchResultAdapter adapter, String keyword, String originalKeyword, List sourceList) {
        this.adapter = adapter;
        this.keyword = keyword;
        this.originalKeyword = originalKeyword;
        this.sourceList = sourceList;
        this.resultList = new ArrayList();
    }

    protected Void searchInBackground(Void... params) {
        if (this.sourceList != null) {
            for (ISearchable item : (List<ISearchable>) this.sourceList) {
                // Cancelling ends the loop early; AsyncTask then calls onCancelled instead of
                // onPostExecute, so a partial list is not published.
                if (isCancelled()) {
                    break;
                }
                item.applyKeyword(this.keyword);
                if (item.getScore() != Long.MIN_VALUE) {
                    // Duplicates are found with equals, e.g. an item scoring 5 followed by an
                    // equal item scoring 8 leaves the 8-scoring item in the list.
                    if (!this.resultList.contains(item)) {
                        this.resultList.add(item);
                    } else {
                        int index = this.resultList.indexOf(item);
                        ISearchable existing = (ISearchable) this.resultList.get(index);
                        if (existing.getScore() < item.getScore()) {
                            this.resultList.set(index, item);
                        }
                    }
                }
            }
            if (!this.keyword.equals(this.originalKeyword)) {
                // Re-score against the original keyword, keeping the old score when it no longer matches
                for (ISearchable item2 : (List<ISearchable>) this.resultList) {
                    if (isCancelled()) {
                        break;
                    }
                    long score = item2.getScore();
                    // If the original keyword gives no match, the score from the first pass is
                    // restored, e.g. 40 under the keyword stays 40 when the original yields
                    // Long.MIN_VALUE.
                    item2.applyKeyword(this.originalKeyword);
                    if (item2.getScore() == Long.MIN_VALUE) {
                        item2.setScore(score);
                    }
                }
            }
            Collections.sort(this.resultList, BaseSearchResultAdapter.sResultComparator);
            adapter.searching = false;
            return null;
        }
        // A null source list leaves searching true, so publishResults reports state 0 with no
        // results.
        adapter.searching = true;
        return null;
    }

    protected void publishResults(Void result) {
        adapter.results.clear();
        adapter.results.addAll(this.resultList);
        // The task's own list is cleared after copying, so only the adapter holds the results.
        resultList.clear();
        if (adapter.resultCallback != null) {
            final int state;
            if (adapter.searching) {
                state = 0;
            } else {
                state = 1;
            }
            adapter.resultCallback.onStateChanged(state);
        }
        adapter.notifyDataSetChanged();
    }
}
