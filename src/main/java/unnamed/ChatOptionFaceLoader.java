package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The faces that the chat options screen's observers draw (TroopInfoObserver2), taken from the
 * app: a troop's head, a member's or the peer's face, a discussion member's face and a mobile
 * contact's face.
 */
public class ChatOptionFaceLoader {
    final QQAppInterface app;

    public ChatOptionFaceLoader(QQAppInterface app) {
        this.app = app;
    }

    public Drawable getDrawable(String troopUin) {
        return app.getTroopFaceDrawable(troopUin);
    }

    public Drawable getDrawable(int faceId, String uin, boolean fewer, boolean round) {
        return app.getFaceDrawable(faceId, uin, fewer, round);
    }

    /** A discussion member's face is the member's own face. */
    public Drawable getDrawable(int faceId, String uin, boolean fewer, boolean round, String discussionUin) {
        return app.getFaceDrawable(faceId, uin, fewer, round);
    }

    public Drawable getDrawable(String uin, boolean mobile) {
        return app.getFaceDrawable(uin);
    }
}
