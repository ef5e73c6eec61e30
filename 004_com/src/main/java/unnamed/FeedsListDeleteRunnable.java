/*
 * Deferred task that builds and shows an action sheet on the feed list helper's activity, with a
 * delete button and a cancel button. It keeps the helper, uin and content so the
 * FeedsListDeleteSheetListener it installs can act on the choice, since that listener receives
 * this task.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;
import com.tencent.mobileqq.R;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

/**
 * feedList删除
 */
public class FeedsListDeleteRunnable implements Runnable {
    final FeedsListHelper helper;
    final Long uin;
    final String content;

    public FeedsListDeleteRunnable(FeedsListHelper paramFeedsListHelper, Long paramLong, String paramString) {
        this.helper = paramFeedsListHelper;
        this.uin = paramLong;
        this.content = paramString;
    }

    public void run() {
        ActionSheet localActionSheet = (ActionSheet)ActionSheetHelper.createDialog(FeedsListHelper.getActivity(this.helper), null);
        localActionSheet.addButton(R.string.delete_btn, 3);
        localActionSheet.addCancelButton(R.string.cancel);
        localActionSheet.setOnButtonClickListener(new FeedsListDeleteSheetListener(this, localActionSheet));
        localActionSheet.show();
    }
}
