/*
 * Applies user info, background and foreground, visibility and head path callbacks to the search
 * activity. A user-info reply updates the nick of the row found through the searched-uin map and
 * refreshes the adapter. Going to the background or becoming hidden pauses the search unless the
 * activity reports being in a QQ page. Returning keeps the screen on until the scheduled release
 * and may finish the activity.
 */
package unnamed;

import static com.tencent.qlink.activity.QlinkSearchActivity.acquireScreenOn;
import static com.tencent.qlink.activity.QlinkSearchActivity.getBackgroundMonitor;
import static com.tencent.qlink.activity.QlinkSearchActivity.getContactAdapter;
import static com.tencent.qlink.activity.QlinkSearchActivity.getLogTag;
import static com.tencent.qlink.activity.QlinkSearchActivity.getSearchedUins;
import static com.tencent.qlink.activity.QlinkSearchActivity.isFinishRequested;
import static com.tencent.qlink.activity.QlinkSearchActivity.isSearching;
import static com.tencent.qlink.activity.QlinkSearchActivity.pauseSearch;
import static com.tencent.qlink.activity.QlinkSearchActivity.resumeSearch;
import static com.tencent.qlink.activity.QlinkSearchActivity.scheduleScreenOnRelease;
import static com.tencent.qlink.activity.QlinkSearchActivity.updateHeadPath;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import cooperation.qlink.QlAndQQInterface;

public class SearchUserInfoObserver extends QlinkLoyalObs.Cb {
    final QlinkSearchActivity activity;
    
    public SearchUserInfoObserver(QlinkSearchActivity activity) {
        this.activity = activity;
    }

	@Override
	protected void onUserInfo(QlAndQQInterface.UserInfo userInfo) {
        // Long.valueOf throws NumberFormatException on a non-numeric uin. The boxed Long matches
        // the keys that SearchEngineListener puts into the map.
        long uin = Long.valueOf(userInfo.uin);
        Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onGetUserInfo uin:" + uin + " nick:" + userInfo.nick);
        
        if (getSearchedUins(activity).containsKey(uin)) {
            ContactViewInfo viewInfo = (ContactViewInfo) getSearchedUins(activity).get(uin);
            int key = viewInfo.key;
            Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onGetUserInfo refresh ui. key:" + key + " uin:" + uin);
            // A null nick keeps the old one and is only logged. The adapter is refreshed only
            // after an actual change.
            if (null != userInfo.nick) {
                viewInfo.contactData.setNick(userInfo.nick);
                getContactAdapter(activity).notifyDataChanged();
            } else {
                Log.error(getLogTag(), Log.MODULE_UI, "UI_LOG: onGetUserInfo uin:" + uin + " nick=nlll");
            }
        } else {
            Log.warn(getLogTag(), Log.MODULE_UI, "UI_LOG: onGetUserInfo no find in mSearchedUin2Key. uin:" + uin);
        }
	}
	
    @Override
    protected void onBackground() {
        if (!activity.isInQQPage())
        	pauseSearch(activity);
	}
	
    @Override
    protected void onForeground() {
        acquireScreenOn(activity);
        scheduleScreenOnRelease(activity);
        // A finish requested earlier is carried out once the app is back in the foreground.
        if (isFinishRequested(activity)) {
        	activity.finish();
        }
	}
	
	@Override
	protected void onWorkStateChanged(boolean visible) {
		if (visible) {
        	// On becoming visible, a running search is resumed. Screen-on is renewed only when the
        	// background monitor is not running.
        	if (isSearching(activity))
        		resumeSearch(activity);
        	if (getBackgroundMonitor(activity).isRunning()) {
        		Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onScreenOn ON.but is background. do nothing");
        	} else {
        		acquireScreenOn(activity);
        		scheduleScreenOnRelease(activity);
        	}
		} else {
			// When hidden, the search is paused unless a finish is pending or the activity is in a
			// QQ page.
			if (!isFinishRequested(activity) && !activity.isInQQPage()) {
            	pauseSearch(activity);
			}
		}
	}

    @Override
    protected void onNickCached(String uin, String path) {
        Log.info(getLogTag(), Log.MODULE_UI, "UI_LOG: onHeadPathChanged " + QlinkAppUtil.formatUin(uin) + " path:" + path);
        updateHeadPath(activity, uin, path);
    }
}
