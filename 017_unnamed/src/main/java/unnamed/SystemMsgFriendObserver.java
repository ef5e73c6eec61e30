/*
 * Friend-list observer that keeps the system-message screen current. Successful data callbacks
 * call notifyDataSetChanged so the rows redraw. Troop-manager results close the progress dialog
 * and show a success or failure toast, acting only on types 4 to 7.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.widget.QQToast;

public class SystemMsgFriendObserver extends FriendListObserver {

	final SystemMsgActivity activity;

	public SystemMsgFriendObserver(SystemMsgActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Redraws only on success; uin and type are not used.
	 */
	protected void onUpdateAnswerAddedFriend(boolean isSuccess, String uin,
			int type) {
		if (isSuccess) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	protected void onTroopManagerSuccess(int type2, byte reqType,
			String troopCode) {
		// reqType 0 counts as success and refreshes the list. Any other reqType shows the failure
		// toast without refreshing.
		if (type2 == 4 || type2 == 5 || type2 == 6 || type2 == 7) {
			if (reqType == 0) {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				QQToast.makeText(activity,
						activity.getString(R.string.reply_success), Toast.LENGTH_SHORT)
						.setYOffset(activity.getTitleBarHeight());
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				QQToast.makeText(activity,
						activity.getString(R.string.reply_failed), Toast.LENGTH_SHORT)
						.setYOffset(activity.getTitleBarHeight());
			}
		}
	}

	/**
	 * Same 4 to 7 type filter as the success callback; a matching failure closes the dialog and
	 * shows the failure toast.
	 */
	protected void onTroopManagerFailed(int type) {
		if (type == 4 || type == 5 || type == 6 || type == 7) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			QQToast.makeText(activity, activity.getString(R.string.reply_failed),
					Toast.LENGTH_SHORT)
					.setYOffset(activity.getTitleBarHeight());
		}
	}
	
	@Override
	protected void onUpdateCustomHead(boolean isSuccess, String paramString) {
		if(isSuccess){
			activity.adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 获得群信息回调
	 */
	@Override
	protected void onGetTroopInfoResult(boolean isSuccess, String strTroopCode) {
		if(isSuccess){
			activity.adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 更新个人信息
	 */
	@Override
	protected void onUpdateFriendInfo(String paramString, boolean isSuccess) {
		if(isSuccess){
			activity.adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 非好友通知包回调
	 */
	@Override
	protected void onNoTheFriend(String uin) {
		// Refreshes every time, since this callback carries no success flag.
		activity.adapter.notifyDataSetChanged();
	}
	/**
	 * 获取羣之后回调
	 */
	@Override
	protected void onTroopSearch(boolean isSuccess, byte reqType, TroopInfo troopInfo,  boolean isEnd)
	  {
	    if (isSuccess)
	    {
	      activity.adapter.notifyDataSetChanged();
	    }
	  }
	
    /**
      * 更新头像后回调
      */
    protected void onUpdateTroopHead(boolean isSuccess, String paramString)
    {
      // Troop head updates redraw the rows only on success, like the other data callbacks.
      if (isSuccess)
        activity.adapter.notifyDataSetChanged();
    }
}
