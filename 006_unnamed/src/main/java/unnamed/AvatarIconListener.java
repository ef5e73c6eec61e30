/*
 * Reacts to icon update callbacks by reapplying the activity's current rich status icon. This
 * happens only when the first argument equals that icon's actionId, the second equals 200 and a
 * bitmap came back; the bitmap itself is not used.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.richstatus.IIconListener;

public class AvatarIconListener
        implements IIconListener {

  final FriendProfileCardActivity activity;

  public AvatarIconListener(FriendProfileCardActivity activity) {
    this.activity = activity;
  }

  public void onIconUpdated(int paramInt1, int paramInt2, Bitmap ret) {
    if ((activity.richStatusIcon != null) && (activity.richStatusIcon.actionId == paramInt1) && (paramInt2 == 200) && (ret != null)) {
      activity.applyRichStatusIcon(activity.richStatusIcon);
    }
  }
}
