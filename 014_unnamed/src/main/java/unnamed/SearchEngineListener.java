/*
 * Reacts to logic-engine callbacks for the search page, keeping the activity's searched-uin map
 * and contact adapter in step and driving its search state. Each arriving peer becomes a
 * ContactData row, and the adapter key for that row is stored in a ContactViewInfo under the uin.
 * Each leaving peer is removed through that key. Nick and remark come from caches first; only when
 * they are missing is user info requested or the uin queued for a friend lookup. Failure callbacks
 * change the state and release search resources, and a received file list opens the transfer
 * activity.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkSearchActivity.acquireScreenOn;
import static com.tencent.qlink.activity.QlinkSearchActivity.cancelPendingSearch;
import static com.tencent.qlink.activity.QlinkSearchActivity.getActivityContext;
import static com.tencent.qlink.activity.QlinkSearchActivity.getBackgroundState;
import static com.tencent.qlink.activity.QlinkSearchActivity.getConnectedUin;
import static com.tencent.qlink.activity.QlinkSearchActivity.getContactAdapter;
import static com.tencent.qlink.activity.QlinkSearchActivity.getEventHolder;
import static com.tencent.qlink.activity.QlinkSearchActivity.getFriendCache;
import static com.tencent.qlink.activity.QlinkSearchActivity.getLogTag;
import static com.tencent.qlink.activity.QlinkSearchActivity.getLogicEngine;
import static com.tencent.qlink.activity.QlinkSearchActivity.getMessageHolder;
import static com.tencent.qlink.activity.QlinkSearchActivity.getNameCache;
import static com.tencent.qlink.activity.QlinkSearchActivity.getNickCache;
import static com.tencent.qlink.activity.QlinkSearchActivity.getRootView;
import static com.tencent.qlink.activity.QlinkSearchActivity.getSearchState;
import static com.tencent.qlink.activity.QlinkSearchActivity.getSearchedUins;
import static com.tencent.qlink.activity.QlinkSearchActivity.getSendHolder;
import static com.tencent.qlink.activity.QlinkSearchActivity.getTransferHolder;
import static com.tencent.qlink.activity.QlinkSearchActivity.getUserInfoHolder;
import static com.tencent.qlink.activity.QlinkSearchActivity.isForIphone;
import static com.tencent.qlink.activity.QlinkSearchActivity.isInTransferPage;
import static com.tencent.qlink.activity.QlinkSearchActivity.isSendMode;
import static com.tencent.qlink.activity.QlinkSearchActivity.releaseSearchResources;
import static com.tencent.qlink.activity.QlinkSearchActivity.setConnectedUin;
import static com.tencent.qlink.activity.QlinkSearchActivity.setInTransferPage;
import static com.tencent.qlink.activity.QlinkSearchActivity.setReceiveMode;
import static com.tencent.qlink.activity.QlinkSearchActivity.setSearchState;
import static com.tencent.qlink.activity.QlinkSearchActivity.stopAnimation;

import android.content.Intent;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkMessage.NBFileSendInfo;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout.ContactData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchEngineListener extends QlinkLogicEngineListenser {
    final QlinkSearchActivity activity;
    
    public SearchEngineListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSetAdded(Set set) {
        // The raw set is treated as Long uins. Uins already in the map are skipped, so a repeated
        // notice adds no duplicate row.
        for (Long uin : (Set<Long>) set) {
        	Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onUserCome " + uin);

        	if (getSearchedUins(activity).containsKey(uin)) {
        		continue;
        	}
        	
        	// The first new peer, found while the map is still empty, moves the state to 5. In
        	// send mode it also reports an event through the proxy.
        	if (getSearchedUins(activity).size() == 0) {
	        	setSearchState(activity, 5, null);
	        	if (isSendMode(activity)) {
					QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004760", 1);
	        	}
        	}
        	
        	String uinStr = String.valueOf(uin);
        	ContactData contactData = new ContactData();
        	contactData.setUin(uinStr);
        	boolean needRequestUserInfo = true;
        	boolean needRequestNameInfo = true;
        	
        	//设置昵称
        	String nick = getLogicEngine(activity).getCore().getNickName(uin);
        	// A missing nick, or one equal to the uin text ignoring case, shows the uin itself and
        	// keeps the user-info request on. A real nick is shown, cached, and skips that
        	// request.
        	if (nick == null || nick.equalsIgnoreCase(uinStr)) {
        		contactData.setNick(uinStr);
        	} else {
        		contactData.setNick(nick);
        		getNickCache(activity).getEngine().putNick(uinStr, nick);
        		needRequestUserInfo = false;
        	}
        	
        	//设置备注
        	nick = getNameCache(activity).getEngine().getNick(uinStr);
        	// A remark found in the name cache is shown and skips the pending friend lookup.
        	if (nick != null) {
        		contactData.setRemark(nick);
        		needRequestNameInfo = false;
        	}
        	
        	//加联系人
        	int viewKey = getContactAdapter(activity).addContact(contactData);
        	// -1 from addContact means the adapter has no room. The loop breaks, so this uin and
        	// any later uins in the set are dropped without rows.
        	if (-1 == viewKey) {
        		Log.error(getLogTag(), Log.MODULE_UI, "UI_LOG: onUserCome " + QlinkAppUtil.formatUin(uin) + " but no space");
        		break;
        	}
        	
        	// The map entry is written only after addContact succeeds, so each entry holds a key
        	// that addContact returned and that removeContact can take.
        	getSearchedUins(activity).put(uin, new ContactViewInfo(activity, viewKey, contactData));
    		
        	// Requests go out last, after the row and map entry exist, so a user-info reply can
        	// find the uin in the map.
        	if (needRequestUserInfo) {
        		QlinkProxyForQQ.getInstance().requestUserInfo(uinStr);
        	}

        	if (needRequestNameInfo) {
        		getFriendCache(activity).getEngine().addPendingUin(uinStr);
        	}
		}
	}

	@Override
	public void onSetRemoved(Set set) {
        for (Long uin : (Set<Long>) set) {
        	Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onUserGone " + uin);
        	
        	// Removing by uin returns the entry whose key addresses the row. An unknown uin is
        	// only logged.
        	ContactViewInfo viewInfo = (ContactViewInfo) getSearchedUins(activity).remove(uin);
        	if (viewInfo != null) {
        		getContactAdapter(activity).removeContact(viewInfo.key);
        	} else {
        		Log.error(getLogTag(), Log.MODULE_UI, "UI_LOG: no viewinfo of " + uin);
        	}
		}
        
        // Checked once after the loop. When the last peer has left, the state returns to 2 and the
        // connected uin is cleared.
        if (getSearchedUins(activity).size() == 0) {
            setSearchState(activity, 2, null);
            setConnectedUin(activity, (String) null);
        }
	}

	@Override
	public void onStringReceived(String value) {
		Log.info(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onCreateAPSuccess!!");
		// Ignored unless a search is running. Otherwise the state becomes 2, and the received
		// string is passed along with it.
		if (!QlinkSearchActivity.isSearching(activity)) {
			Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onCreateAPSuccess!! but no searching, igonre it");
			return;
		}
		setSearchState(activity, 2, value);
	}

	@Override
	public void onIntReceived(int errCode) {
		Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onCreateAPFailed!!");
		if (!QlinkSearchActivity.isSearching(activity)) {
			Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onCreateAPFailed!! but no searching, igonre it");
			return;
		}
		// The condition reduces to send mode without isForIphone, and in that case the failure is
		// ignored.
		if (isSendMode(activity) && !(isSendMode(activity) && isForIphone(activity))) {
			return;
		}
		// State 6 is the one SearchPauseTimerTask sets; while in it, the failure is only logged.
		if (6 == QlinkSearchActivity.getSearchState(activity)) {
			Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onCreateAPFailed. is paused");
			return;
		}
		// Otherwise the state becomes 3, then any pending search is cancelled and search resources
		// are released.
		setSearchState(activity, 3, null);
		cancelPendingSearch(activity);
        releaseSearchResources(activity);
	}

	@Override
	public void onStringIntReceived(String apSSID, int errCode) {
		Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onAPClosed!! ssid:" + apSSID + " errCode:" + errCode);
		if (!QlinkSearchActivity.isSearching(activity)) {
			Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onAPClosed!! but no searching, igonre it");
			return;
		}
		// Same guards as onIntReceived: no running search, send mode without isForIphone, or state
		// 6 each end the call early.
		if (isSendMode(activity) && !(isSendMode(activity) && isForIphone(activity))) {
			return;
		}
		if (6 == QlinkSearchActivity.getSearchState(activity)) {
			Log.warn(QlinkSearchActivity.getLogTag(), Log.MODULE_UI, "UI_LOG: onAPClosed. is paused");
			return;
		}
		
		// Unlike onIntReceived, this path sets state 4 and stops the animation before cancelling
		// and releasing.
		setSearchState(activity, 4, null);
        stopAnimation(activity);
        cancelPendingSearch(activity);
        releaseSearchResources(activity);		
	}

	@Override
	public void onLongReceived(long uin) {
    	Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onConnectedPassive!! peer:" + QlinkAppUtil.formatUin(uin));
    	// Only handled outside send mode. A uin already in the map is ignored, so the call is
    	// idempotent per uin.
    	if (isSendMode(activity)) {
    		return;
    	}
    	if (getSearchedUins(activity).containsKey(uin)) {
    		return;
    	}
    	
    	if (getSearchedUins(activity).size() == 0) 
        	setSearchState(activity, 5, null);
    	
    	// Mirrors one pass of onSetAdded, but reads the nick from the core engine and uses the
    	// passive caches.
    	String uinStr = String.valueOf(uin);
    	ContactData contactData = new ContactData();
    	contactData.setUin(uinStr);
    	boolean needRequestUserInfo = true;
    	boolean needRequestNameInfo = true;
    	
    	//设置昵称
    	String nick = QlinkSearchActivity.getCoreEngine(activity).getCore().getNickName(uin);
    	if (nick == null || nick.equalsIgnoreCase(uinStr)) {
    		contactData.setNick(uinStr);
    	} else {
    		contactData.setNick(nick);
    		QlinkSearchActivity.getPassiveNickCache(activity).getEngine().putNick(uinStr, nick);
    		needRequestUserInfo = false;
    	}
    	
    	//设置备注
    	nick = QlinkSearchActivity.getPassiveNameCache(activity).getEngine().getNick(uinStr);
    	if (nick != null) {
    		contactData.setRemark(nick);
    		needRequestNameInfo = false;
    	}
    	
    	//加联系人
    	int viewKey = QlinkSearchActivity.getContactAdapter(activity).addContact(contactData);
    	// With no adapter room it returns early, so neither the map entry nor the connected uin is
    	// set.
    	if (-1 == viewKey) {
    		Log.error(getLogTag(), Log.MODULE_UI, "UI_LOG: onConnectedPassive " + QlinkAppUtil.formatUin(uinStr) + " but no space");
    		return;
    	}
    	QlinkSearchActivity.getSearchedUins(activity).put(uin, new ContactViewInfo(activity, viewKey, contactData));
    	// Unlike onSetAdded, a successful add also records this peer as the connected uin.
    	QlinkSearchActivity.setConnectedUin(activity, String.valueOf(uin));
		
		if (needRequestUserInfo) {
			QlinkProxyForQQ.getInstance().requestUserInfo(uinStr);
		}

		if (needRequestNameInfo) {
			QlinkSearchActivity.getPassiveFriendCache(activity).getEngine().addPendingUin(uinStr);
		}
	}

	@Override
	public void onLongUpdated(long uin) {
    	// Removes the uin's row if one exists. The state drops back to 2 only when the map is
    	// empty and the state is still 5, so other states are left alone.
    	ContactViewInfo viewInfo = (ContactViewInfo) getSearchedUins(activity).remove(uin);
    	if (viewInfo != null) {
    		getContactAdapter(activity).removeContact(viewInfo.key);
    	}

    	if (getSearchedUins(activity).size() == 0 && 5 == getSearchState(activity)) {
    		setSearchState(activity, 2, null);
    	}
	}

	@Override
	public void onListUpdated(boolean forRequest, ArrayList updated) {
		// Ignored in send mode or while the transfer page is already shown. Otherwise receive mode
		// is switched on before anything else.
		if (isSendMode(activity) || isInTransferPage(activity)) {
			return;
		}
		
		setReceiveMode(activity, true);
    	// With no connected uin yet, the sender of the first stored message is taken, but only if
    	// that sender is non-zero.
    	if (null == getConnectedUin(activity)) {
    		List messages = getMessageHolder(activity).getCore().getMessages();
    		if (messages != null && messages.size() > 0) {
    			QlinkMessage msg = (QlinkMessage) messages.get(0);
    			if (msg != null && 0 != msg.getSenderUin()) {
    				setConnectedUin(activity, String.valueOf(msg.getSenderUin()));
    			}
    		}
    	}

		// If there is still no connected uin, nothing is opened, because every step below uses it.
		if (null == getConnectedUin(activity)) {
			Log.error(getLogTag(), Log.MODULE_UI, "UI_LOG: onMessageStoreChanged on recv.but mConnedPeerUinOnRecv=null ");
			return;
		}
		
		Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: recv file. curCount:" + (null != updated ? updated.size() : 0) +
				" from:" + QlinkAppUtil.formatUin(getConnectedUin(activity)));
		
		// Before the page opens, user info is requested for the peer, event 23 is sent, and
		// sendFile is called with 1, false and the connected uin.
		getUserInfoHolder(activity).getEngine().requestUserInfo(getConnectedUin(activity));
		getEventHolder(activity).getEngine().sendEvent(23);
		getSendHolder(activity).getEngine().sendFile(1, false, getConnectedUin(activity), null);

		// hasMediaFile becomes true at the first message whose send info has file type 0 or 2, and
		// the scan stops there. Messages without send info are skipped.
		boolean hasMediaFile = false;
		for (QlinkMessage message : (ArrayList<QlinkMessage>) updated) {
			NBFileSendInfo sendInfo = message.getSendInfo();
			if (null == sendInfo)
				continue;
			
            int fileType = FileManagerUtil.getFileType(sendInfo.getFileName());
			if (0 == fileType || 2 == fileType) {
				hasMediaFile = true;
				break;
			}
		}
		
		// The extras pass mode 0, the peer uin, the search-page origin and the media flag to the
		// transfer activity.
		Intent intent = new Intent(activity, QlinkTransferActivity.class);
		intent.putExtra("_MODE_", 0);
		intent.putExtra("_UIN_", getConnectedUin(activity));
		intent.putExtra("_FROM_SEARCH_PAGE_", true);
		intent.putExtra("_RECV_MEDIAFILE_", hasMediaFile);

		// Keeps the screen on before the page switch.
		acquireScreenOn(activity);
		
		// When the background state is running, the transfer engine and this activity are flagged
		// for a background start, and this activity stays alive. Otherwise the page opens with a
		// custom transition and this activity finishes.
		if (getBackgroundState(activity).isRunning()) {
			Log.error(getLogTag(), Log.MODULE_UI, "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");
            intent.putExtra("_BACKGROUND_START_", true);
            getTransferHolder(activity).getEngine().setBackgroundStart(true);
            setInTransferPage(activity, true);
			activity.startActivity(intent);
		} else {
			Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: recv msg enter transfer page");
			activity.startActivity(intent);
			activity.overridePendingTransition(2130968658, 2130968659);
			activity.finish();
		}
	}

	@Override
	public void onCloseMobileData(boolean needInfoUser) {
        Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onCloseMobileData: mSendMode" + isSendMode(activity) + " mForIphone" + isForIphone(activity));
        // Ignored in send mode without isForIphone. Otherwise needInfoUser picks a plain toast on
        // the activity context or an error toast on the root view.
        if (isSendMode(activity) && !(isSendMode(activity) && isForIphone(activity))) {
        	return;
        }
        
        if (needInfoUser) {
			QlinkUtil.showToast(getActivityContext(activity), 2131364446);
        } else {
			QlinkUtil.showErrorToast(getRootView(activity), 2131364447);
        }		
	}

}
