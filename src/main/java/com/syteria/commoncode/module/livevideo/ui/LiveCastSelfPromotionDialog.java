package com.syteria.commoncode.module.livevideo.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The host's self-promotion reminder; the manager keeps the one that is up so that leaving the
 * room can close it.
 */
public class LiveCastSelfPromotionDialog extends Dialog {

    public LiveCastSelfPromotionDialog(Context context) {
        super(context);
    }

    public static class SelfPromotionManager {

        private static SelfPromotionManager sInstance;

        LiveCastSelfPromotionDialog mDialog;

        public static synchronized SelfPromotionManager getInstance() {
            if (sInstance == null) {
                sInstance = new SelfPromotionManager();
            }
            return sInstance;
        }

        /** True once the manager exists, so that the room's end releases it. */
        public static synchronized boolean needRelease() {
            return sInstance != null;
        }

        public void dismissDialog() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            synchronized (SelfPromotionManager.class) {
                sInstance = null;
            }
        }
    }
}
