/*
 * Reference-counted wrapper around a Frame: holders call lock to claim the frame and unlock to
 * release it. When the count returns to zero, the Frame is unlocked, and it is also cleared if
 * Frame.unlock returns false and readOnly is not set.
 */
package com.tencent.aekit.target;

import com.tencent.aekit.openrender.internal.Frame;

public class RefFrame {

    private final String TAG = "RefFrame-" + Integer.toHexString(hashCode());

    private int refCnt = 0;
    private Frame frame = null;
    boolean readOnly = false;

    public Frame getFrame() {
        return frame;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public RefFrame lock() {
        return lock(1);
    }

    public RefFrame lock(int lockCnt) {
        refCnt += lockCnt;
        return this;
    }

    /**
     * The count has no lower bound; cleanup happens only when an unlock lands exactly on zero, and
     * after that getFrame returns null.
     */
    public RefFrame unlock() {
        --refCnt;
        if (refCnt == 0) {
            clean();
        }
        return this;
    }

    private void clean() {
        if (frame != null) {
            if (!frame.unlock() && !readOnly) {
                frame.clear();
            }
            frame = null;
        }
    }

    public static RefFrame wrap(Frame frame) {
        RefFrame refFrame = new RefFrame();
        refFrame.frame = frame;
        return refFrame;
    }

}
