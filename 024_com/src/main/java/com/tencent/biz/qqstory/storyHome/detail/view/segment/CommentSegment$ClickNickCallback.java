/*
 * Forwards a clicked nickname's unionId to the DetailEventCallback, tagged with the type given at
 * construction. CommentSegment uses 1 and LikeListSegment uses 2, so the receiver can tell which
 * list the click came from. The callback is attached later; clicks before that are only logged.
 */
package com.tencent.biz.qqstory.storyHome.detail.view.segment;

import com.tencent.biz.qqstory.storyHome.detail.model.DetailEventCallback;
import com.tencent.biz.qqstory.storyHome.detail.model.SpannableStringUtils$ClickNickCallback;
import com.tencent.biz.qqstory.support.logging.SLog;

public class CommentSegment$ClickNickCallback implements SpannableStringUtils$ClickNickCallback {
    private int type;
    private DetailEventCallback eventCallback;

    public CommentSegment$ClickNickCallback(int type) {
        this.type = type;
    }

    public void setEventCallback(DetailEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void onNickClick(String unionId) {
        SLog.d("Q.qqstory.detail.CommentSegment", "on nick click. unionId = %s.", unionId);
        if (this.eventCallback != null) {
            this.eventCallback.onNickClick(this.type, unionId);
        }
    }
}
