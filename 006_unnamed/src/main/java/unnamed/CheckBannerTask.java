/*
 * Background thread that decides whether to show a sync-helper banner for the current account. If
 * it shows one, it records when and which type was shown and hands the uin and type to the banner
 * callback. run calls checkAndShowBanner once and then clears the shared checkTaskInstance
 * reference. The check may block twice on signalQueue, once for a vkey and once for the server
 * time, and cancel releases those waits by queuing tokens. Banner times and types are stored per
 * uin in the "pref_sync_helper_banner" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.SyncHelperBannerUtil;
import com.tencent.mobileqq.utils.SyncHelperBannerUtil$ShowSyncHelperBanner;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.LoginMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mqq.manager.ServerConfigManager;
import mqq.observer.AccountObserver;

public class CheckBannerTask extends Thread {
    private SyncHelperBannerUtil$ShowSyncHelperBanner bannerCallback;
    long lastServerTime = 0L;
    public QQAppInterface app;

    /**
     * Unbounded hand-off queue: each token releases exactly one waitForSignal call, and a token
     * queued before a wait makes that wait return at once.
     */
    private BlockingQueue<Object> signalQueue = new LinkedBlockingQueue<>();

    AccountObserver vkeyObserver = new VKeyUpdateObserver(this);

    public CheckBannerTask(QQAppInterface app, SyncHelperBannerUtil$ShowSyncHelperBanner bannerCallback) {
        this.app = app;
        this.bannerCallback = bannerCallback;
    }

    private void checkAndShowBanner() {
        if (SyncHelperBannerUtil.initPim(this.app.getAppContext())) {
            SyncProfileResult syncProfileResult1;
            String str = AccountInfoFactory.getAccountInfo().getAccount();
            // The sync profile is queried directly only when the SDK account equals the current
            // uin and a login key is present; otherwise the code goes to the vkey login.
            if (!TextUtils.isEmpty(str) && str.equals(this.app.getCurrentAccountUin())
                    && !TextUtils.isEmpty(AccountInfoFactory.getAccountInfo().getLoginKey())) {
                syncProfileResult1 = SyncLogMgrFactory.getSyncProfile().reqForLastSyncTime();
                // Results 1 and 2 are handled like having no result and lead to the login path;
                // any other nonzero result ends the check with no banner.
                if ((syncProfileResult1.result == 1) || (syncProfileResult1.result == 2)) {
                    syncProfileResult1 = null;
                } else if (syncProfileResult1.result != 0) {
                    return;
                }
            } else {
                syncProfileResult1 = null;
            }
            // no usable sync result yet: log in with the vkey first
            if (syncProfileResult1 == null) {
                // The observer is registered before the vkey is read, so a vkey that arrives in
                // between is still observed; it is dropped at once when the vkey is already there.
                app.registObserver(vkeyObserver);
                if (this.app.getVKey() == null) {
                    waitForSignal();
                } else {
                    this.app.unRegistObserver(vkeyObserver);
                }
                String vKey = this.app.getVKey();
                if (vKey == null) return;

                ILoginMgr loginMgr = LoginMgrFactory.getLoginMgr(this.app.getAppContext(), 7);
                AccountInfoFactory.getAccountInfo().setAccountType(7);
                int loginCode = loginMgr.login(this.app.getCurrentAccountUin(), vKey);
                // Only login codes 0 and 102 count as success; anything else ends the check.
                if ((loginCode != 0) && (loginCode != 102)) {
                    return;
                }
            }
            syncProfileResult1 = SyncLogMgrFactory.getSyncProfile().reqForLastSyncTime();
            SharedPreferences sharedPreferences = this.app.getAppContext().getSharedPreferences("pref_sync_helper_banner", Context.MODE_PRIVATE);
            if (syncProfileResult1.lastSyncTime != 0) {
                ((ServerConfigManager) this.app.getManager("serverconfig.manager")).getServerTime(new ServerTimeObserver(this));
                waitForSignal();
                if (this.lastServerTime - syncProfileResult1.lastSyncTime > 2592000000L) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("first_banner_show_time_" + this.app.getCurrentAccountUin(), System.currentTimeMillis());
                    editor.putInt("banner_type_" + this.app.getCurrentAccountUin(), 1).commit();
                    this.bannerCallback.showBanner(this.app.getCurrentAccountUin(), 1);
                }
            } else {
                long l2 = System.currentTimeMillis();
                // A missing first_login_time_ entry reads as 0, so l2 - l1 is the whole current
                // epoch time in ms, far above 259200000, and the type 0 banner is shown.
                long l1 = sharedPreferences.getLong("first_login_time_" + this.app.getCurrentAccountUin(), 0L);
                if (l2 - l1 > 259200000L) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("first_banner_show_time_" + this.app.getCurrentAccountUin(), System.currentTimeMillis());
                    editor.putInt("banner_type_" + this.app.getCurrentAccountUin(), 0).commit();
                    this.bannerCallback.showBanner(this.app.getCurrentAccountUin(), 0);
                }
            }
        }
    }

    public void cancel() {
        app.unRegistObserver(this.vkeyObserver);
        // Two tokens cover both possible waits in checkAndShowBanner; leftover tokens do no harm
        // because the thread runs the check only once.
        if (getState() != Thread.State.TERMINATED) {
            notifySignal();
            notifySignal();
        }
    }

    public void run() {
        checkAndShowBanner();
        // Cleared only while it still points to this task, so a newer task stored there is left
        // alone.
        if (SyncHelperBannerUtil.checkTaskInstance == this) {
            SyncHelperBannerUtil.checkTaskInstance = null;
        }
    }

    private void waitForSignal() {
        boolean isFinish = false;
        // Interrupts are swallowed and the take is retried, so only a queued token ends the wait.
        while (!isFinish) {
            try {
                this.signalQueue.take();
                isFinish = true;
            } catch (InterruptedException e) {
            }
        }
    }

    final void notifySignal() {
        boolean isFinish = false;
        while (!isFinish) {
            try {
                this.signalQueue.put(new Object());
                isFinish = true;
            } catch (InterruptedException e) {
            }
        }
    }
}
