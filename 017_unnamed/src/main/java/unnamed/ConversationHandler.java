/*
 * Dispatches UI messages for a Conversation screen by message.what, and does nothing at all while
 * the app reports no login. Refresh codes call refreshRecentList, three codes set bannerState to
 * 3, 5 or 4 with the network banner shown, and the 1134000x codes toggle banner flags before
 * updateBanner redraws. Other codes change Conversation state through its _access$ accessors, and
 * unknown codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.qphone.base.util.QLog;

public class ConversationHandler extends Handler {
    final Conversation conversation;

    public ConversationHandler(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message message) {
        // The login check comes first, so messages that arrive while not logged in are consumed
        // without effect.
        if (!Conversation._access$000(this.conversation).isLogin()) {
            return;
        }
        switch (message.what) {
            case 1003:
                QLog.i("reflesh_recentlist", "from_MSG_UPDATE_ITEM");
                this.conversation.refreshRecentList();
                return;
            case 1004:
            case 1009:
                QLog.i("reflesh_recentlist", "from_handle");
                this.conversation.refreshRecentList();
                return;
            // The three banner codes differ only in the bannerState value; updateBanner receives
            // the message itself.
            case 1010:
                this.conversation.bannerState = 3;
                this.conversation.showNetworkBanner = true;
                this.conversation.updateBanner(message);
                return;
            case 1011:
                this.conversation.bannerState = 5;
                this.conversation.showNetworkBanner = true;
                this.conversation.updateBanner(message);
                return;
            case 1012:
                this.conversation.bannerState = 4;
                this.conversation.showNetworkBanner = true;
                this.conversation.updateBanner(message);
                return;
            // 1014 only sets a flag through _access$102, the same setter
            // ConversationRefreshHandler calls with false after a refresh.
            case 1014:
                Conversation._access$102(this.conversation, true);
                return;
            case 1015:
                if (Conversation._access$200(this.conversation) != null) {
                    Conversation._access$200(this.conversation).hideOverScrollHeader();
                }
                return;
            // 1016 also clears a flag through _access$302 before hiding the header, which 1015
            // leaves alone.
            case 1016:
                Conversation._access$302(this.conversation, false);
                if (Conversation._access$200(this.conversation) != null) {
                    Conversation._access$200(this.conversation).hideOverScrollHeader();
                }
                return;
            case 1017:
                this.conversation.refreshRecentList();
                break;
            case 1018:
                break;
            case 10001:
                this.conversation.handleRecentListUpdate(message);
                return;
            // Each of these codes sets its banner flag before updateBanner so the redraw sees the
            // new state; 11340005 refreshes status instead.
            case 11340003:
                this.conversation.showTipsBanner = true;
                this.conversation.updateBanner(message);
                return;
            case 11340004:
                this.conversation.showTipsBanner = false;
                this.conversation.updateBanner(message);
                return;
            case 11340005:
                this.conversation.refreshStatus();
                return;
            case 11340006:
                this.conversation.showNetworkBanner = false;
                this.conversation.updateBanner(message);
                return;
            case 11340007:
                this.conversation.showNetworkBanner = true;
                this.conversation.updateBanner(message);
                return;
            default:
                return;
        }
        // Only reached for 1017 and 1018
        Conversation._access$400(this.conversation);
    }
}
