/*
 * Reconciles the stored state of FuDai messages among a conversation's loaded records with the
 * related gray tips. A first pass groups each MessageForFuDai and each qualifying
 * MessageForUniteGrayTip by its id and folds a per-id state into statesById. A second pass pushes
 * that folded state onto every MessageForFuDai in the group, re-encoding and persisting those
 * whose setState accepts it. Both maps are instance state, cleared at the start of each run, and
 * the class expects to be called on the main thread.
 */
package com.tencent.mobileqq.fudai.aio;

import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.MessageForFuDai;
import com.tencent.mobileqq.data.MessageForFuDai$Encoder;
import com.tencent.mobileqq.data.MessageForFuDai$Util;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.graytip.MessageForUniteGrayTip;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixupAIOFuDaiState {
    /**
     * Keyed by fdId or taskId; one id can gather several records, for example a message together
     * with its tips.
     */
    private Map<String, List<MessageRecord>> recordsById = new HashMap<>(); // contains MessageForFuDai or MessageForUniteGrayTip
    /**
     * Holds the folded state per id and is filled only through updateState, so every id in
     * recordsById also has an entry here.
     */
    private Map<String, Integer> statesById = new HashMap<>();
    
    public void tryFixupFuDaiState2(QQAppInterface app, String peerUin, int istroop, List<MessageRecord> records) {
        if (QLog.isColorLevel()) {
            QLog.d("FixupAIOFuDaiState", 2, "tryFixupFuDaiState() called with: peerUin = [" + peerUin + "], type = [" + istroop + "]");
        }
        checkMainThread();
    
        // Resetting both maps first keeps records and states from an earlier run out of this pass.
        clear();
        for (MessageRecord record : records) {
            if (record instanceof MessageForFuDai) {
                MessageForFuDai messageForFuDai = (MessageForFuDai) record;
                String id = messageForFuDai.fdId;
                // Records with a null or empty id are skipped entirely and never have their state
                // rewritten.
                if (!TextUtils.isEmpty(id)) {
                    addRecord(id, record);
                    int state = messageForFuDai.getState();
                    // For an expired message, 5 replaces whatever getState returned before the
                    // state is folded.
                    if (messageForFuDai.isExpired()) {
                        state = 5;
                    }
                    updateState(id, state);
                }
            } else if (isFuDaiGrayTip(record)) {
                String id = ((MessageForUniteGrayTip) record).taskId;
                if (!TextUtils.isEmpty(id)) {
                    addRecord(id, record);
                    int type = ((MessageForUniteGrayTip) record).tipParam.tipType;
                    // the gray tip type decides the state; the sender's own tip maps to 3
                    int state = 0;
                    // Any tip other than type 135181, or type 135180 sent by the current account,
                    // contributes 0.
                    if (type == 135181) {
                        state = 4;
                    } else if (type == 135180) {
                        if (TextUtils.equals(app.getCurrentAccountUin(), ((MessageForUniteGrayTip) record).senderuin)) {
                            state = 3;
                        }
                    }
                    updateState(id, state);
                }
            }
        }
    
        // This pass runs only after every record is folded, so each message gets the combined
        // state of its whole group rather than a partial one.
        for (List<MessageRecord> list : recordsById.values()) {
            for (MessageRecord record : list) {
                // Gray tips are skipped here; they only feed state into the fold.
                if (record instanceof MessageForFuDai) {
                    MessageForFuDai messageForFuDai = (MessageForFuDai) record;
                    // The map lookup cannot return null, because each MessageForFuDai stored here
                    // had a non-empty fdId and updateState put an entry for it.
                    if (!messageForFuDai.setState(statesById.get(messageForFuDai.fdId))) {
                        if (QLog.isColorLevel()) {
                            QLog.d("FixupAIOFuDaiState", 2, "tryFixupFuDaiState() cannot update state = [" + messageForFuDai + "]");
                        }
                    } else {
                        // msgData is re-encoded before it is persisted so that the stored bytes
                        // carry the new state.
                        messageForFuDai.msgData = MessageForFuDai$Encoder.encode(messageForFuDai);
                        if (QLog.isColorLevel()) {
                            QLog.d("FixupAIOFuDaiState", 2, "tryFixupFuDaiState() update state = [" + messageForFuDai + "]");
                        }
                        ((QQMessageFacade) app.getManager(19)).updateMsgData(
                                messageForFuDai.frienduin, messageForFuDai.istroop, messageForFuDai.uniseq, messageForFuDai.msgData);
                    }
                }
            }
        }
    }
    
    private static void checkMainThread() {
        // Off the main thread this only logs the exception with its stack trace and returns, so
        // the caller carries on.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            IllegalStateException exception = new IllegalStateException("This API should only be called in Main Thread.");
            //noinspection ThrowableNotThrown
            QLog.e("FixupAIOFuDaiState", 1, "checkThread: ", exception);
        }
    }
    
    public void clear() {
        checkMainThread();
        recordsById.clear();
        statesById.clear();
    }
    
    private void addRecord(String id, MessageRecord record) {
        List<MessageRecord> list = recordsById.get(id);
        if (list == null) {
            list = new ArrayList<>();
            recordsById.put(id, list);
        }
        list.add(record);
    }
    
    private void updateState(String id, int state) {
        Integer localState = statesById.get(id);
        if (localState == null) {
            // A missing id starts at 0, so the first call replaces it only when isNewerState ranks
            // the incoming state above 0.
            statesById.put(id, localState = 0);
        }
        if (MessageForFuDai$Util.isNewerState(localState, state)) {
            statesById.put(id, localState = state);
        }
    }
    
    
    private static boolean isFuDaiGrayTip(MessageRecord record) {
        boolean result = false;
        if (record instanceof MessageForUniteGrayTip) {
            MessageForUniteGrayTip grayTip = (MessageForUniteGrayTip) record;
            // The null check on tipParam lets callers read tipParam.tipType after a true result
            // without a guard of their own.
            if (grayTip.tipParam != null && (grayTip.tipParam.tipType == 135180 || grayTip.tipParam.tipType == 135181)) {
                result = true;
            }
        }
        return result;
    }
    
}
