/*
 * Plain holder for an index, a chat message and an untyped message list.
 */
package com.tencent.mobileqq.apollo.script;

import com.tencent.mobileqq.data.ChatMessage;

import java.util.ArrayList;

public final class ApolloWhiteFaceScript$GroupFaceUnreadMsgParam {
    public int index;
    public ChatMessage chatMessage;
    public ArrayList messages;
}
