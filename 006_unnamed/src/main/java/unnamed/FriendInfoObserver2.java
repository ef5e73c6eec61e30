/*
 * Keeps the account screen in step with friend-info and custom-head updates for one uin. A
 * friend-info update may rename the current sub-account's nickname and then refreshes the matching
 * row's two labels. Both kinds of update then queue an avatar load. Avatar loads go through
 * HeadLoadTask and HeadSetTask on one lazily created single-thread executor, so they run off the
 * UI thread in request order.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.SubAccountInfo;
import com.tencent.mobileqq.subaccount.SubAccountDataControll;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FriendInfoObserver2 extends FriendListObserver
{
	final AccountManageActivity activity;
	private ExecutorService executor;

	public FriendInfoObserver2(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	protected void onUpdateFriendInfo(String uin, boolean success)
	{
		// Failed updates and null uins are dropped before any lookup.
		if ((!success) || (uin == null))
		{
			return;
		}
		SubAccountInfo subAccountInfo = SubAccountDataControll.getInstance().getSubAccountInfo(AccountManageActivity.getCurrentUin(this.activity));
		if ((subAccountInfo != null) && (subAccountInfo.subuin != null) && (subAccountInfo.subuin.equals(uin)))
		{
			String remark = AccountManageActivity.getFriendManager(this.activity).getDisplayName(subAccountInfo.subuin, false);
			// The nickname changes only when the display name is non-empty and the stored subname
			// is empty or different. For example, a stored "" with display name "A" becomes "A".
			if ((!TextUtils.isEmpty(remark)) && ((TextUtils.isEmpty(subAccountInfo.subname)) || (!remark.equals(subAccountInfo.subname))))
			{
				subAccountInfo.subname = remark;
				this.activity.nicknameView.setText(remark);
			}
		}
		int childCount = 0;
		if (this.activity.accountListView != null)
			childCount = this.activity.accountListView.getChildCount();
		for (int i = 0; i < this.activity.accounts.size(); i++)
		{
			// childCount > i guards getChildAt, because the accounts list can be longer than the
			// rows currently attached. Only the first matching account is updated.
			if ((childCount > i) && (this.activity.accounts.get(i) != null) && (uin.equals(((SimpleAccount)this.activity.accounts.get(i)).getUin())))
			{
				TextView tv1 = (TextView)this.activity.accountListView.getChildAt(i).findViewById(2131296389);
				TextView tv2 = (TextView)this.activity.accountListView.getChildAt(i).findViewById(2131296390);
				tv1.setText(AccountManageActivity.getNameProvider(this.activity).getName(uin));
				tv2.setText(AccountManageActivity.getTitleProvider(this.activity).getTitle(uin));
				loadHead(uin, i);
				return;
			}
		}
		return;
	}

	protected void onUpdateCustomHead(boolean success, String uin)
	{
		if ((!success) || (uin == null))
		{
			return;
		}
		int childCount = 0;
		if (this.activity.accountListView != null)
			childCount = this.activity.accountListView.getChildCount();
		for (int i = 0; i < this.activity.accounts.size(); i++)
		{
			if ((childCount > i) && (this.activity.accounts.get(i) != null) && (uin.equals(((SimpleAccount)this.activity.accounts.get(i)).getUin())))
			{
				loadHead(uin, i);
				return;
			}
		}
		return;
	}

	void loadHead(String uin, int pos)
	{
		// The executor is created on first use, and its single thread means head loads never
		// overlap.
		if (this.executor == null)
			this.executor = Executors.newSingleThreadExecutor();
		this.executor.execute(new HeadLoadTask(this, uin, pos));
	}
}
