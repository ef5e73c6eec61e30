/*
 * Runnable that plays a like animation on the given sprite view. It picks a clip name and remote
 * address from the like type, asks LikeEffectCtrl to fetch the clip into its animation directory,
 * then plays the local file from there. A listener removes the sprite once the frames end. Any
 * exception is caught and only logged at color level.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.data.LikeHelper;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;
import com.tencent.mobileqq.nearbyvideochat.ui.LikeEffectCtrl;
import com.tencent.mobileqq.surfaceviewaction.gl.SpriteVideoView;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class LikeAnimationTask implements Runnable {
    final DoubleVideoCtrlUI ui;
    final int likeType;
    final SpriteVideoView spriteView;

    public LikeAnimationTask(DoubleVideoCtrlUI ui, int likeType, SpriteVideoView spriteView) {
        this.ui = ui;
        this.likeType = likeType;
        this.spriteView = spriteView;
    }

    @Override
    public void run() {
        try {
            String mp4Name = "";
            String mp4Url = "";

            // Single likes from either side share one clip and a pair like uses another; any other
            // type leaves both strings at their initial values.
            if (likeType == LikeHelper.SINGLE_LIKE || likeType == LikeHelper.SINGLE_LIKE_OTHER) {
                mp4Name = "single_like_partner.mp4";
                mp4Url = "http://media.example/pc/misc/files/20170814/91b6bc9be519450597eb8860ee67a7b4.mp4";
            } else if (likeType == LikeHelper.PAIR_LIKE) {
                mp4Name = "pair_like_partner.mp4";
                mp4Url = "http://media.example/pc/misc/files/20170814/90012a2efa9a47c2bdc7474fecaad93f.mp4";
            }

            LikeEffectCtrl.downloadAnimRes(ui.app, mp4Name, mp4Url);

            QLog.d("DoubleVideoCtrlUIQ.nearby.video_chat", 2, "fileName:" + mp4Name + ",  mp4URL：" + mp4Url);

            // Playback is tried whether or not the file exists; the existence check only feeds a
            // log line.
            File file = new File(LikeEffectCtrl.animDir + mp4Name);
            if (QLog.isColorLevel()) {
                if (file.exists()) {
                    QLog.d("DoubleVideoCtrlUIQ.nearby.video_chat", 2, "setLikeAnimation anim file exists");
                }
            }
            spriteView.play(file.getAbsolutePath(), new LikeFrameEndListener(this));
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d("DoubleVideoCtrlUIQ.nearby.video_chat", 2, "setLikeAnimation file in not find");
            }
        }
    }
}
