/*
 * Loads further feedback pages as the user scrolls the page's scroll view, which
 * FeedbackDetailObserver installs after the first page arrives. It acts only while the activity's
 * pending flag says more pages remain. It uses the finished flag to avoid sending a second request
 * before onQueryFeedback answers the first.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWFeedbackPageActivity;
import com.tencent.mobileqq.widget.BounceScrollView;

import java.util.Arrays;

class FeedbackScrollListener implements BounceScrollView.OnScrollChangedListener {
    final FeedbackDetailObserver observer;

    FeedbackScrollListener(FeedbackDetailObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // While a request is in flight, scrolling hides the loader row and clears pending;
        // onQueryFeedback sets pending again if more pages remain.
        if (TroopHWFeedbackPageActivity.isFeedbackPending(observer.feedbackActivity)) {
            if (TroopHWFeedbackPageActivity.isFeedbackFinished(observer.feedbackActivity)) {
                TroopHWFeedbackPageActivity.getFeedbackLoadingLayout(observer.feedbackActivity).setVisibility(View.GONE);
                TroopHWFeedbackPageActivity.setFeedbackPending(observer.feedbackActivity, false);
            } else {
                // True once the visible bottom reaches the list's bottom: height 800, scrollY 400
                // and list bottom 1200 give 0, so a request goes out. It asks for entries with
                // status 2 and 3 at the current page index, which onQueryFeedback advances after
                // each applied page.
                if (TroopHWFeedbackPageActivity.getScrollView(observer.feedbackActivity).getHeight() + TroopHWFeedbackPageActivity.getScrollView(observer.feedbackActivity).getScrollY() - TroopHWFeedbackPageActivity.getFeedbackListView(observer.feedbackActivity).getBottom() >= 0) {
                    // The flag is set before sending, so later scroll events only hide the loader
                    // until onQueryFeedback clears it. Page size 10 must match the paging test
                    // there.
                    if (!TroopHWFeedbackPageActivity.isHomeworkNotExist(observer.feedbackActivity)) {
                        // 需要分页加载啦啦
                        TroopHWFeedbackPageActivity.setFeedbackFinished(observer.feedbackActivity, true);
                        // 发送请求
                        TroopHWFeedbackPageActivity.getHomeworkHandler(observer.feedbackActivity).requestFeedbackQuery(TroopHWFeedbackPageActivity.getHomeworkId(observer.feedbackActivity), TroopHWFeedbackPageActivity.getTroopCode(observer.feedbackActivity), Arrays.asList(2, 3), TroopHWFeedbackPageActivity.getPageIndex(observer.feedbackActivity), 10, true);
                    }
                }
            }
        }
    }

    @Override
    public void onBounce(float x, float y) {

    }
}
