package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendedGatherListActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;

/**
 * Friend-list answers for the recommended friends list: a new friend list rebuilds the rows; the
 * gather answer closes the progress, and on success clears the selection and the bar and rebuilds
 * the rows; the answer to
 * the gather setting marks the permission dialog as shown.
 */
public class FriendListObserverImpl extends FriendListObserver {
    private final RecommendedGatherListActivity activity;

    public FriendListObserverImpl(RecommendedGatherListActivity activity) {
        this.activity = activity;
    }

    private SharedPreferences prefs() {
        return activity.app.getApp().getSharedPreferences(activity.app.getAccount(), Context.MODE_PRIVATE);
    }

    @Override
    protected void onUpdateFriendList(boolean isSuccess, boolean isComplete) {
        activity.stopTitleProgress();
        if (!isSuccess || !RecommendedGatherListActivity.getShouldRefresh(activity)) {
            return;
        }
        RecommendedGatherListActivity.reloadFriendList(activity);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        boolean any = RecommendedGatherListActivity.getFriendCount(activity) > 0;
        RecommendedGatherListActivity.getGatherButton(activity).setVisibility(any ? View.VISIBLE : View.INVISIBLE);
        activity.refreshView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onUpdateAddFriend(boolean isSuccess, Bundle data) {
        activity.dismissProgress();
        if (!isSuccess) {
            QQToast.makeText(activity, activity.getString(R.string.gather_fail), 0).show(activity.getTitleBarHeight());
            return;
        }
        prefs().edit().putBoolean("everHasGatheredContacts", true).commit();
        RecommendedGatherListActivity.getSelectedUins(activity).clear();
        RecommendedGatherListActivity.setSelectedCount(activity, 0);
        if (activity.bottomBar.getVisibility() == View.VISIBLE) {
            RecommendedGatherListActivity.toggleBottomBar(activity, false);
        }
        RecommendedGatherListActivity.reloadFriendList(activity);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        QQToast.makeText(activity, activity.getString(R.string.gather_success), 0).show(activity.getTitleBarHeight());
    }

    @Override
    protected void onSetGenralSettings(boolean isSuccess, ArrayList<String> settings) {
        if (isSuccess) {
            prefs().edit().putBoolean("hasShownPermDlg", true).commit();
        }
    }
}
