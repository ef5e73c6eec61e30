/*
 * Click handler that asks the user to confirm removing a recent-file entry: it takes the row
 * holder from the view tag, builds a confirm listener bound to that holder and a dismiss listener,
 * and shows a custom dialog whose two texts depend on the entry's operation type.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.utils.DialogUtil;

public class DeleteClickListener2 implements View.OnClickListener {
	
	final FMActivity activity;
	
	public DeleteClickListener2(FMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
    {
      RecentFileAdapter.ItemHolder holder = (RecentFileAdapter.ItemHolder)view.getTag();
      // Both listeners are created before the branch, so either dialog variant gets the same pair.
      DialogInterface.OnClickListener confirmListener = new DeleteConfirmListener3(this, holder);
      DialogInterface.OnClickListener dismissListener = new DismissDialogListener4(this);
      // Operation types 1, 5 and 8 select one pair of string resources; every other type uses the
      // other pair, while buttons and listeners stay the same.
      if ((holder.entity.nOpType == 1) || (holder.entity.nOpType == 5)
      || (holder.entity.nOpType == 8)) {
        DialogUtil.createCustomDialog(activity.getActivity(), 230,
        activity.getString(R.string.file_category_offline_local),
        activity.getString(R.string.file_category_sdcard),
        R.string.cancel, R.string.chat_bubble_setting_ok, confirmListener, dismissListener).show();
      }else {
        DialogUtil.createCustomDialog(activity.getActivity(), 230,
        activity.getString(R.string.file_category_external_sdcard),
        activity.getString(R.string.file_category_received),
        R.string.cancel, R.string.chat_bubble_setting_ok, confirmListener, dismissListener).show();
      }
    }
}
