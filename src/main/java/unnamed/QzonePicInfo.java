package unnamed;

import android.widget.ImageView;

/** A QZone picture queued on ChatOptionActivity.avatarQueue: whose it is and the view that shows it. */
public class QzonePicInfo {
    public String uin;
    public String nickname;
    public ImageView avatar;
}
