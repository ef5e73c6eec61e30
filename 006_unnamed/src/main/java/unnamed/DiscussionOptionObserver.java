/*
 * Reflects discussion results from the app layer on the ChatOptionActivity passed to the
 * constructor, reading and writing that activity's fields directly. Rename results turn the
 * activity's progress dialog into a success or failure notice and post a follow-up task to
 * uiHandler 1500 ms later. Added members, extra results and link failures end in toasts, a
 * confirmation dialog or a pending message 0 on uiHandler. A link result stores
 * activity.inviteLink and then runs InviteLinkSheetTask, whose sheet buttons go to
 * InviteLinkActionListener.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends discussion callbacks to the options screen. Most handlers drop events whose uin differs
 * from activity.targetUin, so replies for other discussions leave this page untouched.
 */
public class DiscussionOptionObserver extends DiscussionObserver {
	final com.tencent.mobileqq.activity.ChatOptionActivity activity;

	public DiscussionOptionObserver(
			com.tencent.mobileqq.activity.ChatOptionActivity activity) {
		this.activity = activity;
	}

	/**
	 * params[0] must be the created uin and params[1] a Boolean; members reload only when the uin
	 * is targetUin and both flags are true.
	 */
	protected void onDiscussionCreated(boolean isCreated, Object[] params) {
		String createdUin = (String) params[0];
		boolean bool = ((Boolean) params[1]).booleanValue();
		if ((activity.targetUin.equals(createdUin)) && (isCreated) && (bool)) {
			ChatOptionActivity.updateDiscussion(activity, activity.targetUin);
			activity.reloadMembers();
		}
	}

