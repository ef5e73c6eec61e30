/*
 * Holder stored in each split row's tag so the adapter reuses that row's button view and title
 * view.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitViewHolder
{

    SplitViewHolder(QQCustomSplitDialog qqcustomsplitdialog)
    {
        dialog = qqcustomsplitdialog;
    }

    TextView buttonView;
    final com.tencent.mobileqq.utils.QQCustomSplitDialog dialog;
    TextView titleView;
}
