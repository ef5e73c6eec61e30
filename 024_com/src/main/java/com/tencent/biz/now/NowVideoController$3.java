/*
 * Walks the same inclusive index range as NowVideoController$2, but for each video with playState
 * 4 it chooses between play and pause. The choice depends on how much of the video is on screen,
 * the orientation and a config flag.
 */
package com.tencent.biz.now;

import android.view.View;

import com.tencent.mobileqq.widget.PAVideoView;

import unnamed.NowVideoConfig;
import unnamed.NowVideoController;
import unnamed.ScreenUtil;

public class NowVideoController$3 implements Runnable {
    final NowVideoController this$0;
    final int val$firstIndex;
    final int val$lastIndex;
    public NowVideoController$3(NowVideoController controller, int firstIndex, int lastIndex) {
        this.this$0 = controller;
        this.val$firstIndex = firstIndex;
        this.val$lastIndex = lastIndex;
    }

    @Override
    public void run() {
        if (NowVideoController.getContainer(this.this$0)==null) {
            return;
        }
        // Index i maps to child i - firstIndex, the same offset the pause runnable uses.
        for (int i=this.val$firstIndex; i<=this.val$lastIndex; i++) {
            View view =
                    NowVideoController.getContainer(this.this$0).getChildAt(i-val$firstIndex);
            if (view == null)
                continue;
            PAVideoView videoView = (PAVideoView)view.findViewById(2131377079);
            if (videoView == null || videoView.playState != 4)
                continue;
            // 完全可见且满足条件时播放, 否则暂停
            videoView.getGlobalVisibleRect(NowVideoController.getVisibleRect());
            if (videoView.getHeight() == NowVideoController.getVisibleRect().height() && ScreenUtil.isLandscape(videoView.getContext()) && NowVideoConfig.enableFullScreen && NowVideoController.getVisibleRect().top>0)
                videoView.play();
            else
                videoView.pause();
        }
    }
}
