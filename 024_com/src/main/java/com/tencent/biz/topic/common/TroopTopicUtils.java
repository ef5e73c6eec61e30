/*
 * Static helpers for troop chat topics: they show the topic dialogs, parse OIDB 0x8f8 and 0x8f9
 * responses, turn topic comment records into chat messages or one-line summaries, and format topic
 * times and hints. Dialog helpers look up the troop's current topic through TroopTopicMgr and hand
 * button handling to listener and observer objects. Comment records pass from getCommentMessages,
 * which rebuilds a group message and decodes it through the troop message processor, into
 * buildCommentMessages and getCommentSummary. Per-troop "dialog already shown" flags live in one
 * private SharedPreferences file that isTopicShown, setTopicShown and showMsgConflictDialog share.
 */
package com.tencent.biz.topic.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.biz.anonymous.AnonymousChatHelper;
import com.tencent.biz.topic.TroopTopicMgr;
import com.tencent.biz.topic.common.data.TopicInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.rebuild.TroopChatPie;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopHandler;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.app.message.BaseMessageManager;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForMixedMsg;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.data.MessageForStructing;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.service.message.PBDecodeContext;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.structmsg.StructMsgForImageShare;
import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.troop.data.MessageInfo;
import com.tencent.mobileqq.troop.data.TroopMessageProcessor;
import com.tencent.mobileqq.util.ThreadPriorityManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.QLog;
import com.trunk.group_feeds.group_feeds$GroupFeedsMessage;
import com.trunk.group_feeds.group_feeds$GroupFeedsMessage$MessageContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mqq.observer.BusinessObserver;

import msf.msgcomm.msg_comm$GroupInfo;
import msf.msgcomm.msg_comm$Msg;
import msf.msgcomm.msg_comm$MsgHead;

import org.json.JSONArray;

import tencent.im.msg.im_msg_body$MsgBody;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8$RspBody;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GroupFeedsCommentRecord;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$GroupFeedsRecord;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$RspBody;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9$SourceID;
import tencent.im.oidb.oidb_sso;

import unnamed.EllipsizedHintLayoutListener;
import unnamed.MsgConflictClickListener;
import unnamed.StartTopicClickListener;
import unnamed.TopicConflictClickListener;
import unnamed.TopicConflictObserver;

public class TroopTopicUtils {
    public static final int TOPIC_ACTION_CANCEL = 2;
    public static final int TOPIC_ACTION_CONTINUE = 1;
    /**
     * Name of the private preferences file that holds the per-troop "isShow_" flags.
     */
    public static final String TOPIC_DATA_PREF_NAME = "topic_data";
    /**
     * Log tag used by this class's debug logging.
     */
    public static final String TROOP_TOPIC_TAG = "troop_topic";
    public static final int TROOP_TOPIC_TYPE_FIVE = 5;
    public static final int TROOP_TOPIC_TYPE_FOUR = 4;
    public static final int TROOP_TOPIC_TYPE_ONE = 1;
    public static final int TROOP_TOPIC_TYPE_THREE = 3;
    public static final int TROOP_TOPIC_TYPE_TWO = 2;

    public TroopTopicUtils() {
        boolean z = NotVerifyClass.DO_VERIFY_CLASS;
    }

    /**
     * Reads the flag stored under "isShow_" plus the troop id; a troop that has no stored flag
     * counts as not shown.
     */
    public static boolean isTopicShown(Context context, String str) {
        return context.getSharedPreferences(TOPIC_DATA_PREF_NAME, Context.MODE_PRIVATE).getBoolean("isShow_" + str, false);
    }

