/*
 * Chooses between selecting and clearing by comparing the selected count with the friend count. It
 * then rebuilds the screen's selected-uin list, marks each friend item, stores the new count,
 * relabels the confirm button and redraws the list.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendedGatherListActivity;
import com.tencent.mobileqq.activity.RecommendedGatherListActivity$ListItem;

import java.util.List;

/**
 * The title's select-all button of the recommended friends list: selects every friend row (or,
 * when all are selected, clears the selection), and slides the confirm bar in or out to match.
 */
public class GatherClickListener implements View.OnClickListener {
    private final RecommendedGatherListActivity activity;

    public GatherClickListener(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int friendCount = RecommendedGatherListActivity.getFriendCount(activity);
        // For example, 3 of 5 selected gives true and selects all; 5 of 5 gives false, so a second
        // tap clears everything.
        boolean select = RecommendedGatherListActivity.getSelectedCount(activity) < friendCount;
        List uins = RecommendedGatherListActivity.getSelectedUins(activity);
        // The list is emptied first, so selecting all never adds a uin twice and clearing leaves
        // it empty.
        uins.clear();
        for (Object o : activity.listItems) {
            RecommendedGatherListActivity$ListItem item = (RecommendedGatherListActivity$ListItem) o;
            // Header items have no friend and are neither marked nor added.
            if (item.friend == null) {
                continue;
            }
            item.selected = select;
            // A friend with an empty uin is marked but not added, so the list can hold fewer uins
            // than the count stored below.
            if (select && item.friend.uin != null && item.friend.uin.length() > 0) {
                uins.add(item.friend.uin);
            }
        }
        int selected = RecommendedGatherListActivity.setSelectedCount(activity, select ? friendCount : 0);
        RecommendedGatherListActivity.getConfirmButton(activity).setText(activity.getString(R.string.gather_confirm) + "(" + selected + ")");
        // The bar is toggled only when its visibility differs from the wanted state, so a repeated
        // tap does not replay the slide.
        if (select != (activity.bottomBar.getVisibility() == View.VISIBLE)) {
            RecommendedGatherListActivity.toggleBottomBar(activity, select);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
