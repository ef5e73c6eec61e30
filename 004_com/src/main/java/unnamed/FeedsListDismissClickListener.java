/*
 * Click handler that only closes the feed list helper's dialog, and only when the dialog exists
 * and is showing; when it does not, the click does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.Feeds.FeedsListHelper;

/**
 * feedList对话框关闭
 */
public class FeedsListDismissClickListener implements View.OnClickListener {
    final FeedsListHelper helper;

    public FeedsListDismissClickListener(FeedsListHelper paramFeedsListHelper)
    {
        this.helper = paramFeedsListHelper;
    }

    public void onClick(View view) {
        if ((FeedsListHelper.getDialog(this.helper) != null) && (FeedsListHelper.getDialog(this.helper).isShowing())) {
            FeedsListHelper.getDialog(this.helper).dismiss();
        }
    }
}