    /**
     * Writes with commit, so the flag is on disk before the method returns and a later
     * isTopicShown call sees it.
     */
    public static void setTopicShown(Context context, String str, boolean z) {
        context.getSharedPreferences(TOPIC_DATA_PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("isShow_" + str, z).commit();
    }

    /**
     * Returns the text with each emotion span replaced by a readable description; any input that
     * is not a QQText is returned unchanged through toString.
     */
    public static final String getPlainTextWithEmotions(CharSequence charSequence) {
        String stringBuffer;
        int i = 0;
        if (charSequence instanceof QQText) {
            QQText qQText = (QQText) charSequence;
            // The chars are copied into a StringBuffer that is edited in place, while span
            // positions are still read from the unedited QQText.
            int length = charSequence.length();
            char[] cArr = new char[length];
            charSequence.toString().getChars(0, length, cArr, 0);
            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append(cArr);
            QQText.EmotcationSpan[] emotcationSpanArr = qQText.getSpans(0, length, QQText.EmotcationSpan.class);
            // i holds the total length change from the spans replaced so far, which maps each
            // later span's original position into the edited buffer. This assumes each later span
            // in the array sits after the earlier ones.
            for (int i2 = 0; i2 < emotcationSpanArr.length; i2++) {
                QQText.EmotcationSpan emotcationSpan = emotcationSpanArr[i2];
                if (emotcationSpan.emoType == 1) {
                    int spanStart = qQText.getSpanStart(emotcationSpan);
                    int i3 = i + spanStart;
                    int spanEnd = qQText.getSpanEnd(emotcationSpan);
                    int i4 = i + spanEnd;
                    // System emotions take their description from the constant table, indexed by
                    // emoIndex with the sign bit masked off so the index is never negative.
                    String str = EmotcationConstants.SYS_EMOTION_DESCRIPTIONS[emotcationSpan.emoIndex & Integer.MAX_VALUE];
                    stringBuffer2.replace(i3, i4, str);
                    // For example, a 1-char span replaced by a 4-char description adds 3, so a
                    // later span at original offset 10 is edited at offset 13.
                    i += str.length() - (spanEnd - spanStart);
                } else if (emotcationSpan.emoType == 2) {
                    int spanStart2 = qQText.getSpanStart(emotcationSpan);
                    int i5 = i + spanStart2;
                    int spanEnd2 = qQText.getSpanEnd(emotcationSpan);
                    int i6 = i + spanEnd2;
                    String description = emotcationSpan.getDescription();
                    stringBuffer2.replace(i5, i6, description);
                    i += description.length() - (spanEnd2 - spanStart2);
                }
            }
            stringBuffer = stringBuffer2.toString();
        } else {
            stringBuffer = charSequence.toString();
        }
        return stringBuffer;
    }

    /**
     * Same as the overload below with no progress dialog.
     */
    public static final QQCustomDialog showTopicConflictDialog(QQAppInterface qQAppInterface, Context context, String str, BusinessObserver businessObserver, int i) {
        return showTopicConflictDialog(qQAppInterface, context, str, businessObserver, i, null);
    }

    /**
     * Returns null without showing anything when the troop has no current topic; otherwise it
     * shows a dialog whose text and buttons depend on whether the current account created the
     * topic.
     */
    public static final QQCustomDialog showTopicConflictDialog(QQAppInterface qQAppInterface, Context context, String str, BusinessObserver businessObserver, int i, QQProgressDialog qQProgressDialog) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);
        // Manager 97 is cast to TroopTopicMgr, which gives the topic id and its creator.
        TroopTopicMgr troopTopicMgr = (TroopTopicMgr) qQAppInterface.getManager(97);
        String topicId = troopTopicMgr.getTopicId(str);
        if (topicId != null) {
            int dimensionPixelSize;
            // The title bar height goes to both the observer and the click listener; a
            // BaseActivity reports its own, and any other context falls back to the dimension
            // resource.
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                dimensionPixelSize = baseActivity.getTitleBarHeight();
            } else {
                dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            }
            // A caller-supplied observer takes priority; only when it is null is a
            // TopicConflictObserver built around the progress dialog and manager.
            BusinessObserver observer = businessObserver != null ? businessObserver : new TopicConflictObserver(qQProgressDialog, context, dimensionPixelSize, troopTopicMgr, str);
            TopicConflictClickListener clickListener = new TopicConflictClickListener(qQAppInterface, context, dimensionPixelSize, qQProgressDialog, troopTopicMgr, str, topicId, observer);
            dialog.setTitle(R.string.troop_topic_dialog_title);
            if (topicId != null) {
                // The creator gets an end button and a cancel button; any other member gets a
                // single OK button. All buttons share one listener.
                if (qQAppInterface.getCurrentAccountUin().equals(troopTopicMgr.getTopicCreaterUin(topicId))) {
                    dialog.setTitle("结束话题");
                    dialog.setMessage(R.string.troop_topic_conflict_creator);
                    dialog.setPositiveButton(R.string.troop_topic_end, clickListener);
                    dialog.setNegativeButton(R.string.troop_topic_cancel, clickListener);
                } else {
                    dialog.setTitle("话题讨论中");
                    dialog.setMessage(R.string.troop_topic_conflict_member);
                    dialog.setNegativeButton(R.string.troop_topic_ok, clickListener);
                }
            }
            dialog.show();
            // Records an exposure event for the conflict dialog, with i passed as a string in the
            // last field.
            reportGroupTopic(qQAppInterface, "MsgBox", "exp_topic_conflict", str, i + "");
        } else {
            dialog = null;
        }
        return dialog;
    }

    /**
     * Returns null when the troop has no topic or when the dialog was already shown for this
     * troop; otherwise it shows the join or cancel prompt once.
     */
    public static final QQCustomDialog showMsgConflictDialog(QQAppInterface qQAppInterface, TroopChatPie troopChatPie, Context context, String str, int i) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);
        dialog.setTitle(R.string.troop_topic_dialog_title);
        dialog.setMessage(R.string.troop_topic_msg_conflict);
        context.getSharedPreferences(TOPIC_DATA_PREF_NAME, Context.MODE_PRIVATE);
        TroopTopicMgr troopTopicMgr = (TroopTopicMgr) qQAppInterface.getManager(97);
        String topicId = troopTopicMgr.getTopicId(str);
        if (topicId != null) {
            // On a repeat visit no dialog appears; when i is 1 and the chat is not anonymous, it
            // moves the chat pie to topic state 2 and sends topic operation 1 for the current
            // account.
            if (isTopicShown(context, str)) {
                if (!AnonymousChatHelper.getInstance().isAnonymousChat(str) && i == 1) {
                    troopChatPie.updateTopicState(2, "");
                    ((TroopHandler) qQAppInterface.getBusinessHandler(20)).requestTopicOperation(1, qQAppInterface.getCurrentAccountUin(), str);
                }
                dialog = null;
            } else {
                // The flag is set before the dialog shows, so even if the user leaves without
                // choosing, the next call takes the no-dialog branch above.
                setTopicShown(context, str, true);
                MsgConflictClickListener clickListener = new MsgConflictClickListener(str, troopChatPie, qQAppInterface);
                dialog.setPositiveButton(R.string.troop_topic_join, clickListener);
                dialog.setNegativeButton(R.string.troop_topic_cancel, clickListener);
                dialog.show();
                // Logs the message-conflict exposure with a fixed "1" value.
                reportGroupTopic(qQAppInterface, "MsgBox", "exp_msg_conflict", str, "1");
            }
        } else {
            dialog = null;
        }
        return dialog;
    }

    public static final QQCustomDialog showTroopTopicDialog(QQAppInterface qQAppInterface, TroopChatPie troopChatPie, Context context, String str, BusinessObserver businessObserver, int i, QQProgressDialog qQProgressDialog) {
        return showTroopTopicDialog(qQAppInterface, troopChatPie, context, str, businessObserver, i, qQProgressDialog, null);
    }

    /**
     * Always shows a new dialog; both buttons go to one StartTopicClickListener that receives
     * every argument, including str2, which is null when the overload above is used.
     */
    public static final QQCustomDialog showTroopTopicDialog(QQAppInterface qQAppInterface, TroopChatPie troopChatPie, Context context, String str, BusinessObserver businessObserver, int i, QQProgressDialog qQProgressDialog, String str2) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 230);
        dialog.setTitle(R.string.troop_topic_dialog_title);
        dialog.setMessage(R.string.troop_topic_start_ask);
        StartTopicClickListener clickListener = new StartTopicClickListener(troopChatPie, str, qQAppInterface, context, businessObserver, i, qQProgressDialog, str2);
        dialog.setPositiveButton(R.string.troop_topic_join, clickListener);
        dialog.setNegativeButton(R.string.troop_topic_cancel, clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Unwraps the OIDB SSO package and parses its body buffer as a 0x8f8 response. Returns null
     * for null input or when either protobuf fails to parse.
     */
    public static oidb_0x8f8$RspBody parseOidb0x8f8Response(byte[] bArr) {
        oidb_0x8f8$RspBody oidb_0x8f8_rspbody = null;
        if (bArr != null) {
            oidb_sso.OIDBSSOPkg oidb_sso_oidbssopkg = new oidb_sso.OIDBSSOPkg();
            try {
                byte[] byteArray;
                oidb_sso_oidbssopkg.mergeFrom(bArr);
                oidb_sso_oidbssopkg.uint32_result.get();
                // The inner body is parsed from the package's bytes_bodybuffer field, not from the
                // raw input.
                byteArray = oidb_sso_oidbssopkg.bytes_bodybuffer.get().toByteArray();
                oidb_0x8f8$RspBody parsedBody = new oidb_0x8f8$RspBody();
                parsedBody.mergeFrom(byteArray);
                oidb_0x8f8_rspbody = parsedBody;
            } catch (InvalidProtocolBufferMicroException e) {
            }
        }
        return oidb_0x8f8_rspbody;
    }

    /**
     * Same unwrapping as parseOidb0x8f8Response, but for the 0x8f9 response body. Returns null for
     * null input or any protobuf parse failure.
     */
    public static oidb_0x8f9$RspBody parseOidb0x8f9Response(byte[] bArr) {
        oidb_0x8f9$RspBody oidb_0x8f9_rspbody = null;
        if (bArr != null) {
            oidb_sso.OIDBSSOPkg oidb_sso_oidbssopkg = new oidb_sso.OIDBSSOPkg();
            try {
                byte[] byteArray;
                oidb_sso_oidbssopkg.mergeFrom(bArr);
                oidb_sso_oidbssopkg.uint32_result.get();
                byteArray = oidb_sso_oidbssopkg.bytes_bodybuffer.get().toByteArray();
                oidb_0x8f9$RspBody parsedBody = new oidb_0x8f9$RspBody();
                parsedBody.mergeFrom(byteArray);
                oidb_0x8f9_rspbody = parsedBody;
            } catch (InvalidProtocolBufferMicroException e) {
            }
        }
        return oidb_0x8f9_rspbody;
    }

    /**
     * Turns a time in epoch seconds into a relative label measured against server time, and
     * appends HH:mm when z is true for the "yesterday" and "day before yesterday" labels and the
     * same-year date.
     */
    public static String formatTopicTime(long j, boolean z) {
        long j2 = j * 1000;
        // The thresholds are one hour, one day, two days and three days, all in seconds.
        long j3 = 3600;
        long j4 = 86400;
        long j5 = 172800;
        long j6 = 259200;
        Date date = new Date(j2);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        try {
            // Server time is preferred; if reading it throws, the device clock in seconds set just
            // above is used.
            currentTimeMillis = NetConnInfoCenter.getServerTime();
        } catch (Exception e) {
        }
        Date date2 = new Date(1000 * currentTimeMillis);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime(date2);
        String format = new SimpleDateFormat("yyyy-MM-dd").format(date2);
        Date date3 = null;
        Date date4 = null;
        try {
            // Formatting the current date as yyyy-MM-dd and parsing it again gives local midnight
            // of today (date3); date4 is midnight of the day before.
            Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(format);
            j2 = parse.getTime() - (1000 * j4);
            date4 = new Date(j2);
            date3 = parse;
        } catch (Exception e2) {
            if (QLog.isColorLevel()) {
                QLog.d(TROOP_TOPIC_TAG, 2, new StringBuilder().append("get today failed! msg = ").append(e2.getMessage()).toString());
            }
        }
        // If the midnight computation failed, the label is "unknown".
        if (date3 == null || date4 == null) {
            return "unknown";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Times in the future clamp to an age of 0 and so read as "just now" (刚刚).
        long j7 = currentTimeMillis - j;
        if (j7 < 0) {
            j7 = 0;
        }
        if (j7 < 60) {
            return "刚刚";
        }
        String format2;
        // Minutes are rounded to the nearest whole minute with a floor of 1. For example, an age
        // of 150 s gives 2.5 + 0.5 = 3, so the label is "3 minutes ago".
        if (j7 < j3) {
            long j8 = (long) ((((float) j7) / 60.0f) + 0.5f);
            if (j8 == 0) {
                j8 = 1;
            }
            return j8 + "分钟前";
        } else if (j7 < j4) {
            // Under one day, a different day of month from today means "yesterday"; otherwise
            // hours are rounded, so 5400 s gives 1.5 + 0.5 = 2, shown as "2 hours ago".
            if (date.getDate() != date3.getDate()) {
                return z ? "昨天 " + simpleDateFormat.format(date) : "昨天";
            } else {
                return ((long) ((((float) j7) / j3) + 0.5d)) + "小时前";
            }
        } else if (j7 < j5 && date3.getTime() - date.getTime() < j4 * 1000) {
            if (date.getDate() != date4.getDate()) {
                return z ? "前天 " + simpleDateFormat.format(date) : "前天";
            } else {
                if (z) {
                    format2 = "昨天 " + simpleDateFormat.format(date);
                } else {
                    format2 = "昨天";
                }
                return format2;
            }
        } else if (j7 < j6 && date4.getTime() - date.getTime() < j4 * 1000) {
            if (z) {
                format2 = "前天 " + simpleDateFormat.format(date);
            } else {
                format2 = "前天";
            }
            return format2;
        } else if (instance.get(1) == instance2.get(1)) {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
            if (z) {
                format2 = simpleDateFormat2.format(date) + " " + simpleDateFormat.format(date);
            } else {
                format2 = simpleDateFormat2.format(date);
            }
            return format2;
        } else {
            return new SimpleDateFormat("yy-MM-dd").format(date);
        }
    }

    /**
     * Rebuilds one comment as a group msg_comm Msg and decodes it with the troop processor into
     * MessageRecords. The result is empty when the record is null, any key field is zero, or the
     * body cannot be parsed or is empty.
     */
    public static final List getCommentMessages(QQAppInterface qQAppInterface, oidb_0x8f9$GroupFeedsCommentRecord oidb_0x8f9_groupfeedscommentrecord) {
        List<MessageRecord> arrayList = new ArrayList();
        if (oidb_0x8f9_groupfeedscommentrecord != null) {
            long j;
            // The source id's source code acts as the group code both in the message head and in
            // the decode context.
            if (oidb_0x8f9_groupfeedscommentrecord.msg_source_id.get() != null) {
                j = oidb_0x8f9_groupfeedscommentrecord.msg_source_id.get().uint64_source_code.get();
            } else {
                j = 0;
            }
            long j2 = oidb_0x8f9_groupfeedscommentrecord.uint64_from_uin.get();
            int i = oidb_0x8f9_groupfeedscommentrecord.uint32_create_time.get();
            group_feeds$GroupFeedsMessage group_feeds_groupfeedsmessage = oidb_0x8f9_groupfeedscommentrecord.msg_comment_content.get();
            if (!(group_feeds_groupfeedsmessage == null || j == 0 || j2 == 0 || i == 0)) {
                msg_comm$Msg msg = new msg_comm$Msg();
                im_msg_body$MsgBody msgBody = new im_msg_body$MsgBody();
                try {
                    // The body comes from the first feeds content element; a missing element or
                    // bad bytes ends up in the catch, which leaves the result list empty.
                    msgBody.mergeFrom(group_feeds_groupfeedsmessage.rpt_feeds_content.get(0).bytes_content_value.get().toByteArray());
                } catch (Exception e) {
                    msgBody = null;
                }
                if (msgBody != null && msgBody.has()) {
                    msg.msg_body.set(msgBody);
                    msg_comm$MsgHead msgHead = new msg_comm$MsgHead();
                    msgHead.from_uin.set(j2);
                    msgHead.msg_time.set(i);
                    // The sequence is the first content element's group message sequence. That
                    // element is known to exist here because its body parsed above.
                    msgHead.msg_seq.set(group_feeds_groupfeedsmessage.rpt_feeds_content.get(0).uint32_group_msg_seq.get());
                    msg_comm$GroupInfo groupInfo = new msg_comm$GroupInfo();
                    groupInfo.group_code.set(j);
                    msgHead.group_info.set(groupInfo);
                    msg.msg_head.set(msgHead);
                    // Session type 1 marks the message as a troop message; decodeMessage appends
                    // its records to arrayList.
                    TroopMessageProcessor troopMessageProcessor = (TroopMessageProcessor) qQAppInterface.getMessageHandler().getProcessor("troop_processor");
                    PBDecodeContext pBDecodeContext = new PBDecodeContext();
                    pBDecodeContext.groupCode = j;
                    pBDecodeContext.sessionType = 1;
                    troopMessageProcessor.decodeMessage(msg, arrayList, pBDecodeContext, false, new MessageInfo());
                }
            }
        }
        return arrayList;
    }

    /**
     * Turns comment records into ChatMessages for troop str, reusing stored records and saving
     * only new ones. It returns null for a null list; str2 is not read.
     */
    public static final List buildCommentMessages(QQAppInterface qQAppInterface, String str, String str2, List list) {
        if (list == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List<MessageRecord> arrayList = new ArrayList();
        List<MessageRecord> arrayList2 = new ArrayList();
        for (oidb_0x8f9$GroupFeedsCommentRecord oidb_0x8f9_groupfeedscommentrecord : (List<oidb_0x8f9$GroupFeedsCommentRecord>) list) {
            group_feeds$GroupFeedsMessage group_feeds_groupfeedsmessage = oidb_0x8f9_groupfeedscommentrecord.msg_comment_content.get();
            // Comments with no content elements are skipped.
            if (group_feeds_groupfeedsmessage != null && group_feeds_groupfeedsmessage.rpt_feeds_content.size() >= 1) {
                int i = oidb_0x8f9_groupfeedscommentrecord.uint32_comment_id.get();
                // Stored comment messages are keyed by create time in the high 32 bits and comment
                // id in the low 32. For example, time 5 with id 7 gives key 0x0000000500000007.
                MessageRecord storedRecord = qQAppInterface.getMessageProxy(1).queryMessageByUniseq(str, 9, ((long) oidb_0x8f9_groupfeedscommentrecord.uint32_create_time.get()) << 32 | ((long) i));
                if (storedRecord == null) {
                    try {
                        List commentMessages = getCommentMessages(qQAppInterface, oidb_0x8f9_groupfeedscommentrecord);
                        if (commentMessages.size() > 0) {
                            MessageRecord messageRecord = (MessageRecord) commentMessages.get(0);
                            // The first decoded record gets the same layout, but built from the
                            // decoded message time, so it matches the lookup key only when that
                            // time equals the create time. A comment that throws during decoding
                            // is dropped.
                            messageRecord.uniseq = (messageRecord.time << 32) | ((long) i);
                            arrayList.addAll(commentMessages);
                            arrayList2.addAll(commentMessages);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Records already in storage are used as they are, so a comment is not saved
                    // twice.
                    arrayList.add(storedRecord);
                }
            }
        }
        // Only newly decoded records are written, and only after the loop, so the lookups above
        // never see records from this batch.
        for (MessageRecord messageRecord2 : arrayList2) {
            qQAppInterface.getMessageProxy(1).addMessage(str, 9, messageRecord2, null, false, true, false);
        }
        int[] iArr = new int[]{-20000, -2000, -1035, -2011, -2022};
        // Loads up to 1000 stored troop messages of the listed types, which are used to match
        // media records by shmsgseq.
        List storedMessages = qQAppInterface.getMessageFacade().queryMessagesByTypes(str, 1, iArr, 1000);
        List chatMessages = new ArrayList();
        for (MessageRecord messageRecord : arrayList) {
            if (messageRecord instanceof ChatMessage) {
                // Messages sent by the current account are marked with issend 2.
                if (messageRecord.senderuin.equals(qQAppInterface.getCurrentAccountUin())) {
                    messageRecord.issend = 2;
                }
                // Picture, short video, mixed and structured messages take their uniseq (and, for
                // pictures, subMsgId) from a stored message with the same shmsgseq, so they point
                // to the existing stored copy. A short video finds no case below and keeps its own
                // values.
                if ((messageRecord instanceof MessageForPic) || (messageRecord instanceof MessageForShortVideo) || (messageRecord instanceof MessageForMixedMsg) || (messageRecord instanceof MessageForStructing)) {
                    for (MessageRecord storedRecord : (List<MessageRecord>) storedMessages) {
                        if (storedRecord.shmsgseq == messageRecord.shmsgseq) {
                            if ((messageRecord instanceof MessageForPic) && (storedRecord instanceof MessageForPic)) {
                                // A picture matches only when the uuids are equal as well.
                                if (((MessageForPic) messageRecord).uuid.equals(((MessageForPic) storedRecord).uuid)) {
                                    ((MessageForPic) messageRecord).subMsgId = ((MessageForPic) storedRecord).subMsgId;
                                    messageRecord.uniseq = storedRecord.uniseq;
                                }
                            } else if ((messageRecord instanceof MessageForMixedMsg) && (storedRecord instanceof MessageForMixedMsg)) {
                                // Mixed messages need equal element counts; a mismatch ends the
                                // search for this message. After that, paired picture elements
                                // copy uniseq and subMsgId position by position.
                                if (((MessageForMixedMsg) messageRecord).msgElemList.size() != ((MessageForMixedMsg) storedRecord).msgElemList.size()) {
                                    break;
                                }
                                messageRecord.uniseq = storedRecord.uniseq;
                                for (int i3 = 0; i3 < ((MessageForMixedMsg) messageRecord).msgElemList.size(); i3++) {
                                    MessageRecord messageRecord3 = (MessageRecord) ((MessageForMixedMsg) messageRecord).msgElemList.get(i3);
                                    MessageRecord messageRecord4 = (MessageRecord) ((MessageForMixedMsg) storedRecord).msgElemList.get(i3);
                                    if ((messageRecord3 instanceof MessageForPic) && (messageRecord4 instanceof MessageForPic)) {
                                        messageRecord3.uniseq = messageRecord4.uniseq;
                                        ((MessageForPic) messageRecord3).subMsgId = ((MessageForPic) messageRecord4).subMsgId;
                                    }
                                }
                            } else if ((messageRecord instanceof MessageForStructing) && (storedRecord instanceof MessageForStructing) && (((MessageForStructing) messageRecord).structingMsg instanceof StructMsgForImageShare) && (((MessageForStructing) storedRecord).structingMsg instanceof StructMsgForImageShare)) {
                                // Structured messages match only when both sides hold an
                                // image-share struct, and then both the record uniseq and the
                                // struct's own mUniseq are copied.
                                messageRecord.uniseq = storedRecord.uniseq;
                                ((StructMsgForImageShare) ((MessageForStructing) messageRecord).structingMsg).mUniseq = ((StructMsgForImageShare) ((MessageForStructing) storedRecord).structingMsg).mUniseq;
                            }
                        }
                    }
                }
                // Records that are not ChatMessages are left out of the result.
                chatMessages.add((ChatMessage) messageRecord);
            }
        }
        // Debug log of the input comment count and the time spent in milliseconds.
        if (QLog.isColorLevel()) {
            int i4;
            StringBuilder append = new StringBuilder().append("msgsCount = ");
            if (list == null) {
                i4 = 0;
            } else {
                i4 = list.size();
            }
            QLog.d(TROOP_TOPIC_TAG, 2, append.append(i4).append(" ;mills = ").append(System.currentTimeMillis() - currentTimeMillis).toString());
        }
        return chatMessages;
    }

    /**
     * Builds a one-line preview, "name:" followed by content, from the first decoded message of
     * the comment; the result is an empty string when nothing decodes, even if a name was found.
     */
    public static final String getCommentSummary(QQAppInterface qQAppInterface, oidb_0x8f9$GroupFeedsCommentRecord oidb_0x8f9_groupfeedscommentrecord) {
        StringBuffer stringBuffer = new StringBuffer();
        String str = "";
        if (String.valueOf(oidb_0x8f9_groupfeedscommentrecord.msg_source_id.get()) != null) {
            str = new StringBuilder().append(str).append(oidb_0x8f9_groupfeedscommentrecord.msg_source_id.get().uint64_source_code.get()).toString();
        }
        // Manager 51 is cast to TroopManager; the member's display name is looked up by group code
        // and sender uin, both as strings.
        String displayName = ((TroopManager) qQAppInterface.getManager(51)).getMemberDisplayName(str, new StringBuilder().append("").append(oidb_0x8f9_groupfeedscommentrecord.uint64_from_uin.get()).toString());
        List list = null;
        try {
            list = getCommentMessages(qQAppInterface, oidb_0x8f9_groupfeedscommentrecord);
        } catch (Exception e) {
        }
        // The name prefix is written only when there is decoded content to follow it, and it is
        // dropped when the name is empty.
        if (!(list == null || list.size() == 0)) {
            if (!TextUtils.isEmpty(displayName)) {
                stringBuffer.append(displayName).append(":");
            }
            MessageRecord messageRecord = (MessageRecord) list.get(0);
            // Text messages are parsed into their span text and flattened with
            // getPlainTextWithEmotions, so emotions read as descriptions.
            if (messageRecord instanceof MessageForText) {
                ((MessageForText) messageRecord).parse();
                if (((MessageForText) messageRecord).sb != null) {
                    stringBuffer.append(getPlainTextWithEmotions(((MessageForText) messageRecord).sb));
                }
            } else {
                // Other message types copy their base fields into a facade Message and let the
                // troop message manager produce the summary; any Throwable from decoding is
                // swallowed before msg is appended.
                QQMessageFacade.Message message = new QQMessageFacade.Message();
                MessageRecord.copyMessageRecordBaseField(message, messageRecord);
                BaseMessageManager messageManager = qQAppInterface.getMessageFacade().getMessageManager(1);
                try {
                    messageManager.decodeMessageSummary(message);
                } catch (Throwable th) {
                }
                stringBuffer.append(message.msg);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Saves each 0x8f9 feeds record through the manager and returns the TopicInfos that come back
     * with a topic id; a missing or empty record list gives an empty list.
     */
    public static List parseTopicInfos(TroopTopicMgr troopTopicMgr, oidb_0x8f9$RspBody oidb_0x8f9_rspbody) {
        List<TopicInfo> arrayList = new ArrayList();
        if (!(oidb_0x8f9_rspbody.rpt_feeds_recored == null || oidb_0x8f9_rspbody.rpt_feeds_recored.get().size() <= 0)) {
            for (oidb_0x8f9$GroupFeedsRecord oidb_0x8f9_groupfeedsrecord : oidb_0x8f9_rspbody.rpt_feeds_recored.get()) {
                TopicInfo topicInfo = troopTopicMgr.saveTopicRecord(oidb_0x8f9_groupfeedsrecord);
                if (topicInfo != null && topicInfo.mTopicId != null) {
                    arrayList.add(topicInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Sends a click report in the Grp_topic category; str and str2 pass through as the report's
     * two action fields, str3 and str4 as its two extra values.
     */
    public static final void reportGroupTopic(QQAppInterface qQAppInterface, String str, String str2, String str3, String str4) {
        ReportController.reportClickEvent(qQAppInterface, "P_CliOper", "Grp_topic", "", str, str2, 0, 0, str3, str4, "", "");
    }

    /**
     * Opens the troop chat through SplashActivity with the AIO extras, uintype 1 and the troop
     * name; troop_uin is added only when TroopInfo has a troop code.
     */
    public static final void startTroopTopicActivity(QQAppInterface qQAppInterface, Context context, String str) {
        ThreadPriorityManager.setPriorityMode(true);
        Intent intent = AIOUtils.prepareOpenAioIntent(new Intent(context, SplashActivity.class), null);
        intent.putExtra("uin", str);
        TroopInfo troopInfo = ((TroopManager) qQAppInterface.getManager(51)).findTroopInfo(str);
        String troopName = ((TroopManager) qQAppInterface.getManager(51)).getTroopName(str);
        if (troopInfo != null && troopInfo.troopcode != null) {
            intent.putExtra("troop_uin", troopInfo.troopcode);
        }
        intent.putExtra("uintype", 1);
        intent.putExtra("uinname", troopName);
        context.startActivity(intent);
    }

    /**
     * Sets a single-line hint cut to the field's width, ending in "…" when it is cut. Breaks
     * before a newline are cut the same way.
     */
    public static final void setEllipsizedHint(EditText editText, String str) {
        Paint paint = editText.getPaint();
        // The width left for text excludes the ellipsis and both paddings.
        float f = editText.getMeasuredWidth() - paint.measureText("…") - editText.getPaddingLeft() - editText.getPaddingRight();
        if (f <= 0.0f) {
            // not measured yet, retry after the next layout pass
            editText.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizedHintLayoutListener(editText, str));
            return;
        }
        float f2 = 0.0f;
        // Widths are summed one char at a time. For example, with 100 px available and 12 px
        // chars, the sum reaches 108 at i = 8, so the first 8 chars are kept plus "…".
        for (int i = 0; i < str.length(); i++) {
            String substring = str.substring(i, i + 1);
            if (substring.equals("\r") || substring.equals("\r\n") || substring.equals("\n")) {
                // When the cut would leave at most one char, the hint becomes empty instead.
                if (i > 1) {
                    str = str.substring(0, i) + "…";
                } else {
                    str = "";
                }
                break;
            }
            f2 += paint.measureText(substring);
            if (f2 >= f) {
                if (i > 1) {
                    // If the char before the cut starts a known emoji, it is dropped as well, so
                    // only whole emoji are kept.
                    if (EmotcationConstants.EMOJI_INDEX_MAP.get(str.codePointAt(i - 1), -1) >= 0) {
                        str = str.substring(0, i - 1);
                    } else {
                        str = str.substring(0, i);
                    }
                    str = str + "…";
                } else {
                    str = "";
                }
                break;
            }
        }
        // A string that fits and has no newline is used in full.
        editText.setHint(new QQText(str, 3, 16));
    }

    /**
     * Fills the display fields of a TopicInfo: the time label without clock time, the content
     * prefixed with "#" as QQText, and the icon list.
     */
    public static void fillTopicInfo(TopicInfo topicInfo) {
        int i = 0;
        topicInfo.mTopicModifyTimestr = formatTopicTime(topicInfo.mTopicModifyTime, false);
        topicInfo.mTopicContentText = new QQText("#" + topicInfo.mTopicContent, 3, 16);
        if (topicInfo.mIcons != null) {
            try {
                // The icon JSON is parsed only when no array has been built yet; an empty JSON
                // array leaves mIconArray null, and parse errors are ignored.
                if (topicInfo.mIconArray == null) {
                    JSONArray jSONArray = new JSONArray(topicInfo.mIcons);
                    if (jSONArray.length() != 0) {
                        topicInfo.mIconArray = new String[jSONArray.length()];
                        while (i < jSONArray.length()) {
                            topicInfo.mIconArray[i] = jSONArray.getString(i);
                            i++;
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (topicInfo.mTopicCreaterUin != null && topicInfo.mIconArray == null) {
            // With no icon JSON, the creator's uin becomes the only icon entry, provided no array
            // exists yet.
            topicInfo.mIconArray = new String[]{topicInfo.mTopicCreaterUin};
        }
    }
}
