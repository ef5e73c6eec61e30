/*
 * Config observer that copies upgrade details onto the Conversation and redraws the recent list
 * when app share ids arrive.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

import java.util.ArrayList;

import protocol.KQQConfig.SDKUpgradeRes;
import protocol.KQQConfig.UpgradeInfo;

public class ConversationConfigObserver extends ConfigObserver{
  final Conversation conversation;
  public ConversationConfigObserver(Conversation conversation){
    this.conversation = conversation;
  }
	protected void onGetSdkUpgrade(boolean isSuccess, SDKUpgradeRes data) {
		if (isSuccess && data != null) {
		  ArrayList<UpgradeInfo> upgradeList = data.vUpgradeInfo;
		  UpgradeInfo upgradeinfo = null;
			// Only the first entry of the upgrade list is used; with a null or empty list,
			// upgradeinfo stays null and the four upgrade fields keep their earlier values.
			if (upgradeList != null && upgradeList.size() > 0) {
				upgradeinfo = upgradeList.get(0);
			}
			if (upgradeinfo != null) {
			  conversation.upgradeTitle = upgradeinfo.strTitle;
			  conversation.upgradeDesc = upgradeinfo.strUpgradeDesc;
			  conversation.upgradeUrl = upgradeinfo.strUrl;
			  conversation.upgradeType = upgradeinfo.iUpgradeType;
			}
		}
	}

	protected void onGetAppShareId(boolean success, AppShareID appshareid) {
		if (success) {
		  // The list is redrawn only on success; the AppShareID argument is not read here.
		  conversation.recentListAdapter.notifyDataSetChanged();
		}
	}

}
