/*
 * Reacts to edits in the tag search box. Each edit resets the edit state, cancels any pending
 * delayed search and sets the sort type to 0. It then picks one of three cases. An empty box
 * restores the full tag list, and text that normalizes to nothing shows a hint. A real keyword
 * with network shows a hint, filters locally and schedules the server search through the handler;
 * without network it may show a toast and a timed loading state, then clears the results.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.mobileqq.nearby.interestTag.ChooseInterestTagActivity;

public class InterestTagSearchWatcher implements TextWatcher {

    final ChooseInterestTagActivity activity;

    public InterestTagSearchWatcher(ChooseInterestTagActivity activity) {
        this.activity = activity;
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ChooseInterestTagActivity.setEditState(activity, 0);
    }

    public void afterTextChanged(Editable s) {
        // Cancelling the pending 4097 message first means that only the last edit within 400 ms
        // sends a request.
        ChooseInterestTagActivity.getHandler(this.activity).removeMessages(4097);
        ChooseInterestTagActivity.setSortType(this.activity, 0);
        // A null Editable is treated as an empty string, both here and in the check below.
        String keyword = TagKeywordUtils.normalize(ChooseInterestTagActivity.getSearchEdit(this.activity).getText() == null ? "" : ChooseInterestTagActivity.getSearchEdit(this.activity).getText().toString());
        // The raw text decides the first case and the normalized keyword decides the second.
        // Non-empty text that normalizes to empty therefore lands in the hint branch.
        if (TextUtils.isEmpty(ChooseInterestTagActivity.getSearchEdit(this.activity).getText() == null ? "" : ChooseInterestTagActivity.getSearchEdit(this.activity).getText().toString())) {
            if (ChooseInterestTagActivity.getEmptyHint(this.activity).getVisibility() != 8) {
                ChooseInterestTagActivity.getEmptyHint(this.activity).setVisibility(8);
            }
            // This requires the adapter to exist already, since its data is replaced in place.
            ChooseInterestTagActivity.getTagAdapter(this.activity).updateData(ChooseInterestTagActivity.getAllTags(this.activity), true);
            ChooseInterestTagActivity.updateTagState(this.activity, false, ChooseInterestTagActivity.getSortType(this.activity) != -1);
            ChooseInterestTagActivity.searchTag(this.activity, "");
        } else if (TextUtils.isEmpty(keyword)) {
            if (ChooseInterestTagActivity.getEmptyHint(this.activity).getVisibility() != 0) {
                ChooseInterestTagActivity.getEmptyHint(this.activity).setVisibility(0);
            }
            ChooseInterestTagActivity.getHintText(this.activity).setText(LocalizedText.get(2131702188));
            ChooseInterestTagActivity.getResultView(this.activity).setVisibility(8);
            ChooseInterestTagActivity.searchTag(this.activity, "");
        } else {
            if (ChooseInterestTagActivity.getEmptyHint(this.activity).getVisibility() != 0) {
                ChooseInterestTagActivity.getEmptyHint(this.activity).setVisibility(0);
            }
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                ChooseInterestTagActivity.getHintText(this.activity).setText(LocalizedText.get(2131702193));
                ChooseInterestTagActivity.getResultView(this.activity).setVisibility(8);
                ChooseInterestTagActivity.searchTag(this.activity, keyword);
                // debounce: the search request is sent by the handler after 400 ms
                ChooseInterestTagActivity.getHandler(this.activity).sendEmptyMessageDelayed(4097, 400);
                return;
            }
            // The offline toast and the 3-second loading state are skipped once isFirstTipShown is
            // true; message 4100 later ends the loading.
            if (!ChooseInterestTagActivity.isFirstTipShown(this.activity)) {
                ChooseInterestTagActivity.showToast(this.activity, LocalizedText.get(2131702168));
                ChooseInterestTagActivity.setLoading(this.activity, true);
                ChooseInterestTagActivity.getHandler(this.activity).sendEmptyMessageDelayed(4100, 3000);
            }
            ChooseInterestTagActivity.getHintText(this.activity).setText("");
            ChooseInterestTagActivity.getHintText(this.activity).setOnClickListener(null);
            ChooseInterestTagActivity.getResultView(this.activity).setVisibility(8);
            ChooseInterestTagActivity.searchTag(this.activity, "");
        }
    }
}
