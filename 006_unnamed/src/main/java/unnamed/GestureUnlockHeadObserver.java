/*
 * Listens for custom head image updates. When the updated head belongs to the account shown on the
 * unlock screen, it loads that account's face drawable and puts it into the screen's face view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class GestureUnlockHeadObserver extends FriendListObserver {
    final GesturePWDUnlockActivity activity;

    public GestureUnlockHeadObserver(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when the update failed, the id is empty, the id belongs to another account,
     * or the face view has not been created yet.
     */
    protected void onUpdateCustomHead(boolean paramBoolean, String paramString) {
        // only refresh when the updated head belongs to the current account
        if ((paramBoolean) && (!TextUtils.isEmpty(paramString)) && (paramString.equals(GesturePWDUnlockActivity._access$600(this.activity).getAccount())) && (this.activity.faceView != null)) {
            // The drawable is fetched for the current account, which equals paramString once the
            // check above has passed.
            Drawable localDrawable = GesturePWDUnlockActivity._access$800(this.activity).getFaceDrawable(0, GesturePWDUnlockActivity._access$700(this.activity).getAccount(), false, true);
            this.activity.faceView.setImageDrawable(localDrawable);
        }
    }

}
