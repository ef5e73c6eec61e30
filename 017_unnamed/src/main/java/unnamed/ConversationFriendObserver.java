/*
 * Turns friend-list and troop callbacks into updates of the Conversation's recent-contact list,
 * acting only through the Conversation passed to the constructor. Most handlers simply call
 * refreshList() on success. Avatar callbacks instead patch the matching visible rows through
 * updateFaceImage. Troop filter callbacks add or remove troops in TroopAssistantManager and delete
 * recent entries whose filter type is 3. Several troop-info callbacks coalesce into one delayed
 * handler message 1009, and some work runs on a new thread or is posted to the UI.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HeaderViewListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConversationFriendObserver extends FriendListObserver{
  /**
   * Target of every handler: its list view, handler, managers and message cache are reached only
   * through this field, fixed at construction.
   */
  final Conversation conversation;
  public ConversationFriendObserver(Conversation conversation){
    this.conversation = conversation;
  }
	protected void onUpdateRecentList() {
		QLog.i("reflesh_recentlist", "from_onupdaterecentlist");
	  conversation.refreshList();
	}

	/**
	 * A failed deletion, or one reported with null data, leaves the list untouched.
	 */
	protected void onUpdateDelFriend(boolean isSuccess, Object data) {
		if (isSuccess && data != null) {
			QLog.i("reflesh_recentlist", "from_onupdatedelfriend");
			conversation.refreshList();
		}
	}

	protected void onUpdateFriendList(boolean isSuccess, boolean hasFriend) {
		if (isSuccess && hasFriend) {
			QLog.i("reflesh_recentlist", "from_onupdatefriendlist");
		  conversation.refreshList();
		}
	}

	/**
	 * Redraws avatars of visible rows whose RecentUser has this uin and whose group flag matches
	 * flag, where type 1 counts as a group. Tag -2 holds the row's RecentUser and tag -1 its
	 * holder. For example, ("123", true) updates a group row with uin "123" but not a friend row
	 * with the same uin.
	 */
	private void updateFaceImage(String uin, boolean flag) {
		int i = conversation.listView.getChildCount();
		View child;
		Object object;
		RecentListAdapter.RecentListHolder holder;
		RecentUser user;
		String userUin;
		boolean group;
		// Starts at the first visible child. After it, the first child with no tag -2 ends the
		// scan, leaving later children untouched.
		for (int j = 0;j < i; j ++) {
			child = conversation.listView.getChildAt(j);
			object = child.getTag(-2);
			if (object == null) {
				// A first child without the tag is skipped rather than ending the scan, so a
				// leading row of another kind does not stop the update.
				if (j == 0) continue;
				break;
			}
			holder = (RecentListAdapter.RecentListHolder)child.getTag(-1);
			user = (RecentUser)object;
			userUin = user.uin;
			group = (user.type == 1);

			if (!uin.equals(userUin) || group != flag) continue;
			// The adapter may be a HeaderViewListAdapter wrapping the RecentListAdapter; the
			// wrapped adapter is then cast and updated the same way.
			if (conversation.listView.getListAdapter() instanceof RecentListAdapter) {
				((RecentListAdapter)conversation.listView.getListAdapter()).updateFace(uin, holder, flag);
				QLog.i("Conversation", "updateFaceImage");
			} else if (conversation.listView.getListAdapter() instanceof HeaderViewListAdapter) {
				((RecentListAdapter)((HeaderViewListAdapter)conversation.listView.getListAdapter()).getWrappedAdapter()).updateFace(uin, holder, flag);
			}
		}
	}

	/**
	 * The filter type comes from troopManager, not from the map's values. Type 2 adds the troop to
	 * the assistant and any other type removes it. Type 3 also deletes its group recent entry from
	 * FriendManager, the conversation and the message cache. A null or empty map returns after
	 * logging, with no refresh.
	 */
	protected void onSetGenralSettingsTroopFilter(boolean isSuccess, Map<String, Integer> filter) {
		if (filter != null) {
			QLog.d("troopassist", "onSetGenralSettingsTroopFilter:" + isSuccess + "_" + filter.size());
		} else {
			QLog.d("troopassist", "onSetGenralSettingsTroopFilter:" + isSuccess + "_" + filter);
		}
		if (filter == null || filter.size() <= 0) {
			return;
		}
		FriendManager friendManager = (FriendManager)conversation.app.getManager("FRIEND_MANAGER");
		for (Map.Entry<String, Integer> entry : filter.entrySet()) {
			int type = conversation.troopManager.getTroopMsgFilter(entry.getKey());
			if (type == 2) {
				TroopAssistantManager.getInstance().addTroop(entry.getKey(), conversation.troopFilterOn);
			} else {
				TroopAssistantManager.getInstance().removeTroop(entry.getKey(), conversation.troopFilterOff);
			}
			if (type == 3) {
				// Exceptions here are swallowed, so one troop's failure does not stop the loop or
				// the final refresh.
				try {
					RecentUser recentuser = friendManager.findRecentUser(entry.getKey(), 1);
					if (recentuser != null) {
						friendManager.removeRecentUser(recentuser);
						conversation.removeRecentUser(recentuser.uin, 1);
						conversation.listViewWrapper.getMessageCache().removeRecent(recentuser.uin, recentuser.type);
					}
				} catch (Exception exception) {}
			}

		}
		QLog.i("reflesh_recentlist", "from_onSetGenralSettingsTroopFilter");
		conversation.refreshList();
	}

	protected void onGetHeadInfo(boolean isSuccess, Setting property) {
		QLog.d("cardpush", "Conversation onGetHeadInfo isSuccess = " + isSuccess);
		if (isSuccess) {
			conversation.refreshList();
			QLog.i("reflesh_recentlist", "from_ongetheadinfo");
		}
	}

	/**
	 * Runs whatever isSuccess is: reinitialises assistant settings, removes group entries (type 1)
	 * whose filter is 3 from the same three places as the filter callback, then refreshes.
	 */
	protected void onGetGenralSettings(boolean isSuccess, int opertion, boolean isFirst) {
		FriendManager friendmanager = (FriendManager)conversation.app.getManager("FRIEND_MANAGER");
		TroopAssistantManager.getInstance().initSettings(conversation.troopFilterFlag);
		List list = friendmanager.getRecentList();
		if (list != null && list.size() > 0) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				RecentUser recentuser = (RecentUser)iterator.next();
				if (recentuser.type == 1 && conversation.troopManager.getTroopMsgFilter(recentuser.uin) == 3) {
					friendmanager.removeRecentUser(recentuser);
					conversation.removeRecentUser(recentuser.uin, 1);
					conversation.listViewWrapper.getMessageCache().removeRecent(recentuser.uin, recentuser.type);
				}
			}
		}
		conversation.refreshList();
		QLog.i("reflesh_recentlist", "from_onGetGenralSettings");
	}

	/**
	 * The user's own uin triggers handler message 10000; any other uin updates only friend rows
	 * (flag false). uin must be non-null for equals.
	 */
	protected void onUpdateCustomHead(boolean isSuccess, String uin) {
		QLog.d("head", "ContactsActivity.onUpdateCustomHead: uin:" + uin + ", success :" + isSuccess);
		if (isSuccess) {
			if (uin.equals(conversation.accountInfo.getCurrentUin()))
				conversation.handler.sendEmptyMessage(10000);
			else {
				updateFaceImage(uin, false);
			}
		}
	}

	protected void onGetTroopNickNameFinish(boolean isSuccess, long lOwnerUin, long[] longs, String[] strings) {
		if (isSuccess) {
			conversation.refreshList();
			QLog.i("reflesh_recentlist", "from_ongettroopnicknamefinish");
		}
	}

	/**
	 * Troops are refreshed even when the update failed.
	 */
	protected void onUpdateTroopList(boolean isSuccess) {
		TroopAssistantManager.getInstance().refreshTroops(conversation.troopUpdateArg);
	}

	protected void onGetTroopMemberCardInfoResult(boolean isSuc, ArrayList<TroopMemberCardInfo> cardInfoList, boolean bSaved2DBSuccess) {
		QLog.d("handlerGetTroopMemberCardInfoList", "Conversation isSuc = " + isSuc + ", bSaved2DBSuccess = " + bSaved2DBSuccess);
		if (isSuc && cardInfoList != null && cardInfoList.size() > 0 && bSaved2DBSuccess) {
			conversation.refreshList();
			QLog.i("reflesh_recentlist", "from_ongetTroopMembercardinforesult");
		}
	}

	protected void onUpdateTroopHead(boolean isSuccess, String uin) {
		if (isSuccess) {
			updateFaceImage(uin, true);
		}
	}
	/**
	 * Acts only when uin is the current account: sends message 10000, then posts an
	 * AdapterRefreshTask to the UI.
	 */
	void refreshOnAccount(String uin){
	  if (uin.equals(conversation.appInterface.getAccount())){
      conversation.handler.obtainMessage(10000).sendToTarget();
      conversation.postToUi(new AdapterRefreshTask(this));
    }
	}

	protected void onUpdateFriendInfo(String uin, boolean isSuccess) {
		QLog.d("dealSysMsgContent", "onUpdateFriendInfo uin = " + uin + ", isSc = " + isSuccess);
		if (isSuccess) {
			// Changes to the current user are handled on a new thread by UinRefreshTask; any other
			// friend just refreshes the list.
			if (conversation.friendInfo.getCurrentUin() != null && ((conversation.friendInfoWrapper.getCurrentUin().equals(uin)))) {
			  new Thread(new UinRefreshTask(this, uin)).start();
			} else {
				conversation.refreshList();
				QLog.i("reflesh_recentlist", "from_onupdatefriendinfo");
			}
		}
	}

	protected void onNoTheFriend(String account) {
		conversation.refreshList();
		QLog.i("reflesh_recentlist", "from_onNoTheFriend");
	}

	protected void onUpdateOnlineFriend(boolean isSuccess, String[] onlineFriends) {
		if (isSuccess) {
		  // The reload runs on a new thread, not on the calling one.
		  new Thread(new MessageReloadTask(this)).start();
		}
	}

	/**
	 * Only two combinations act: type 6 with strType 0 refreshes troops and sends 1008, and type 2
	 * with strType 0 removes the quit troop and refreshes. Everything else is ignored.
	 */
	protected void onTroopManagerSuccess(int type, byte strType, String troopUin) {
		if (type == 6) {
			if (strType == 0) {
				TroopAssistantManager.getInstance().refreshTroops(conversation.troopManagerFlag);
				conversation.handler.sendEmptyMessage(1008);
			}
		} else if (type == 2 && strType == 0) {
			TroopAssistantManager.getInstance().removeQuitTroop(troopUin, conversation.troopSearchArg);
			QLog.i("reflesh_recentlist", "from_ontroopmanagersuccess");
			conversation.refreshList();
		}

	}

	protected void onSetComment(boolean isSuccess, String mExistUin, String remarks, byte strType) {
		if (isSuccess) {
			// Removing the pending 1009 before reposting debounces: several successes within 500
			// ms yield a single message, 500 ms after the last.
			conversation.handler.removeMessages(1009);
			conversation.handler.sendEmptyMessageDelayed(1009, 500L);
		}
	}

	protected void onGetTroopInfoResult(boolean isSuccess, String troopUin) {
		if (isSuccess) {
			// Shares message 1009 with onSetComment and onTroopSearch, so bursts across all three
			// also coalesce.
			conversation.handler.removeMessages(1009);
			conversation.handler.sendEmptyMessageDelayed(1009, 500L);
		}
	}

	protected void onTroopSearch(boolean isSuccess, byte strType, TroopInfo info, boolean bSaved2DBSuccess) {
		if (isSuccess) {
			conversation.handler.removeMessages(1009);
			conversation.handler.sendEmptyMessageDelayed(1009, 500L);
		}
	}

	protected void onCreateTroopResp(boolean isSuccess, ActionResp actionresp) {
		if (isSuccess) {
			TroopAssistantManager.getInstance().refreshTroops(conversation.createTroopArg);
		}
	}

}
