/*
 * Starts a PicForwardThread for the given info only when PicContants.ENABLE_PIC_TEST is true;
 * otherwise it does nothing.
 */
package com.tencent.mobileqq.pic;

import unnamed.PicForwardThread;

public class PicTest {
    public static void startPicForward(PicFowardInfo picFowardInfo) {
        if (PicContants.ENABLE_PIC_TEST) {
            new PicForwardThread(picFowardInfo).start();
        }
    }
}
