package com.syteria.commoncode.module.livevideo.alpha.dialog;

import android.app.Dialog;
import android.content.Context;

import com.syteria.commoncode.module.livevideo.model.base.FirecrackerMsg;

/**
 * The red envelope that a firecracker packet fills; the manager keeps each packet's progress from
 * the room's firecracker messages.
 */
public class RedEnvelopeDialog extends Dialog {

    public RedEnvelopeDialog(Context context) {
        super(context);
    }

    public static class FireCrackerManager {

        private static final FireCrackerManager sInstance = new FireCrackerManager();

        FirecrackerMsg mCurrentMsg;

        public static FireCrackerManager getInstance() {
            return sInstance;
        }

        /** A message of another packet starts over; one of the same packet moves its progress on. */
        public void handleFireCrackerMessage(FirecrackerMsg msg) {
            if (mCurrentMsg == null || !msg.packetId.equals(mCurrentMsg.packetId)
                    || msg.currentLen >= mCurrentMsg.currentLen) {
                mCurrentMsg = msg;
            }
        }

    }
}
