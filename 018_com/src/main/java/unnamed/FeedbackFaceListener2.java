/*
 * Refreshes feedback-row avatars when face images arrive. For each received uin it finds the first
 * adapter item with that uin and sets the face bitmap on the matching row's thumbnail. Rows are
 * matched by position, so child i of the list view is taken to be the view for adapter item i.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWFeedbackPageActivity;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;

import cooperation.troop_homework.model.HWFeedbackItem;

import java.util.List;

public class FeedbackFaceListener2 extends TroopHomeworkRemoteHandler.FaceReceiverListener {
    final TroopHWFeedbackPageActivity feedbackActivity;

    public FeedbackFaceListener2(TroopHWFeedbackPageActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public boolean onFaceReceived(List uins) {
        // 获取到了头像地址
        if (uins != null && !uins.isEmpty()) {
            // When the adapter, its items or the list view are missing, nothing is updated and the
            // method still returns true.
            if (TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity) != null && TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity).items != null && !TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity).items.isEmpty() && TroopHWFeedbackPageActivity.getFeedbackListView(feedbackActivity) != null) {
                // 更新来自这些uin的反馈内容布局列表
                for (Object uinObj : uins) {
                    String uin = (String) uinObj;
                    if (!TextUtils.isEmpty(uin)) {
                        for (int i = 0; i < TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity).items.size(); i++) {
                            HWFeedbackItem feedbackItem = (HWFeedbackItem) TroopHWFeedbackPageActivity.getFeedbackAdapter(feedbackActivity).items.get(i);
                            // The item's uin is turned into a string for the comparison because
                            // the received uins are strings.
                            if (feedbackItem != null && (feedbackItem.uin + "").equals(uin)) {
                                View feedbackView = TroopHWFeedbackPageActivity.getFeedbackListView(feedbackActivity).getChildAt(i);
                                if (feedbackView != null) {
                                    View thumbnailView = feedbackView.findViewById(R.id.thumbnail);
                                    if (thumbnailView instanceof ImageView) {
                                        Bitmap bitmap = feedbackActivity.appInterface.getRemoteHandler().getFaceBitmap(uin);
                                        ((ImageView) thumbnailView).setImageBitmap(bitmap);
                                        thumbnailView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Only the first item with a given uin is updated, then the search
                                // moves to the next uin.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Always true, so HeadResponseReceiver keeps this listener registered after each
        // notification instead of removing it.
        return true;
    }
}
