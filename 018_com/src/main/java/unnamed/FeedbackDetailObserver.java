/*
 * Handles two asynchronous homework responses for the feedback page and writes their results
 * straight into the page activity through its static accessors. onDetailHw takes the homework
 * detail, fills the title and media list, swaps the loading view for the content and then calls
 * startFeedbackRequest, so here the feedback query is chained after the detail is shown.
 * onQueryFeedback takes one page of feedback, replaces or appends list items, decides whether more
 * pages remain and advances the page index. FeedbackScrollListener, installed here on the first
 * page, reads that index for later requests. Both callbacks expect an Object[] whose slot 0 holds
 * the payload and whose slot 1 holds a Bundle echoing the request.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWFeedbackPageActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWFeedbackItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeedbackDetailObserver extends TroopHomeworkObserver {
    /**
     * The page whose views and paging state both callbacks update; FeedbackScrollListener also
     * reaches the activity through this field.
     */
    final TroopHWFeedbackPageActivity feedbackActivity;

    public FeedbackDetailObserver(TroopHWFeedbackPageActivity activity) {
        feedbackActivity = activity;
    }

    /**
     * Ignores null or non-array results and arrays shorter than two entries, since both the
     * payload and the echoed request Bundle are read by index.
     */
    @Override
    protected void onDetailHw(boolean isSuccess, Object object) {

        if (object == null) {
            return;
        }

        if (object instanceof Object[]) {
            Object[] result = (Object[]) object;
            if (result.length < 2) {
                return;
            }
            // If slot 1 is not a Bundle, neither the error check nor the id match runs, and the
            // payload is applied regardless.
            if (result[1] instanceof Bundle) {
                Bundle bundle = (Bundle) result[1];
                int errorCode = bundle.getInt("errCode");
                // Error code 110000 is only acted on when showErrorTip did not handle it. The
                // loading text then says the homework no longer exists, and the not-exist flag is
                // set, which FeedbackScrollListener checks before requesting more pages.
                if (!TroopHomeworkUtils.showErrorTip(new WeakReference(feedbackActivity), errorCode, false) && errorCode == 110000) {
                    // 作业已经不存在了
                    TroopHWFeedbackPageActivity.getLoadingText(feedbackActivity).setText(feedbackActivity.getString(R.string.qb_troop_homework_err_hw_not_exist));
                    TroopHWFeedbackPageActivity.setHomeworkNotExist(feedbackActivity, true);
                    return;
                }
                // 判断回来的数据是否和发送时的一致, 如果不一致, 则不关心
                long contextHwId = bundle.getLong("hwId");
                long contextTroopUin = bundle.getLong("groupCode");
                // The comparison is against the activity's current values, not values captured
                // when the request was sent.
                if (contextHwId != TroopHWFeedbackPageActivity.getHomeworkId(feedbackActivity) || contextTroopUin != TroopHWFeedbackPageActivity.getTroopCode(feedbackActivity)) {
                    return;
                }
            }
            if (isSuccess && result[0] instanceof HWDetailItem) {
                HWDetailItem detailItem = (HWDetailItem) result[0];
                if (detailItem != null) {
                    // The publisher's nickname is looked up by pubUin within the current troop and
                    // shown in the title together with the detail.
                    String masterName = feedbackActivity.appInterface.getRemoteHandler().queryNickName(detailItem.pubUin, TroopHWFeedbackPageActivity.getTroopCode(feedbackActivity));
                    TroopHWFeedbackPageActivity.getTitleView(feedbackActivity).setData(detailItem, masterName, false);

                    // Media items are only set when both the list and the adapter exist.
                    if (detailItem.multiMediaItemList != null && TroopHWFeedbackPageActivity.getMediaAdapter(feedbackActivity) != null) {
                        TroopHWFeedbackPageActivity.getMediaAdapter(feedbackActivity).setItems(detailItem.multiMediaItemList, true);
                    }

                    TroopHWFeedbackPageActivity.getLoadingView(feedbackActivity).setVisibility(View.GONE);
                    TroopHWFeedbackPageActivity.getContentLayout(feedbackActivity).setVisibility(View.VISIBLE);
                    // The feedback query starts here, after the content layout has been made
                    // visible.
                    TroopHWFeedbackPageActivity.startFeedbackRequest(feedbackActivity);
                }
            }
        }

    }

    /**
     * Receives results for one feedback page, requested either through startFeedbackRequest or by
     * the scroll listener.
     */
    @Override
    protected void onQueryFeedback(boolean isSuccess, Object object) {
        // Clears the in-flight flag that FeedbackScrollListener sets before sending, so the next
        // scroll to the bottom can request another page. It is cleared even when the response is
        // later ignored.
        TroopHWFeedbackPageActivity.setFeedbackFinished(feedbackActivity, false);

        if (object == null) {
            return;
        }

        if (object instanceof Object[]) {
            Object[] result = (Object[]) object;
            if (result.length < 2) {
                return;
            }
            if (result[1] instanceof Bundle) {
                Bundle bundle = (Bundle) result[1];
                int errorCode = bundle.getInt("errCode");
                // Unlike onDetailHw, any code for which showErrorTip returns false marks the
                // homework as missing and stops here, without checking the echoed ids.
                if (!TroopHomeworkUtils.showErrorTip(new WeakReference(feedbackActivity), errorCode, false)) {
                    // 作业已经不存在了
                    TroopHWFeedbackPageActivity.setHomeworkNotExist(feedbackActivity, true);
                    return;
                } else {
                    // 判断回来的数据是否和发送时的一致, 如果不一致, 则不关心
                    long contextHwId = bundle.getLong("hwId");
                    long contextTroopUin = bundle.getLong("groupCode");
                    int contextPageIndex = bundle.getInt("pageIndex");

                    // The stored count is what the paging test below compares against the page
                    // size.
                    TroopHWFeedbackPageActivity.setLoadedCount(feedbackActivity, bundle.getInt("dataTotal"));

                    // Including pageIndex means a response is applied only for the page the
                    // activity currently expects.
                    if (contextHwId != TroopHWFeedbackPageActivity.getHomeworkId(feedbackActivity) || contextTroopUin != TroopHWFeedbackPageActivity.getTroopCode(feedbackActivity)
                            || contextPageIndex != TroopHWFeedbackPageActivity.getPageIndex(feedbackActivity)) {
                        return;
                    }

                    if (TroopHWFeedbackPageActivity.getLoadedCount(feedbackActivity) == 0) {
                        // 没有反馈内容, 不显示任何内容
                        TroopHWFeedbackPageActivity.getFeedbackContentLayout(feedbackActivity).setVisibility(View.GONE);
                        return;
                    }
                }
            }
            if (isSuccess) {
                if (result[0] instanceof List) {
                    List<HWFeedbackItem> itemList = (List<HWFeedbackItem>) result[0];
                    if (itemList != null) {
                        // Page 1 replaces the list, makes it visible and installs the scroll
                        // listener that loads later pages; each later page is appended to what is
                        // already shown.
                        if (TroopHWFeedbackPageActivity.getPageIndex(feedbackActivity) == 1) {
                            TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity).setItems(itemList, true);
                            TroopHWFeedbackPageActivity.getFeedbackListView(feedbackActivity).setVisibility(View.VISIBLE);
                            TroopHWFeedbackPageActivity.getScrollView(feedbackActivity).setOnScrollChangedListener(new FeedbackScrollListener(this));
                        } else {
                            TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity).setItems(itemList, false);
                        }

                        // With 10 items per page, a total of 25 needs three pages. After page 1,
                        // 10 < 25, and after page 2, 20 < 25, so the loader stays shown and
                        // pending stays set. After page 3, 30 >= 25, so the loader is hidden.
                        if (TroopHWFeedbackPageActivity.getPageIndex(feedbackActivity) * 10 >= TroopHWFeedbackPageActivity.getLoadedCount(feedbackActivity)) {
                            // 已经全部加载完
                            TroopHWFeedbackPageActivity.getFeedbackLoadingLayout(feedbackActivity).setVisibility(View.GONE);
                            TroopHWFeedbackPageActivity.setFeedbackPending(feedbackActivity, false);
                        } else {
                            TroopHWFeedbackPageActivity.getFeedbackLoadingLayout(feedbackActivity).setVisibility(View.VISIBLE);
                            TroopHWFeedbackPageActivity.setFeedbackPending(feedbackActivity, true);
                        }

                        // Advanced only after a non-null list was applied, so a failed response
                        // leaves the same page to be asked for again.
                        TroopHWFeedbackPageActivity.getAndIncrementPageIndex(feedbackActivity);
                    }
                }
            } else {
                // On failure the loader row stays visible as the place to show the message. Only
                // the two known server strings change its text; any other string leaves it as it
                // was.
                if (result.length < 2) {
                    return;
                }

                // 显示错误提示
                TroopHWFeedbackPageActivity.getFeedbackLoadingLayout(feedbackActivity).setVisibility(View.VISIBLE);
                if ((result[0] instanceof String) && result[0].equals("No feedback needed!")) {
                    // 没有反馈内容
                    TroopHWFeedbackPageActivity.getFeedbackLoadingText(feedbackActivity).setText(R.string.qb_troop_homework_no_feedback);
                }
                if ((result[0] instanceof String) && result[0].equals("Body contains no return value!")) {
                    // 没有反馈内容，后台出现body为空
                    TroopHWFeedbackPageActivity.getFeedbackLoadingText(feedbackActivity).setText(R.string.qb_troop_homework_no_data);
                }
            }

            // The view report runs on success and failure alike, as long as no earlier return was
            // taken. It carries the loaded count and the homework id as strings.
            if (TroopHWFeedbackPageActivity.isFirstEntry(feedbackActivity)) {
                // 上报反馈列表展示事件
                String subAction = "hmfeedback";
                String actionName = "view";

                feedbackActivity.appInterface.reportClickEvent("P_CliOper", "Pb_account_lifeservice", "", subAction, actionName, 0, 0, "" + TroopHWFeedbackPageActivity.getLoadedCount(feedbackActivity), "", "", TroopHWFeedbackPageActivity.getHomeworkId(feedbackActivity) + "");
                if (QLog.isColorLevel()) {
                    QLog.d(TroopHWFeedbackPageActivity.getClassName(feedbackActivity), 2, String.format("Report subAction: %s, actionName: %s...", subAction, actionName));
                }
            }

        }

    }
}
