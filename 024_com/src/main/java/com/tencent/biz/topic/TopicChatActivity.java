/*
 * A chat screen that keeps all of ChatActivity's behaviour; its constructor only reads a
 * class-verification flag.
 */
package com.tencent.biz.topic;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

public class TopicChatActivity extends ChatActivity {
    public TopicChatActivity() {
        // hotpatch class verification marker
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }
}
