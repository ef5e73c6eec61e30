/*
 * Applies a known state to FuDai messages held by the message facade and persists the change. One
 * entry point collects every MessageForFuDai in a conversation whose fdId matches. The other
 * fetches a single record by uniseq and parses it first. Both end in updateMessageState, which
 * sets the state, re-encodes msgData and writes it back through updateMsgData.
 */
package com.tencent.mobileqq.fudai.aio;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.MessageForFuDai;
import com.tencent.mobileqq.data.MessageForFuDai$Encoder;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class FuDaiStateHelper {
    
    
    /**
     * Each match is updated on its own; an empty result list means nothing is changed.
     */
    public static void updateFuDaiStateById(QQAppInterface app, String friendUin, int istroop, String fuDaiId, int fuDaiState) {
        List<MessageForFuDai> list = findFuDaiMessages(app, friendUin, istroop, fuDaiId);
        
        for (MessageForFuDai messageForFuDai : list) {
            updateMessageState(app, messageForFuDai, fuDaiState);
        }
    }
    
    private static List<MessageForFuDai> findFuDaiMessages(QQAppInterface app, String friendUin, int istroop, String fuDaiId) {
        List<MessageForFuDai> result = new ArrayList<>();
        
        QQMessageFacade messageFacade = (QQMessageFacade) app.getManager(19);
        // Matching runs only over the list the facade returns for this conversation.
        List<MessageRecord> messages = messageFacade.getMessageList(friendUin, istroop);
        filterByFuDaiId(messages, result, fuDaiId);
        if (QLog.isColorLevel()) {
            QLog.d("FuDaiStateHelper", 2, "findFuDaiMsgById() frienduin = [" + friendUin + "], istroop = [" + istroop + "], fuDaiId = [" + fuDaiId + "], size=[" + result.size() + "]");
        }
        return result;
    }
    
    private static void filterByFuDaiId(List<MessageRecord> messages, List<MessageForFuDai> result, String fuDaiId) {
        for (MessageRecord message : messages) {
            if (message instanceof MessageForFuDai) {
                MessageForFuDai m = (MessageForFuDai) message;
                // TextUtils.equals treats two nulls as equal, so a null fuDaiId matches messages
                // whose fdId is also null.
                if (TextUtils.equals(fuDaiId, m.fdId)) {
                    result.add(m);
                }
            }
        }
    }
    
    private static void updateMessageState(QQAppInterface app, MessageForFuDai messageForFuDai, int fuDaiState) {
        // When setState returns false, nothing is re-encoded or persisted, and only a debug line
        // is logged.
        if (!messageForFuDai.setState(fuDaiState)) {
            if (QLog.isColorLevel()) {
                QLog.d("FuDaiStateHelper", 2, "update() cannot update state = [" + messageForFuDai + "]");
            }
        } else {
            // Encoding comes before updateMsgData so the persisted bytes reflect the new state.
            messageForFuDai.msgData = MessageForFuDai$Encoder.encode(messageForFuDai);
            if (QLog.isColorLevel()) {
                QLog.d("FuDaiStateHelper", 2, "update() update state = [" + messageForFuDai + "]");
            }
            QQMessageFacade messageFacade = (QQMessageFacade) app.getManager(19);
            messageFacade.updateMsgData(messageForFuDai.frienduin, messageForFuDai.istroop, messageForFuDai.uniseq, messageForFuDai.msgData);
        }
    }
    
    /**
     * The fuDaiId argument is only logged, and the lookup goes by uniseq alone.
     */
    public static void updateFuDaiStateByUniseq(QQAppInterface app, String friendUin, int type, long uniseq, String fuDaiId, int fuDaiState) {
        if (QLog.isColorLevel()) {
            QLog.d("FuDaiStateHelper", 2, "update() called " +
                    "friendUin = [" + friendUin + "], type = [" + type + "], uniseq = [" + uniseq + "], fuDaiId = [" + fuDaiId + "], fuDaiState = [" + fuDaiState + "]");
        }
        QQMessageFacade messageFacade = (QQMessageFacade) app.getManager(19);
        MessageRecord messageForFuDai = messageFacade.getMessageByUniseq(friendUin, type, uniseq);
        // A missing record, or one that is not a MessageForFuDai, is ignored without error.
        if (messageForFuDai == null) {
            if (QLog.isColorLevel()) {
                QLog.d("FuDaiStateHelper", 2, "update() no fuDai msg found");
            }
        } else if (messageForFuDai instanceof MessageForFuDai) {
            ((MessageForFuDai) messageForFuDai).parse();
            // Unlike the path through findFuDaiMessages, which passes list entries straight on,
            // this record is parsed before its state is updated.
            updateMessageState(app, (MessageForFuDai) messageForFuDai, fuDaiState);
        }
    }
    
}
