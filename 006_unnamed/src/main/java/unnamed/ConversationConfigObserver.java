/*
 * Copies upgrade details from a configuration response into four public fields of the
 * Conversation. It also refreshes the recent list whenever an app share id request succeeds. A
 * failed, null or empty upgrade response leaves those fields as they were.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

import java.util.ArrayList;

import protocol.KQQConfig.SDKUpgradeRes;
import protocol.KQQConfig.UpgradeInfo;

public class ConversationConfigObserver extends ConfigObserver {


    final Conversation conversation;

    public ConversationConfigObserver(Conversation conversation) {
        super();

        this.conversation = conversation;
    }

    protected void onUpgradeInfo(boolean success, SDKUpgradeRes sdkUpgradeRes) {

        if ((success) && (sdkUpgradeRes != null)) {
            ArrayList vlUpgradeInfo = sdkUpgradeRes.vUpgradeInfo;
            UpgradeInfo upgradeInfo = null;
            if ((vlUpgradeInfo != null) && (vlUpgradeInfo.size() > 0)) {
                // Only the first entry is read: for a list [a, b], the title, description, url and
                // type all come from a and b is ignored.
                upgradeInfo = (UpgradeInfo) vlUpgradeInfo.get(0);
            }
            if (upgradeInfo != null) {
                this.conversation.upgradeTitle = upgradeInfo.strTitle;
                this.conversation.upgradeDesc = upgradeInfo.strUpgradeDesc;
                this.conversation.upgradeUrl = upgradeInfo.strUrl;
                this.conversation.upgradeType = upgradeInfo.iUpgradeType;
            }
        }
    }

    protected void onAppShareIdResult(boolean isSuccess, AppShareID appShareId) {
        if (isSuccess) {
            // The AppShareID payload is not read; the success flag alone triggers the refresh.
            this.conversation.refreshRecentList();
        }
    }

}
