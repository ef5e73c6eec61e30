/*
 * Holds the divider and label TextViews of one inflated split-dialog row, kept as that row view's
 * tag.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitDialogViewHolder
{

    SplitDialogViewHolder(QQCustomSplitDialog dialog)
    {
        this.dialog = dialog;
    }

    final QQCustomSplitDialog dialog;
    TextView divider;
    TextView label;
}
