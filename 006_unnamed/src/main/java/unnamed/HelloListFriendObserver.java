/*
 * Refreshes the hello list screen when friend data changes. After a successful custom head update,
 * it first removes the cached face entries for that id, so the refresh cannot pick up an old
 * image. A friend info update refreshes the list every time.
 */
package unnamed;

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class HelloListFriendObserver extends FriendListObserver {
    final HelloListActivity activity;

    public HelloListFriendObserver(HelloListActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: for id 12345 the keys removed are 12345true, 12345false, 12345trueround and
     * 12345falseround.
     */
    protected void onUpdateCustomHead(boolean paramBoolean, String paramString) {
        if (paramBoolean) {
            // drop every cached variant of this head before refreshing
            HelloListActivity._access$800(this.activity).getFaceCache().remove(paramString + "true");
            HelloListActivity._access$800(this.activity).getFaceCache().remove(paramString + "false");
            HelloListActivity._access$800(this.activity).getFaceCache().remove(paramString + "trueround");
            HelloListActivity._access$800(this.activity).getFaceCache().remove(paramString + "falseround");
            this.activity.refresh(0);
        }
    }

    protected void onUpdateFriendInfo(String paramString, boolean paramBoolean) {
        this.activity.refresh(0);
    }
}
