/*
 * Applies friend-list, troop and head-image results to a ChatOptionActivity, choosing what to
 * update from the activity's uinType and matching incoming uins against targetUin, the current
 * user's uin or tags on member-grid face views. It shares the activity's fields directly:
 * troopInfo is replaced by several handlers, memberMaps entries are edited in place, and view
 * refreshes are requested through uiHandler as message 0 or as posted Runnables such as
 * TroopMemoUpdateTask and TroopMemberNameSetter. Troop-manager results reuse the activity's
 * progress dialog, showing a success or failure text and posting a dismiss task 1500 ms later.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TroopInfoObserver2 extends FriendListObserver {
	final com.tencent.mobileqq.activity.ChatOptionActivity activity;

	public TroopInfoObserver2(com.tencent.mobileqq.activity.ChatOptionActivity activity) {
		this.activity = activity;
	}

	// 设置备注回调
	protected void onSetComment(boolean result, String uin, String commenName, byte flag) {
		// Nothing happens on failure. For uinType 0 only the first memberMaps entry is checked,
		// and an empty comment there falls back to FriendManager's display name; for uinType 3000
		// every entry is scanned and the first matching memberUin gets commenName as given, even
		// if empty.
		if (result)
			if (this.activity.uinType == 0) {

				if ((this.activity.memberMaps != null) && (this.activity.memberMaps.size() > 0)) {
					HashMap<String, Object> member = (HashMap<String, Object>) this.activity.memberMaps.get(0);
					String firstUin = (String) member.get("memberUin");

					if ((firstUin != null) && (firstUin.equals(uin))) {
						if (TextUtils.isEmpty(commenName)) {
							FriendManager fm = (FriendManager) ChatOptionActivity.getCommentApp(activity).getManager("FRIEND_MANAGER");
							if (fm != null) {
								commenName = fm.getDisplayName(firstUin);
							}
						}

						// The map is the same object held in memberMaps, so the new name is
						// visible to the activity without storing anything back.
						member.put("memberName", commenName);
						ChatOptionActivity.getMemberNameView(activity).setText(commenName);
						
						if (!this.activity.uiHandler.hasMessages(0)) {
							this.activity.uiHandler.sendEmptyMessage(0);
						}
					}
				}
			} else if (this.activity.uinType == 3000) {
				Iterator it = this.activity.memberMaps.iterator();

				while (it.hasNext()) {
					HashMap<String, Object> map = (HashMap<String, Object>) it.next();
					String memberUin = (String) map.get("memberUin");
					if ((memberUin != null)
							&& (memberUin.compareTo(uin) == 0)) {
						map.put("memberName", commenName);
						if (!this.activity.uiHandler.hasMessages(0))
							this.activity.uiHandler.sendEmptyMessage(0);
						break;
					}
				}
			}
	}

	/**
	 * Matched case-insensitively against targetUin, and the image is reloaded through the troop
	 * head loader rather than taken from the callback.
	 */
	protected void onUpdateTroopHead(boolean result, String uin) {
		if ((result) && (uin != null) && (uin.equalsIgnoreCase(this.activity.targetUin))) {
			this.activity.avatarView.setImageDrawable(ChatOptionActivity.getTroopHeadLoader(activity).getDrawable(this.activity.targetUin));
		}
	}

	protected void onSetGenralSettingsTroopFilter(boolean success,
			Map<String, Integer> filterSettings) {
		// Only failure is handled, by dismissing the progress and showing a failure toast; success
		// changes nothing here.
		if (!success) {
			this.activity.dismissProgress();
			this.activity.showToast(R.drawable.f_icon_del, this.activity.getString(R.string.e_setting_failed));
		}
	}

	protected void onSetGenralSettings(boolean success, ArrayList<String> paramArrayList) {

	}

	@Override
	protected void onGetGenralSettings(boolean success, int paramInt,
			boolean paramBoolean2) {
		// Settings are rebound only while the filter sheet is still showing and the activity is
		// alive, so a reply after the sheet closes is ignored.
		if ((success) && (ChatOptionActivity.getGeneralSettings(activity) != null)
				&& (this.activity.filterSheet != null) && (this.activity.filterSheet.isShowing())
				&& (!this.activity.isFinishing()))
			activity.bindSettings(ChatOptionActivity.getGeneralSettings(activity));
	}

	protected void onGetMutilTroopInfoResult(boolean sucess,
			ArrayList<TroopInfo> troopInfos) {
		// Only the first TroopInfo matching activity.targetUin is used; the method returns right after
		// it.
		if ((sucess) && ((1 == this.activity.uinType)) && (this.activity.targetUin != null) && (troopInfos != null)) {
			for (int i = 0; i < troopInfos.size(); i++) {
				TroopInfo info = (TroopInfo) troopInfos.get(i);
				if ((info == null) || (info.troopuin == null) || (!info.troopuin.equalsIgnoreCase(this.activity.targetUin))) {
					continue;
				}
				// The match becomes activity.troopInfo before the detailed request, which is sent
				// with that entry's dwTimeStamp.
				activity.troopInfo = info;
				this.activity.friendListHandler.requestTroopInfo(
						this.activity.targetUin, (byte) 1,
						info.dwTimeStamp, 0);

				// Memo and member count are captured now, but the troopInfo that
				// TroopMemoUpdateTask rebinds is read when the task runs and may have been
				// replaced by then.
				final String troopMemo = info.troopmemo;
				final int sumNum = info.wMemberNum;
				this.activity.uiHandler.post(new TroopMemoUpdateTask(this,
						troopMemo, sumNum));

				return;
			}
		}
	}

	@Override
	protected void onModifyTroopInfoResult(boolean sucess,
			ArrayList<TroopMemberCardInfo> cardInfos) {
		// Only the first card whose memberuin equals the current user's uin, ignoring case, is
		// applied, and the success toast shows only then; with no matching card, success changes
		// nothing visible.
		if ((sucess) && (1 == this.activity.uinType)) {
			if (cardInfos != null) {
				for (int i = 0; i < cardInfos.size(); i++) {
					TroopMemberCardInfo troopMemberInfoItem = (TroopMemberCardInfo) cardInfos
							.get(i);
					if ((troopMemberInfoItem == null)
							|| (troopMemberInfoItem.memberuin == null)
							|| (!troopMemberInfoItem.memberuin
							.equalsIgnoreCase(ChatOptionActivity.getCurrentUserForCardModify(activity).getUin()))) {
						continue;
					}

					// Null and empty names both become null, which TextView shows as empty text.
					// Example: an empty name gives null, a name Bob stays Bob.
					String name = troopMemberInfoItem.name != null ? (troopMemberInfoItem.name
							.length() == 0 ? null
							: troopMemberInfoItem.name) : null;
					this.activity.memberNameView.setText(name);
					QQToast.makeText(this.activity.getApplicationContext(),
							R.string.group_card_modify_success, 1).showWithOffset(this.activity.getTitleBarHeight());

					return;
				}
			}
		} else if ((!sucess) && (1 == this.activity.uinType)) {
			this.activity.showToast(R.drawable.f_icon_del, this.activity.getString(R.string.troop_card_modify_fail));
		}
	}

	@Override
	protected void onModifyTroopInfoPushResult(boolean sucess,
			ArrayList<TroopMemberCardInfo> cardInfos) {
		// Same matching as onModifyTroopInfoResult but without a toast, and a failure does
		// nothing.
		if ((sucess) && (1 == this.activity.uinType)) {
			if (cardInfos != null) {
				for (int i = 0; i < cardInfos.size(); i++) {
					TroopMemberCardInfo troopMemberInfoItem = (TroopMemberCardInfo) cardInfos
							.get(i);
					if ((troopMemberInfoItem == null)
							|| (troopMemberInfoItem.memberuin == null)
							|| (!troopMemberInfoItem.memberuin
							.equalsIgnoreCase(ChatOptionActivity.getCurrentUserForCardPush(activity).getUin()))) {
						continue;
					}

					String name = troopMemberInfoItem.name != null ? (troopMemberInfoItem.name
							.length() == 0 ? null
							: troopMemberInfoItem.name) : null;
					this.activity.memberNameView.setText(name);
					return;
				}
			}
		} else if ((!sucess) && (1 == this.activity.uinType)) {
		}
	}

	@Override
	protected void onGetTroopMemberCardInfoResult(boolean sucess,
			ArrayList<TroopMemberCardInfo> cardInfos) {
		// The first card for the current user is handed to TroopMemberNameSetter on uiHandler, and
		// the method returns right after posting it.
		if ((sucess) && ((1 == this.activity.uinType)) && (cardInfos != null)) {
			for (int i = 0; i < cardInfos.size(); i++) {
				TroopMemberCardInfo troopMemberInfoItem = (TroopMemberCardInfo) cardInfos
						.get(i);
				if ((troopMemberInfoItem == null)
						|| (troopMemberInfoItem.memberuin == null)
						|| (!troopMemberInfoItem.memberuin
								.equalsIgnoreCase(ChatOptionActivity.getCurrentUserForCardInfo(activity).getUin()))) {
					continue;
				}

				this.activity.uiHandler.post(new TroopMemberNameSetter(this,
						troopMemberInfoItem));

				return;
			}
		}
	}

	@Override
	protected void onTroopManagerSuccess(int cmdResult, byte subCmd,
			String paramString) {
		// cmdResult 2 and 9 share the dialog texts and differ only in the task posted after 1500
		// ms; subCmd 0 is the success path and any other subCmd the failure path. cmdResult 3 only
		// refreshes the member count, and other values are ignored.
		if (cmdResult == 2) {
			if (subCmd == 0) {
				
				if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
					this.activity.progressDialog.setMessage(this.activity.getString(R.string.discussion_rename_succ));
					this.activity.progressDialog.setIconRes(R.drawable.face_del_icon_normal);
					this.activity.progressDialog.setProgressVisible(false);
					this.activity.uiHandler.postDelayed(new DismissAndFinishTask2(this), 1500L);
					
				}
			} else {
				
				if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()  && !this.activity.isFinishing()) {
					this.activity.progressDialog.setMessage(this.activity.getString(R.string.discussion_rename_fail));
					this.activity.progressDialog.setIconRes(R.drawable.f_icon_del);
					this.activity.progressDialog.setProgressVisible(false);
					this.activity.uiHandler.postDelayed(new DismissDialogRunnable(this), 1500L);
				}
				
			}
		} else if (cmdResult == 3) {
			if (subCmd == 0) {
				// The count comes from FriendManager's cached TroopInfo; example: wMemberNum 42
				// gives the text 42人. Without a cached entry or a count view nothing changes.
				FriendManager fm = (FriendManager) ChatOptionActivity.getTroopCountApp(activity).getManager("FRIEND_MANAGER");
				TroopInfo troopInfo = fm.getTroopInfo(this.activity.targetUin);
				if (troopInfo != null) {
					if (this.activity.memberNumView != null) {
						this.activity.memberNumView.setText(String.valueOf(troopInfo.wMemberNum) + "人");
					}
				}
			}
		} else if (cmdResult == 9) {
			if (subCmd == 0) {
				if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
					this.activity.progressDialog.setMessage(this.activity.getString(R.string.discussion_rename_succ));
					this.activity.progressDialog.setIconRes(R.drawable.face_del_icon_normal);
					this.activity.progressDialog.setProgressVisible(false);
					this.activity.uiHandler.postDelayed(new DismissAndCloseTask(this), 1500L);
					
				}
			} else {
				
				if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
					this.activity.progressDialog.setMessage(this.activity.getString(R.string.discussion_rename_fail));
					this.activity.progressDialog.setIconRes(R.drawable.f_icon_del);
					this.activity.progressDialog.setProgressVisible(false);
					this.activity.uiHandler.postDelayed(new DismissDialogTask(this), 1500L);
				}
			}
		}
	}

	@Override
	protected void onTroopManagerFailed(int cmdResult) {
		// For 2 or 9, a showing dialog shows the failure for 1500 ms and is then dismissed; without
		// one, finish() runs at once.
		if ((cmdResult == 2) || (cmdResult == 9)) {
			if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && !this.activity.isFinishing()) {
				this.activity.progressDialog.setMessage(this.activity.getString(R.string.discussion_rename_fail));
				this.activity.progressDialog.setIconRes(R.drawable.f_icon_del);
				this.activity.progressDialog.setProgressVisible(false);
				this.activity.uiHandler.postDelayed(new DismissDialogOnlyRunnable(this), 1500L);
			} else {
				this.activity.finish();
			}
		}
	}

	@Override
	protected void onTroopSearch(boolean isSuccess, byte paramByte1,
			TroopInfo foundTroop, boolean paramBoolean) {
		// Matched on troopcode and only for uinType 2. A null troop name falls back to targetUin,
		// and a null or empty fingertroopmemo shows the text_modify_tips5 string instead.
		if ((isSuccess) && (2 == this.activity.uinType)
				&& (foundTroop.troopcode.equals(this.activity.targetUin))) {
			this.activity.displayName = ((foundTroop.troopname == null) ? this.activity.targetUin
					: foundTroop.troopname);
			this.activity.nameView.setText(this.activity.displayName);

			if ((foundTroop.fingertroopmemo == null)
					|| (foundTroop.fingertroopmemo.equals(""))) {
				this.activity.introView.setText(this.activity
						.getString(R.string.text_modify_tips5));
			} else {
				this.activity.introView
						.setText(foundTroop.fingertroopmemo);
			}
			this.activity.groupOption = (short) foundTroop.cGroupOption;
		}
	}

	@Override
	protected void onGetTroopInfoResult(boolean sucess, String troopUin) {
		if (QLog.isColorLevel())
			QLog.i("Q.profilecard.Troop", 2,
					new StringBuilder().append("ChatOpA|onGetTroopInfoResult|isSuc : ")
							.append(sucess).append("| uin : ")
							.append(troopUin).toString());
		// troopInfo is reloaded from FriendManager, since the callback carries only the uin; it
		// may be null, and initTroopViews, bindTroopInfo and refreshViews still run in that order.
		if ((this.activity.targetUin.equals(troopUin)) && (sucess) && (1 == this.activity.uinType)) {

			final FriendManager fm = (FriendManager) ChatOptionActivity.getTroopInfoApp(activity).getManager("FRIEND_MANAGER");
			activity.troopInfo = fm.getTroopInfo(this.activity.targetUin);
			if ((activity.troopInfo != null) && (QLog.isColorLevel())) {
				QLog.i("Q.profilecard.Troop",
						2,
						new StringBuilder()
								.append("ChatOpA|onGetTroopInfoResult| strQZonePhotoUrls : ")
								.append(activity.troopInfo.strQZonePhotoUrls)
								.toString());
			}
			this.activity.initTroopViews();
			activity.bindTroopInfo(activity.troopInfo);
			this.activity.refreshViews();
		}
	}

	/**
	 * For uinType other than 1, 2 and 3000 the member grid is searched first for a face view
	 * tagged with headUin; a hit updates that face and returns, so the avatar is not updated by
	 * the same call even if headUin is also targetUin. Only when no face matches, or the grid step
	 * is skipped, is headUin compared with targetUin for the avatar.
	 */
	protected void onUpdateCustomHead(boolean success, String headUin) {
		if ((success)
				&& (1 != this.activity.uinType)
				&& (2 != this.activity.uinType) 
				&& (3000 != this.activity.uinType)
				&& (this.activity.memberGrid != null)) {
			for (int i = 0; i < this.activity.memberGrid.getChildCount(); i++) {
				View child  = this.activity.memberGrid.getChildAt(i);
				ImageView faceView = (ImageView) child.findViewById(R.id.member_face);
				String tagUin = (String) faceView.getTag();
				if ((tagUin != null) && (tagUin.equals(headUin))) {
					Drawable headDrawable = ChatOptionActivity.getMemberHeadLoader(activity)
							.getDrawable(0, headUin, false, true);
					faceView.setBackgroundDrawable(headDrawable);
					return;
				}
			}
		}
		if ((success) && (headUin != null) && (headUin.equals(this.activity.targetUin))
				&& (this.activity.avatarView != null)) {
			Drawable headDrawable = ChatOptionActivity.getAvatarLoader(activity)
					.getDrawable(0, this.activity.targetUin, false, true);
			this.activity.avatarView.setImageDrawable(headDrawable);
			return;
		}
	}

	@Override
	protected void onUpdateCustomHead(boolean success,
			String headUin, String paramString2) {
		// Used for uinType 3000: only grid faces are updated, the first whose tag equals headUin,
		// and the loader also receives targetUin.
		if ((success) && (3000 == this.activity.uinType)) {
			for (int i = 0; i < this.activity.memberGrid.getChildCount(); i++) {
				View child = this.activity.memberGrid.getChildAt(i);
				ImageView faceView = (ImageView) child.findViewById(R.id.member_face);
				String tagUin = (String) faceView.getTag();
				if ((tagUin != null) && (tagUin.equals(headUin))) {
					Drawable headDrawable = ChatOptionActivity.getDiscussionMemberHeadLoader(activity)
							.getDrawable(0, headUin, false, true,
									this.activity.targetUin);
					faceView.setBackgroundDrawable(headDrawable);
					return;
				}
			}
		}
	}

	@Override
	protected void onUpdateMobileQQHead(boolean success,
			String headUin, Drawable pushedDrawable) {
		// headUin is compared with the activity's getHeadUin value, not targetUin, and the image
		// is reloaded through the mobile head loader.
		if ((success) && (headUin != null) && (this.activity.avatarView != null)
				&& (ChatOptionActivity.getHeadUin(activity) != null)
				&& (headUin.equals(ChatOptionActivity.getHeadUin(activity)))) {
			Drawable headDrawable = ChatOptionActivity.getMobileHeadLoader(activity)
					.getDrawable(headUin, true);
			this.activity.avatarView.setImageDrawable(headDrawable);
		}
	}

	@Override
	protected void onModifyTroopInfo(boolean success,
			TroopInfo modifiedInfo) {
		// Results with no info or for another troop return before the outcome is checked, so a
		// failure for another troop shows no toast.
		if ((modifiedInfo == null)
				|| (!this.activity.targetUin.equals(modifiedInfo.troopuin))) {
			return;
		}
		if (success) {
			QQToast.makeText(this.activity,
					this.activity.getString(R.string.modify_troop_name_success),
					0).showWithOffset(this.activity.getTitleBarHeight());
			// modifiedInfo replaces activity.troopInfo first, so the name and memo views and
			// refreshViews all use the new values.
			this.activity.troopInfo = modifiedInfo;
			this.activity.nameView.setText(this.activity.troopInfo.troopname);
			this.activity.memoView.setText(this.activity.troopInfo.troopmemo);
			this.activity.refreshViews();
		} else {
			QQToast.makeText(this.activity,
					this.activity.getString(R.string.modify_troop_name_faid),
					0).showWithOffset(this.activity.getTitleBarHeight());
		}
	}
}
