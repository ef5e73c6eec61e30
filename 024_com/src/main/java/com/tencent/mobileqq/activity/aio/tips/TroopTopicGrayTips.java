/*
 * Builds and schedules a gray tip in a chat whose session curType is 1 and whose troop has no
 * topic according to topicMgr. onTroopEvent allows at most one tip per calendar day per troop,
 * using a date stored in SharedPreferences. For event 1000 it asks tipsManager for the empty tip
 * when the message facade holds no messages. For event 1001 it asks for the hot tip when the
 * newest chat messages show a burst of activity. The date is stored only when showGrayTips returns
 * true. createTipsMessage reads the same one-Integer argument that onTroopEvent passes to
 * showGrayTips.
 */
package com.tencent.mobileqq.activity.aio.tips;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;

import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.common.TroopTopicUtils;
import com.tencent.mobileqq.activity.aio.ChatAdapter1;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.message.MsgProxyUtils;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForGrayTips;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.service.message.MessageRecordFactory;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class TroopTopicGrayTips implements GrayTipsTask
{

    ChatAdapter1 chatAdapter;

    QQAppInterface app;

    SessionInfo sessionInfo;

    TipsManager tipsManager;

    TroopTopicMgr topicMgr;

    /**
     * Scratch Time, created on the first event and reused. It first holds the server's current
     * date, and then the stored show date overwrites it, so y1, m1 and d1 must be read in between.
     */
    Time calendarTime;

    static {
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    final static String TAG = TroopTopicGrayTips.class.getSimpleName();

    // Max age in seconds of the recent messages counted as an active discussion
    public final static long HOT_MESSAGE_INTERVAL = 10L;

    /**
     * Tip type values: passed as args[0] and written, as a string, into the highlight action
     * bundle.
     */
    public static int TIPS_TYPE_HOT = 1;

    public static int TIPS_TYPE_EMPTY = 2;

    public TroopTopicGrayTips(QQAppInterface app, SessionInfo sessionInfo,
            TipsManager tipsManager, ChatAdapter1 chatAdapter) {
        this.app = app;
        this.sessionInfo = sessionInfo;
        this.tipsManager = tipsManager;
        this.chatAdapter = chatAdapter;
        // Looked up from the app by manager id; onTroopEvent asks it whether the troop already has
        // a topic.
        this.topicMgr = ((TroopTopicMgr) app.getManager(97));
    }

    @Override
    public MessageRecord createTipsMessage(Object... args) {
        MessageForGrayTips tipsMessage = null;
        // args[0] must be an Integer, or the cast throws ClassCastException.
        if (args == null || args.length == 0) {
            return null;
        } else {

            int typeId = ((Integer) args[0]);
            tipsMessage = (MessageForGrayTips) MessageRecordFactory.createMessage(-2032);
            // Any type other than TIPS_TYPE_HOT or TIPS_TYPE_EMPTY leaves the text empty and
            // reports nothing.
            Object tipsText = "";
            if (typeId == TIPS_TYPE_HOT) {
                tipsText = this.app.getApplication().getResources()
                        .getString(2131364870);
                TroopTopicUtils
                        .reportData(this.app, "Grp_aio", "exp_grey", this.sessionInfo.curFriendUin, "1");
            } else if (typeId == TIPS_TYPE_EMPTY) {
                tipsText = this.app.getApplication().getResources()
                        .getString(2131364871);
                TroopTopicUtils
                        .reportData(this.app, "Grp_aio", "exp_grey", this.sessionInfo.curFriendUin, "2");
            }
            Object highlightText = this.app.getApplication().getResources()
                    .getString(2131364872);
            long msgTime = MessageCache.getMessageTime();
            // The same MessageCache time is passed for both time arguments.
            tipsMessage
                    .init(this.app.getCurrentAccountUin(), this.sessionInfo.curFriendUin,
                            this.sessionInfo.curFriendUin, (String) tipsText, msgTime, -2032, 1, msgTime);
            tipsMessage.isread = true;
            if (tipsText != null) {
                // The highlight covers the first match of highlightText, e.g. text "abcXYZ" with
                // highlight "XYZ" gives i = 3 and range 3 to 6; a miss gives -1 and adds no
                // highlight.
                int i = ((String) tipsText).indexOf((String) highlightText);
                if (i > 0) {
                    Bundle bundle = new Bundle();
                    // Carries the tip type so the tapped highlight can tell which tip it came
                    // from.
                    bundle.putString("key_a_action_DATA", "" + typeId);
                    bundle.putInt("key_action", 8);
                    tipsMessage.addHightlightItem(i,
                            ((String) highlightText).length() + i, bundle);
                }
            }
        }
        return tipsMessage;
    }

    @Override
    public int[] getSupportedTypes() {
        return null;
    }

    @Override
    public int getTipsId() {
        return 2002;
    }

    @Override
    public void onTroopEvent(int type, Object... params) {
        if (this.sessionInfo.curType == 1) {
            if (!this.topicMgr.hasTopic(this.sessionInfo.curFriendUin)) {
                // Server time is in seconds; Time.set takes milliseconds, hence the factor of
                // 1000.
                long serverTime = NetConnInfoCenter.getServerTime();
                if (this.calendarTime == null) {
                    this.calendarTime = new Time();
                }
                this.calendarTime.set(serverTime * 1000L);
                int y1 = this.calendarTime.year;
                int m1 = this.calendarTime.month;
                int d1 = this.calendarTime.monthDay;
                SharedPreferences sp = BaseApplication.getContext()
                        .getSharedPreferences("qb_troop_topic_sp", 0);
                // Per-troop key; the value is the show time in milliseconds, written as a decimal
                // string.
                String time = sp.getString("hot_troop_tips_time" + this.sessionInfo.curFriendUin, "");
                if ((time != null) && (time.trim().length() > 0)) {
                    long lastShownTime = Long.parseLong(time);
                    this.calendarTime.set(lastShownTime);
                    // The tips are shown at most once a day per troop
                    if (this.calendarTime.year == y1 && this.calendarTime.month == m1
                            && this.calendarTime.monthDay == d1) {
                        return;
                    }
                }
                List msgList = this.chatAdapter.getMessages();
                if (type == 1000) {
                    List troopMessages = this.app.getMessageFacade()
                            .getMessageList(this.sessionInfo.curFriendUin, this.sessionInfo.curType);
                    // The && order means showGrayTips is only called when the troop has no
                    // messages.
                    if ((troopMessages == null || troopMessages.size() == 0)
                            && this.tipsManager.showGrayTips(this,
                                    new Object[]{Integer.valueOf(TIPS_TYPE_EMPTY)})) {
                        // Written only after the tip was really shown, so a refused tip can be
                        // retried on a later event the same day.
                        sp.edit()
                                .putString("hot_troop_tips_time" + this.sessionInfo.curFriendUin, "" + serverTime * 1000L)
                                .commit();
                    }
                } else if ((type == 1001) && (msgList != null) && (msgList.size() != 0)) {
                    // Skips the check when the newest message already has the gray tip type that
                    // createTipsMessage builds.
                    if (((ChatMessage) msgList.get(msgList.size() - 1)).msgtype != -2032) {
                        int count = msgList.size();
                        ArrayList senders = new ArrayList();
                        int recentCount = 0;
                        // Walks from newest to oldest. Non-chat message types are skipped without
                        // ending the walk, and the first chat message older than
                        // HOT_MESSAGE_INTERVAL stops it. E.g. serverTime 1000 with messages at
                        // 995, 992 and 985: the first two count (ages 5 and 8), and 985 (age 15)
                        // ends the loop.
                        for (int i = count - 1; i >= 0; i--) {
                            ChatMessage msgRec = (ChatMessage) msgList.get(i);
                            if (MsgProxyUtils.isChatMsgType(msgRec.msgtype)) {
                                if (serverTime - msgRec.time > HOT_MESSAGE_INTERVAL) {
                                    break;
                                }
                                recentCount++;
                                // Counts distinct senders by a linear contains check on the list.
                                if (!((ArrayList) senders).contains(msgRec.senderuin)) {
                                    ((ArrayList) senders).add(msgRec.senderuin);
                                }
                            }
                        }
                        // Hot needs at least 5 recent chat messages from at least 2 senders; 5
                        // messages from one sender do not qualify.
                        if ((recentCount >= 5) && (((ArrayList) senders).size() >= 2)
                                && this.tipsManager.showGrayTips(this,
                                        new Object[]{Integer.valueOf(TIPS_TYPE_HOT)})) {
                            sp.edit()
                                    .putString("hot_troop_tips_time" + this.sessionInfo.curFriendUin, "" + serverTime * 1000L)
                                    .commit();
                        }
                    }
                }
            }
        }
    }
}
