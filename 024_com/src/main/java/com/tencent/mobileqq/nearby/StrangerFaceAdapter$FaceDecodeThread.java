/*
 * Worker that takes FaceInfo items from a list shared with other workers and hands each one to a
 * decode action. The list's own monitor guards it: an idle worker waits on it until notified. An
 * item is removed from the head under the lock but decoded outside it, so workers decode in
 * parallel.
 */
package com.tencent.mobileqq.nearby;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.util.FaceInfo;

import java.util.List;

public class StrangerFaceAdapter$FaceDecodeThread extends Thread {

    private final List queue;
    private final StrangerFaceAdapter$IFaceAction action;
    private boolean running;

    public StrangerFaceAdapter$FaceDecodeThread(List queue, StrangerFaceAdapter$IFaceAction action) {
      boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
      this.queue = queue;
      this.action = action;
      this.running = true;
    }

    public void terminate() {
      running = false;
    }

    @Override
    public void run() {
      setName("FaceDecodeThread" + this.getId());
      while (running) {
        FaceInfo info = null;
        synchronized (queue) {
          if (queue.size() == 0) {
            try {
              // After a wake-up the loop checks running again, so terminate followed by notifyAll
              // lets a waiting worker exit.
              queue.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          } else {
            info = (FaceInfo) queue.remove(0);
          }
        }

        if (action != null && info != null) {
          action.decodeFace(info);
        }
      }
    }
  }
