package com.syteria.commoncode.module.livevideo.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvotec.R;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.widget.FenvoTecDialog;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.app.common.ParcelableWrapper;

/**
 * A room member's card, opened from a comment, the header, a praise or a gift bubble. It asks the
 * server for the member's profile (getProfileData) and shows their name and description. Anyone
 * may follow or unfollow them and open their space; the host may also forbid them to speak or
 * invite them onto the mic. The mode (FenvoTecVideoConst.PERSONAL_CARD_MODE_*) is who looks at
 * whom; without one it is worked out from the room when the profile is asked for.
 */
public class QzonePersonalCardDialog extends FenvoTecDialog implements View.OnClickListener {
    private static final int REQUEST_CODE_OPEN_USERHOME = 1001;

    private final BaseViewController mController;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private int mMode;
    private final boolean mIsLinker;
    private String mUid;
    private String mRoomId;
    private InteractiveInfo mInfo;

    public QzonePersonalCardDialog(LiveVideoViewController controller) {
        this(controller, 0, false);
    }

    /** isLinker: the member is the one linked on the mic with the host. */
    public QzonePersonalCardDialog(LiveVideoViewController controller, boolean isLinker) {
        this(controller, 0, isLinker);
    }

    public QzonePersonalCardDialog(BaseViewController controller, int mode) {
        this(controller, mode, false);
    }

    private QzonePersonalCardDialog(BaseViewController controller, int mode, boolean isLinker) {
        super(controller.getShellActivity());
        mController = controller;
        mMode = mode;
        mIsLinker = isLinker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qz_dialog_livevideo_personal_card);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        int[] buttons = {R.id.personal_card_content_follow, R.id.personal_card_content_connect,
                R.id.personal_card_content_forbidden, R.id.personal_card_content_enter_space};
        for (int id : buttons) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        View root = findViewById(R.id.personal_card_root_view);
        if (root != null) {
            root.setOnClickListener(this);
        }
        bind();
    }

    private String myUid() {
        return String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
    }

    private LiveShowRoomInfo room() {
        return mController instanceof LiveVideoViewController ? ((LiveVideoViewController) mController).getLiveShowRoomInfo() : null;
    }

    private boolean isHostLooking() {
        return mMode == FenvoTecVideoConst.PERSONAL_CARD_MODE_ANCHOR_2_VIEWER
                || mMode == FenvoTecVideoConst.PERSONAL_CARD_MODE_ANCHOR_2_S_VIEWER;
    }

    /** Asks for the member's profile in the room; the card fills in when it comes. */
    public void getProfileData(String uid, String roomId) {
        mUid = uid;
        mRoomId = roomId;
        if (mMode == 0) {
            LiveShowRoomInfo room = room();
            boolean iAmHost = room != null && room.owner != null && TextUtils.equals(room.owner.uid, myUid());
            boolean isHost = room != null && room.owner != null && TextUtils.equals(room.owner.uid, uid);
            if (iAmHost) {
                mMode = mIsLinker ? FenvoTecVideoConst.PERSONAL_CARD_MODE_ANCHOR_2_S_VIEWER : FenvoTecVideoConst.PERSONAL_CARD_MODE_ANCHOR_2_VIEWER;
            } else {
                mMode = isHost ? FenvoTecVideoConst.PERSONAL_CARD_MODE_VIEWER_2_ANCHOR : FenvoTecVideoConst.PERSONAL_CARD_MODE_VIEWER_2_VIEWER;
            }
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        FenvoTecVideoService.getInstance().getUserProfile(uid, roomId, new ServiceCallbackWrapper() {
            public void onResult(ResultWrapper result) {
                if (result == null || !result.getSucceed() || !(result.getData() instanceof Bundle)) {
                    return;
                }
                final Object info = ParcelableWrapper.getDataFromBudle((Bundle) result.getData(), "key_user_info");
                if (info instanceof InteractiveInfo) {
                    mUiHandler.post(new Runnable() {
                        public void run() {
                            mInfo = (InteractiveInfo) info;
                            bind();
                        }
                    });
                }
            }
        });
    }

    private void setText(int id, String text) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text == null ? "" : text);
        }
    }

    private void setVisible(int id, boolean visible) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void bind() {
        if (findViewById(R.id.personal_card_root_view) == null) {
            return;
        }
        User user = mInfo != null ? mInfo.user : null;
        setText(R.id.personal_card_content_name, user != null ? user.nickname : "");
        setText(R.id.personal_card_content_desc, user != null ? user.desc : "");
        boolean self = TextUtils.equals(mUid, myUid());
        setVisible(R.id.personal_card_content_follow, !self);
        setText(R.id.personal_card_content_follow, user != null && user.isFollowed == 1 ? "已关注" : "关注");
        setVisible(R.id.personal_card_content_connect, isHostLooking() && !self && !mIsLinker);
        setVisible(R.id.personal_card_content_forbidden, isHostLooking() && !self);
        setText(R.id.personal_card_content_forbidden, mInfo != null && mInfo.isForbidden ? "解除禁言" : "禁言");
        setVisible(R.id.personal_card_content_report, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_card_root_view) {
            dismiss();
        } else if (id == R.id.personal_card_content_follow) {
            follow();
        } else if (id == R.id.personal_card_content_forbidden) {
            forbid();
        } else if (id == R.id.personal_card_content_connect) {
            MicLogic.getInstance().invite(myUid(), mUid);
            dismiss();
        } else if (id == R.id.personal_card_content_enter_space) {
            try {
                Intent intent = new Intent();
                intent.putExtra("qqid", Long.parseLong(mUid));
                LiveVideoEnvPolicy.g().startUserHomeActivityForRusultByAnimation(mController.getShellActivity(), intent, REQUEST_CODE_OPEN_USERHOME, 0);
            } catch (NumberFormatException e) {
                // a uid that is no number has no space to open
            }
            dismiss();
        }
    }

    private void follow() {
        if (mInfo == null || mInfo.user == null) {
            return;
        }
        final User user = mInfo.user;
        final int type = user.isFollowed == 1 ? 0 : 1;
        FenvoTecVideoService.getInstance().userFollow(mRoomId, myUid(), mUid, type, 0, null, new ServiceCallbackWrapper() {
            public void onResult(final ResultWrapper result) {
                mUiHandler.post(new Runnable() {
                    public void run() {
                        if (result != null && result.getSucceed()) {
                            user.isFollowed = type;
                            bind();
                        }
                    }
                });
            }
        });
    }

    private void forbid() {
        if (mInfo == null) {
            return;
        }
        final InteractiveInfo info = mInfo;
        final boolean forbid = !info.isForbidden;
        FenvoTecVideoService.getInstance().setUserForbidden(mRoomId, mUid, forbid ? 1 : 0, 0, new ServiceCallbackWrapper() {
            public void onResult(final ResultWrapper result) {
                mUiHandler.post(new Runnable() {
                    public void run() {
                        if (result != null && result.getSucceed()) {
                            info.isForbidden = forbid;
                            bind();
                        }
                    }
                });
            }
        });
    }
}
