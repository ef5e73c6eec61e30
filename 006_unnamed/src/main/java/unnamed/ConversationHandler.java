/*
 * Main-thread message handler for the Conversation screen that turns message codes into flag
 * changes and refresh calls. Apart from the early clear for 11340004, nothing runs unless the app
 * is logged in, and unknown codes are ignored. The codes fall into groups: recent-list refresh
 * requests, pull-to-refresh stop signals, banner flags set before updateBannerState runs, and
 * loading-state changes that also update LoadingStateManager. Other classes post codes to the main
 * handler, such as 1134009 from the banner click and 1134008 from the sync banner callback.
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
        // Handled before the login check, so updateBannerShown is cleared even when logged out. The case
        // below repeats this and refreshes the banner only while logged in.
        if (msg.what == 11340004) {
            this.conversation.updateBannerShown = false;
        }
        // When logged out, every code except the early 11340004 step is dropped rather than
        // queued, so flags such as pendingRefresh keep their old values.
        if (this.conversation.app.isLogin()) {
            // Each case returns at once, so a message runs exactly one branch.
            switch (msg.what) {
                // 1003, 1004, 1009 and 1017 all end in scheduleRefresh. Only the first three
                // log.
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
                // Only sets pendingRefresh. ConversationRefreshHandler clears it
                // whenever a refresh actually runs.
                case 1014:
                    this.conversation.pendingRefresh = true;
                    return;
                case 1017:
                    this.conversation.scheduleRefresh();
                    return;
                // 1016 also passes false to isRefreshing. Both 1015 and 1016 stop the refresh only
                // when recentListView is not null.
                case 1016:
                    this.conversation.isRefreshing = false;
                    if (this.conversation.recentListView != null) {
                        this.conversation.recentListView.stopRefresh();
                        return;
                    }
                    return;
                case 1015:
                    if (this.conversation.recentListView != null) {
                        this.conversation.recentListView.stopRefresh();
                        return;
                    }
                    return;
                // 1010, 1011 and 1012 pass 4, 6 and 5 to savedBannerState and true to bannerPending.
                // These calls come first, then the banner refresh.
                case 1010:
                    this.conversation.savedBannerState = 4;
                    this.conversation.bannerPending = true;
                    this.conversation.updateBannerState(msg);
                    return;
                case 1011:
                    this.conversation.savedBannerState = 6;
                    this.conversation.bannerPending = true;
                    this.conversation.updateBannerState(msg);
                    return;
                case 1012:
                    this.conversation.savedBannerState = 5;
                    this.conversation.bannerPending = true;
                    this.conversation.updateBannerState(msg);
                    return;
                // On/off pairs: 1134008/1134009 pass true/false to showSyncHelper, and
                // 1134010/1134011 do the same for musicPlayerPlaying. Each then refreshes the banner.
                case 1134008:
                    this.conversation.showSyncHelper = true;
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134010:
                    this.conversation.musicPlayerPlaying = true;
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134009:
                    this.conversation.showSyncHelper = false;
                    this.conversation.updateBannerState(msg);
                    return;
                case 1134011:
                    this.conversation.musicPlayerPlaying = false;
                    this.conversation.updateBannerState(msg);
                    return;
                // 1134012 and 1134015 both clear isLoadingState and loading. Only 1134012 also calls
                // updateLoadingState with true.
                case 1134012:
                    // The check only guards the write; isLoadingState ends up false either way.
                    if (this.conversation.isLoadingState) {
                        this.conversation.isLoadingState = false;
                    }
                    LoadingStateManager.getInstance().setLoading(false);
                    this.conversation.refreshStatusInfo(msg);
                    this.conversation.updateLoadingState(true);
                    return;
                // Start of loading: the banner is refreshed only on the change from not loading. A
                // repeated 1134013 skips updateBannerState but still sets the global flag and
                // calls updateLoadingState.
                case 1134013:
                    if (!this.conversation.isLoadingState) {
                        this.conversation.isLoadingState = true;
                        this.conversation.updateBannerState(msg);
                    }
                    LoadingStateManager.getInstance().setLoading(true);
                    this.conversation.updateLoadingState(true);
                    return;
                // Refreshes the loading indicator with true and changes no flags.
                case 1134014:
                    this.conversation.updateLoadingState(true);
                    return;
                case 1134015:
                    if (this.conversation.isLoadingState) {
                        this.conversation.isLoadingState = false;
                    }
                    LoadingStateManager.getInstance().setLoading(false);
                    this.conversation.refreshStatusInfo(msg);
                    return;
                // 11340003/11340004 and 11340006/11340007 are on/off pairs for updateBannerShown and
                // bannerPending.
                case 11340003:
                    this.conversation.updateBannerShown = true;
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340004:
                    this.conversation.updateBannerShown = false;
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340006:
                    this.conversation.bannerPending = false;
                    this.conversation.updateBannerState(msg);
                    return;
                case 11340007:
                    this.conversation.bannerPending = true;
                    this.conversation.updateBannerState(msg);
                    return;
                // Redraws the floating hint without touching any banner flag.
                case 11340005:
                    this.conversation.updateFloatingHint();
                    return;
                // 10001 is the message ConversationRefreshHandler builds and hands straight to
                // refreshStatusInfo.
                case 10001:
                    this.conversation.refreshStatusInfo(msg);
                    this.conversation.updateLoadingState(true);
                    return;
                // Codes not listed above fall through and are ignored.
                default:
            }
        }
    }
}