	@Override
	protected void onDiscussionNameChanged(boolean result, String discussUin) {
		if (activity.targetUin.equals(discussUin)) {

			if (result) {

				if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
					activity.progressDialog.setMessage(activity.getString(R.string.discussion_rename_succ));
					activity.progressDialog.setIconRes(R.drawable.face_del_icon_normal);
					activity.progressDialog.setProgressVisible(false);
					activity.uiHandler.postDelayed(new DismissAndFinishTask(this), 1500L);
				}
			} else {
				if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
					activity.progressDialog.setMessage(activity.getString(R.string.discussion_rename_fail));
					activity.progressDialog.setIconRes(R.drawable.f_icon_del);
					activity.progressDialog.setProgressVisible(false);
					activity.uiHandler.postDelayed(new DismissFailDialogTask(this), 1500L);
				}
			}
		}
	}

	@Override
	protected void onDiscussionStringResult(boolean isSuccess, String discussUin) {
		if (activity.targetUin.equals(discussUin)) {

			if (isSuccess) {
				FriendManager fm = (FriendManager) ChatOptionActivity.getDiscussionInfoApp(activity).getManager("FRIEND_MANAGER");
				// get discussion info

				DiscussionInfo de = fm.getDiscussionInfo(discussUin);
				if (de != null) {
					this.activity.displayName = de.discussionName;
					this.activity.groupNameView.setText(this.activity.displayName);
					ChatOptionActivity.getRenamedTitleView(activity).setText(this.activity.displayName);
				}

				if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
					activity.progressDialog.setMessage(activity.getString(R.string.discussion_name_modify_succ));
					activity.progressDialog.setIconRes(R.drawable.face_del_icon_normal);
					activity.progressDialog.setProgressVisible(false);
					activity.uiHandler.postDelayed(new DismissSuccessDialogTask(this), 1500L);
				}
			} else {

				// displayName changes only on success, so this puts the stored name back into both
				// views.
				this.activity.groupNameView.setText(this.activity.displayName);
				ChatOptionActivity.getRestoredTitleView(activity).setText(this.activity.displayName);
				// 更换名字失败
				if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
					activity.progressDialog.setMessage(activity.getString(R.string.discussion_name_modify_fail));
					activity.progressDialog.setIconRes(R.drawable.f_icon_del);
					activity.progressDialog.setProgressVisible(false);
					activity.uiHandler.postDelayed(new DismissResultDialogTask(this), 1500L);
				}
			}
		}
	}

	/**
	 * Each non-empty uin becomes a map with memberName and memberUin, the name falling back to the
	 * uin when no Friends record exists. Example: [123, empty, 456] with only 123 a friend named A
	 * gives maps {A,123} and {456,456} and adds 123 and 456 to memberUins.
	 */
	protected void onAddMembers(boolean isSuccess, long disscussId, ArrayList<String> addedUins) {
		// Long.valueOf throws NumberFormatException if activity.targetUin is not numeric. It is reached
		// only after the first three checks pass.
		if ((isSuccess) && (addedUins != null) && (addedUins.size() > 0) && (disscussId == Long.valueOf(activity.targetUin).longValue())) {
			ArrayList<HashMap<String, Object>> memberList = new ArrayList<HashMap<String, Object>>();
			ArrayList<String> addedMemberUins = new ArrayList<String>();
			Iterator<String> iter = addedUins.iterator();

			while (iter.hasNext()) {
				String memberUin = iter.next();
				HashMap<String, Object> member = new HashMap<String, Object>();
				if (!TextUtils.isEmpty(memberUin)) {
					FriendManager fm = (FriendManager) ChatOptionActivity.getMemberLookupApp(activity).getManager("FRIEND_MANAGER");
					Friends friend = fm.findFriend(memberUin);
					if (friend != null)
						member.put("memberName", friend.name);
					else
						member.put("memberName", memberUin);

					member.put("memberUin", memberUin);
					memberList.add(member);
					addedMemberUins.add(memberUin);
				}
			}

			// This method keeps no reference to memberList after sorting; only the uins are added
			// to activity.memberUins.
			activity.sortMembersByPinyin(memberList);
			activity.memberUins.addAll(addedMemberUins);
			activity.showToast(R.drawable.face_del_icon_normal, activity.getString(R.string.add_member_sucess));
			// The guard keeps at most one message 0 pending, so several additions in a row queue a
			// single one.
			if (!activity.uiHandler.hasMessages(0))
				activity.uiHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * A null or whitespace-only message is replaced by the net_exception text before the uin and
	 * code are checked, so either path always has text to show.
	 */
	protected void onDiscussionExtraResult(Object[] params) {
		String discussionUin = (String) params[0];
		int resultCode = ((Integer) params[1]).intValue();
		String resultMessage = (String) params[2];

		if (resultMessage == null || resultMessage.trim().equals("")) {
			resultMessage = activity.getString(R.string.net_exception);
		}

		// Only codes 10001 and 10002 take the dialog path, and its listener gets discussionUin.
		if (activity.targetUin.equals(discussionUin))
			if ((10001 != resultCode) && (10002 != resultCode)) {
				// 显示错误消息
				activity.showToast(R.drawable.f_icon_del, resultMessage);
			} else {
				// 弹框确认后删除该讨论组会话并关闭页面
				DialogUtil
						.createCustomDialog(
								activity,
								230,
								null,
								resultMessage,
								new RemoveMemberClickListener(this, discussionUin),
								null).show();
			}
	}
	
	/**
	 * The loading animation is stopped and dropped and the link icon restored on both outcomes;
	 * loadingDrawable must implement Animatable or the cast throws.
	 */
	protected void onDiscussionUrlResult(boolean success,
			int resultCode, long expireTime, String inviteLink) {
		if (activity.loadingDrawable != null) {
			((Animatable) activity.loadingDrawable).stop();
			activity.loadingDrawable = null;
		}

		if (activity.iconView != null) {
			activity.iconView.setImageResource(R.drawable.link_icon);
		}

		if (success) {
			// Stored first because InviteLinkSheetTask and InviteLinkActionListener read the link
			// from the activity, not from this call.
			activity.inviteLink = inviteLink;
			 LinearLayout sharePanel = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.share_invite_link_panel, null);
			activity.runOnUiThread(new InviteLinkSheetTask(this, expireTime , sharePanel));
		} else {
			String tipStr = "获取讨论组链接失败";
			// Codes 1 and 2 replace the generic failure text; other codes keep it.
			switch (resultCode) {
			case 1:
				tipStr = "讨论组不存在";
				break;
			case 2:
				tipStr = "你已不在此讨论组";
				break;
			}
			activity.showToast(R.drawable.f_icon_del, tipStr);
		}
	}

}
