/*
 * Asks for confirmation before deleting a recent-file row. For each tap it builds a fresh confirm
 * handler bound to the row's holder and a cancel handler, then shows a custom dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.utils.DialogUtil;

public class RecentFileDeleteClickListener implements View.OnClickListener {
    final FMActivity activity;

    public RecentFileDeleteClickListener(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onClick(View view) {
        RecentFileAdapter.ItemHolder itemHolder = (RecentFileAdapter.ItemHolder) view.getTag();
        DeleteConfirmListener3 deleteConfirmListener3 = new DeleteConfirmListener3(this, itemHolder);
        DeleteCancelListener2 deleteCancelListener2 = new DeleteCancelListener2(this);
        // Entities with op type 1, 5 or 8 get one pair of title and message strings, and every
        // other op type gets a second pair. The button labels and handlers are the same in both
        // dialogs.
        if (itemHolder.entity.nOpType == 1 || itemHolder.entity.nOpType == 5 || itemHolder.entity.nOpType == 8) {
            DialogUtil.createCustomDialog(this.activity.getActivity(), 230, this.activity.getString(2131493063), this.activity.getString(2131493061), 2131493426, 2131493427, deleteConfirmListener3, deleteCancelListener2).show();
            return;
        }
        DialogUtil.createCustomDialog(this.activity.getActivity(), 230, this.activity.getString(2131493062), this.activity.getString(2131493060), 2131493426, 2131493427, deleteConfirmListener3, deleteCancelListener2).show();
    }
}
