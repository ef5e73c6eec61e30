/*
 * Checks a drawn unlock pattern against the stored value for the current account and drives the
 * unlock activity's outcome. The drawn cells become a string, which is hashed with MD5 and
 * compared with the stored hash. On a match the activity returns RESULT_OK, finishes, clears the
 * locking flag and runs any pending jump URL. On a mismatch or a null list the view shows the
 * wrong mode and one try is used. Only pattern completion is handled here.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.gesturelock.LockPatternView;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class GestureUnlockPatternListener implements LockPatternView.OnPatternListener {
    final GesturePWDUnlockActivity activity;

    public GestureUnlockPatternListener(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    public void onPatternDetected(List<LockPatternView.Cell> paramlist) {
        if (paramlist != null) {
            String str1 = GesturePWDUtils.getGesturePWD(this.activity, GesturePWDUnlockActivity._access$000(this.activity).getAccount());
            String str2 = MD5.toMD5(GesturePWDUtils.patternToString(paramlist));
            // A null stored hash never matches, so an account with no saved pattern counts every
            // attempt as a failure.
            if ((str2 != null) && (str1 != null) && (str2.equals(str1))) {
                // -1 is Activity.RESULT_OK.
                this.activity.setResult(-1);
                this.activity.finish();
                GesturePWDUtils.setGestureLocking(this.activity, false);
                if ((this.activity.needJump) && (!TextUtils.isEmpty(this.activity.jumpUrl))) {
                    // The jump runs only when needJump is set and jumpUrl is non-empty, and it is
                    // tagged with jumpSource first.
                    JumpAction localJumpAction = JumpParser.parser(GesturePWDUnlockActivity._access$100(this.activity), this.activity.getActivity(), this.activity.jumpUrl);
                    localJumpAction.setSource(this.activity.jumpSource);
                    localJumpAction.execute();
                }
                if (QLog.isColorLevel())
                    QLog.d("Q.gesturelock.unlock", 2, "unlock success.");
                // reset the allowed number of tries
                this.activity.remainingTries = 5;
            } else {
                this.activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // With 5 tries left, the first wrong pattern leaves 4 and calls onUnlockFailed;
                // the fifth leaves 0 and calls onTriesExhausted.
                this.activity.remainingTries = (-1 + this.activity.remainingTries);
                if (this.activity.remainingTries > 0) {
                    this.activity.onUnlockFailed();
                } else {
                    this.activity.onTriesExhausted();
                }
            }
        } else {
            // A null list shows a tip first, then uses a try exactly as a wrong pattern does.
            this.activity.showTip(1, this.activity.getString(R.string.textApplyPermissionContent2));
            this.activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            this.activity.remainingTries = (-1 + this.activity.remainingTries);
            if (this.activity.remainingTries > 0) {
                this.activity.onUnlockFailed();
            } else {
                this.activity.onTriesExhausted();
            }
        }
    }

    public void onPatternStart() {
    }

    public void onPatternCleared() {
    }

    public void onPatternCellAdded(List<LockPatternView.Cell> paramlist) {
    }

}
