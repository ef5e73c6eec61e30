/*
 * Carries out the delete chosen on the action sheet: it clears the recommendation messages for the
 * current uin with the value 4000, drops the RecommendFriend table, then finishes the activity.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.RecommendFriend;

class RecommendContactDeleteRunnable implements Runnable {

    final RecommendContactActionSheetListener outer;

    RecommendContactDeleteRunnable(RecommendContactActionSheetListener recommendcontactactionsheetlistener) {
        outer = recommendcontactactionsheetlistener;
    }

    @Override
    public void run() {
        RecommendContactActivity._access$000(outer.activity).getRecommendHandler().clearMessages(outer.activity.currentUin, 4000);
        RecommendContactActivity._access$100(outer.activity).dropTable(RecommendFriend.class);
        // Finishing comes last, so the activity closes only after both clear calls have been
        // issued.
        outer.activity.finish();
    }

}
