/*
 * Reacts to an account uin exchange by starting a thread named "SaveUinAlias" that stores the
 * alias through the friend manager held here, off the callback's thread.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendsManagerImp;

import mqq.observer.AccountObserver;

public class FriendsAccountObserver extends AccountObserver {

    final FriendsManagerImp manager;

    public FriendsAccountObserver(FriendsManagerImp paramFriendsManagerImp) {
        manager = paramFriendsManagerImp;
    }

    public void onExchangeUin(String qqUin, String uin, String accountUin) {
        // The order swaps here: uin becomes the task's key and qqUin its alias.
        new Thread(new SaveUinAliasTask(this, uin, qqUin), "SaveUinAlias").start();
    }
}
