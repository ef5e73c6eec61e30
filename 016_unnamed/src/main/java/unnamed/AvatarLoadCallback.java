/*
 * Callback that shows a newly arrived avatar file in the given image view, with the default avatar
 * set as the placeholder.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;
import com.tencent.qlink.util.QlinkUtil;

import java.io.File;

/**
 * 用于头像下载完成时的回调
 */
public class AvatarLoadCallback implements QlinkUtil.QlinkAvatarCallBack {
    final QlinkLbsBaseActivity activity;
    final AsyncImageView avatarView;

    public AvatarLoadCallback(QlinkLbsBaseActivity activity, AsyncImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void onAvatarCome(String uin, String headPath) {
        final File avatar = new File(headPath);
        // A missing or zero-length file leaves the view as it is, so a partial download never
        // replaces the current image.
        if (avatar.exists() && avatar.length() > 0) {
            avatarView.setDefaultImage(R.drawable.qlink_default_avatar);
            avatarView.setAsyncImage(headPath, true);
        }
    }
}
