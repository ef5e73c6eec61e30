/*
 * Dispatches the conversation screen's main-thread messages by their what code. Each case sets
 * flags on the Conversation through its _access$ setters, then asks it to refresh the list, the
 * banners or the status. All codes are ignored unless _access$100 reports a logged-in state; the
 * only exception is an early reset for 11340004. Banner codes come in set/clear pairs
 * (1134008/1134009, 1134010/1134011, 11340003/11340004, 11340007/11340006), and each ends with
 * updateBannerState so the banner follows the new flag. The loading codes 1134012, 1134013 and
 * 1134015 keep a loading flag and LoadingStateManager in step.
 */
package unnamed;

import mqq.os.MqqHandler;
import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.managers.LoadingStateManager;
import com.tencent.qphone.base.util.QLog;

public class ConversationHandler extends MqqHandler {
    final Conversation conversation;

    public ConversationHandler(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message msg) {
        // This check runs before the login check, so the flag is cleared even while logged out.
        // When logged in, case 11340004 clears it again and updates the banner.
        if (msg.what == 11340004) {
            conversation._access$002(this.conversation, false);
        }
        // While logged out, every other message is dropped, including refresh requests.
        if (conversation._access$100(this.conversation).isLogin()) {
            switch (msg.what) {
                // Codes 1003, 1004, 1009 and 1017 all end in scheduleRefresh. They differ only in
                // what, if anything, is logged at color level.
                case 1003:
                    if (QLog.isColorLevel()) {
                        QLog.i("reflesh_recentlist", 2, "from_MSG_UPDATE_ITEM");
                    }
                    this.conversation.scheduleRefresh();
                    return;
                case 1004:
                    if (QLog.isColorLevel()) {
                        QLog.i("reflesh_recentlist", 2, "from_handle");
                    }
                    this.conversation.scheduleRefresh();
                    return;
                case 1009:
                    if (QLog.isColorLevel()) {
                        QLog.i("reflesh_recentlist", 2, "from_handle");
                    }
                    this.conversation.scheduleRefresh();
                    return;
                // 1014 only sets the _access$802 flag; ConversationRefreshHandler clears it when
                // it actually refreshes.
                case 1014:
                    conversation._access$802(this.conversation, true);
                    return;
                case 1017:
                    this.conversation.scheduleRefresh();
                    return;
                // 1016 also clears the _access$1002 flag before calling stopRefresh, while 1015
                // only calls stopRefresh. Both skip the call when _access$900 returns null.
                case 1016:
                    conversation._access$1002(this.conversation, false);
                    if (conversation._access$900(this.conversation) != null) {
                        conversation._access$900(this.conversation).stopRefresh();
                        return;
                    }
                    return;
                case 1015:
                    if (conversation._access$900(this.conversation) != null) {
                        conversation._access$900(this.conversation).stopRefresh();
                        return;
                    }
                    return;
                // 1010, 1011 and 1012 pass 4, 6 and 5 to _access$302 and set the _access$402 flag
                // before updating the banners. The last of these to arrive decides the stored
                // value.
                case 1010:
                    conversation._access$302(this.conversation, 4);
                    conversation._access$402(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 1011:
                    conversation._access$302(this.conversation, 6);
                    conversation._access$402(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 1012:
                    conversation._access$302(this.conversation, 5);
                    conversation._access$402(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134008:
                    conversation._access$502(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134010:
                    conversation._access$602(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134009:
                    conversation._access$502(this.conversation, false);
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134011:
                    conversation._access$602(this.conversation, false);
                    this.conversation.updateBannerState(msg);
                    return;
                // Like 1134015, but after refreshing the status it also calls _access$200 with
                // true.
                case 1134012:
                    if (conversation._access$700(this.conversation)) {
                        conversation._access$702(this.conversation, false);
                    }
                    LoadingStateManager.getInstance().setLoading(false);
                    this.conversation.refreshStatusInfo(msg);
                    conversation._access$200(this.conversation, true);
                    return;
                // The banner is updated only on the change from not loading to loading, so a
                // repeated 1134013 does not redraw it. LoadingStateManager is still set every
                // time.
                case 1134013:
                    if (!conversation._access$700(this.conversation)) {
                        conversation._access$702(this.conversation, true);
                        this.conversation.updateBannerState(msg);
                    }
                    LoadingStateManager.getInstance().setLoading(true);
                    conversation._access$200(this.conversation, true);
                    return;
                case 1134014:
                    conversation._access$200(this.conversation, true);
                    return;
                case 1134015:
                    if (conversation._access$700(this.conversation)) {
                        conversation._access$702(this.conversation, false);
                    }
                    LoadingStateManager.getInstance().setLoading(false);
                    this.conversation.refreshStatusInfo(msg);
                    return;
                case 11340003:
                    conversation._access$002(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340004:
                    conversation._access$002(this.conversation, false);
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340006:
                    conversation._access$402(this.conversation, false);
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340007:
                    conversation._access$402(this.conversation, true);
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340005:
                    this.conversation.updateFloatingHint();
                    return;
                // Pairs a status refresh with _access$200(true). ConversationRefreshHandler also
                // passes a 10001 message to refreshStatusInfo, but then calls _access$200 with
                // false.
                case 10001:
                    this.conversation.refreshStatusInfo(msg);
                    conversation._access$200(this.conversation, true);
                    return;
                // Unknown codes fall through and are ignored.
                default:
            }
        }
    }
}
