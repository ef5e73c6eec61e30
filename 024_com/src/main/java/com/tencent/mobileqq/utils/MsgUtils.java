/*
 * Builds the one-line preview of a chat message in a TextView: a sender prefix, a type label or
 * body text, and a sending or failed icon. setMessageBody is the entry point. It computes failed
 * and sending state once through isSendingFailed and isSending, which read the transfer
 * controller, the file status lookup in getFileStatus and the MessageCache sending set. It then
 * picks the text by msgtype and fileType and assembles it through getMessageSpanString.
 * System-conversation text is rewritten by dealSysMsgContent, and share-app, video and market-face
 * messages are overwritten at the end by their own helpers.
 */
package com.tencent.mobileqq.utils;

import android.view.View;
import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.qq.taf.jce.JceInputStream;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.data.SystemMsg;
import com.tencent.mobileqq.data.TransFileInfo;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.util.TroopSystemMsgUtil;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;
import java.io.StreamCorruptedException;

public class MsgUtils {
    private static final int REAL_EMOJI_SIZE = 16;

    /**
     * True for sendFlag 1 (what isSendFromLocal accepts) or 2 (what isSendFromOtherTerminal
     * accepts); 0 and every other value give false.
     */
    public static boolean isSend(int sendFlag) {
        return (1 == sendFlag) || (2 == sendFlag);
    }

    public static boolean isSendFromLocal(int sendFlag) {
        return 1 == sendFlag;
    }

    public static boolean isSendFromOtherTerminal(int sendFlag) {
        return 2 == sendFlag;
    }

    /**
     * Only flag 1 is passed on as byMyself, so flag 2 is handled like any other value. A null view
     * or null fields leaves the view's current text untouched.
     */
    public static void handleVideoMsg(TextView textView, String[] fields, Context context, int sendFlag) {
        if ((textView != null) && (fields != null)) {
            String text = handleVideoMsg(fields, context, isSendFromLocal(sendFlag));
            textView.setText(text);
        }
    }

    /**
     * fields[1] is parsed as an integer type that selects a fixed resource string; fields[0] is
     * free text, compared or appended only for types 0 and 2. Returns "" when fields is null, has
     * fewer than two entries, has a null fields[0] for types 0 or 2, or names a type with no case
     * (4, 5, 8, 9, 11 and so on). Example: {"x", "1"} yields the forward_video_error string.
     */
    public static String handleVideoMsg(String[] fields, Context res, boolean byMyself) {
        String newstr = "";
        if (fields == null) {
            return newstr;
        }
        int type = 0;
        int len = fields.length;
        if (len > 1) {
            try {
                // A non-numeric or null fields[1] is swallowed and leaves type at 0, so such
                // entries take the case 0 path.
                type = Integer.parseInt(fields[1]);
            } catch (Exception ex) {

            }
            switch (type) {
                case 0:
                    if (fields[0] == null) {
                        return newstr;
                    }
                    // Exact match against the video_msg_ended string gives a fixed string.
                    // Anything else is appended to the title_activity_forward_recent prefix, e.g.
                    // fields[0] "abc" gives prefix + "abc".
                    if (res.getString(R.string.video_msg_ended).equals(fields[0])) {
                        newstr = res.getResources().getString(R.string.forward_picture_error);
                    } else {
                        newstr = res.getResources().getString(R.string.title_activity_forward_recent) + fields[0];
                    }
                    break;
                case 1:
                    newstr = res.getResources().getString(R.string.forward_video_error);
                    break;
                case 3:
                    newstr = res.getResources().getString(R.string.app_invitation_description);
                    break;
                case 2:
                    if (fields[0] == null) {
                        return newstr;
                    }
                    // Same pattern as case 0, but the exact match is against the video_msg_missed
                    // string.
                    if (res.getString(R.string.video_msg_missed).equals(fields[0])) {
                        newstr = res.getResources().getString(R.string.forward_recent_contacts);
                    } else {
                        newstr = res.getResources().getString(R.string.title_activity_forward_recent) + fields[0];
                    }
                    break;
                case 10:
                    newstr = res.getResources().getString(R.string.forward_picture_error);
                    break;
                case 12:
                    newstr = res.getResources().getString(R.string.forward_file_error);
                    break;
                case 6:
                    newstr = res.getResources().getString(R.string.forward_recent_contacts);
                    break;
                case 7:
                    newstr = res.getResources().getString(R.string.dialog_title_warning);
            }
        }
        return newstr;
    }

    /**
     * Returns true when textView or message is null and on the fileType switch path, and false
     * after the -2008 and -2011 branches. The four labels and density are read before the null
     * checks, so context must be non-null even when textView is null. The drawables are
     * dereferenced only when a failed or sending icon is drawn.
     */
    public static boolean setMessageBody(Context context, QQAppInterface app, QQMessageFacade.Message message, TextView textView, int sendStateFlag, Drawable baseDrawable, Drawable sendingDrawable, Drawable failedDrawable) {
        String pictureLabel = context.getString(R.string.msg_label_picture);
        String voiceLabel = context.getString(R.string.msg_label_voice);
        String mediaLabel = context.getString(R.string.msg_label_media);
        String fileLabel = context.getString(R.string.msg_label_file);
        float density = context.getResources().getDisplayMetrics().density;
        if (textView == null) {
            return true;
        }
        textView.setVisibility(View.VISIBLE);
        if (message == null) {
            return true;
        }
        String senderName = message.nickName;
        // The prefix is dropped for locally sent messages or when selfuin equals senderuin; a null
        // selfuin never drops it.
        if ((message.isSendFromLocal()) || ((message.selfuin != null) ? message.selfuin.equals(message.senderuin) : false)) {
            senderName = null;
        }
        // A name longer than 12 characters keeps its first 11 plus "...", so a 15-character name
        // becomes 14 characters.
        if ((senderName != null) && (senderName.length() > 12)) {
            senderName = senderName.substring(0, 11) + "...";
        }
        // Computed once for all branches, but the voice, 65538 and plain-text branches below pass
        // their own flags or re-read the cache instead.
        boolean sendingFailed = isSendingFailed(app, message);
        boolean sending = isSending(app, message);
        // msgtype -2008 parses msgData as SecretFileInfo. Status 2 adds a suffix whose wording
        // depends on the sending state. No sender prefix is shown.
        if (message.msgtype == -2008) {
            Resources resources = textView.getResources();
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append("[").append(resources.getString(R.string.secretfile_label));
            try {
                SecretFileInfo fileInfo = new SecretFileInfo(message.msgData);
                if ((fileInfo != null) && (fileInfo.status == 2)) {
                    if (sending) {
                        labelBuilder.append("-").append(resources.getString(R.string.secretfile_status_peer_watched));
                    } else {
                        labelBuilder.append("-").append(resources.getString(R.string.secretfile_status_watched));
                    }
                }
                // The closing bracket is added only after a successful parse. After a stream
                // exception the label is "[" plus the label text, without the bracket.
                labelBuilder.append("]");
            } catch (StreamCorruptedException initSecStream) {
                if (QLog.isColorLevel()) {
                    QLog.d(SecretFileContents.TAG, 2, initSecStream.getMessage(), initSecStream);
                }
            } catch (IOException ioexception) {
                if (QLog.isColorLevel()) {
                    QLog.d(SecretFileContents.TAG, 2, ioexception.getMessage(), ioexception);
                }
            }
            textView.setText(getMessageSpanString(null, null, labelBuilder.toString(), sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
            return false;
        }
        // msgtype -2011 shows the parsed struct's summary. If parsing returns null, the view keeps
        // its previous text and the method still returns false.
        if (message.msgtype == -2011) {
            AbsStructMsg structMessage = StructMsgFactory.getFromBytes(message.msgData);
            if (structMessage != null) {
                textView.setText(getMessageSpanString(null, null, structMessage.summary, sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
            }
            return false;
        }

        CharSequence msg = null;
        // fileType chooses the label. Case 0 shows the file label with no content, and most cases
        // clear the view when message.msg is null.
        switch (message.fileType) {
            case 0:
                if (message.msg == null) {
                    textView.setText("");
                    break;
                }
                textView.setText(getMessageSpanString(senderName, fileLabel, null, sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
                break;
            case 1:
                if (message.msg == null) {
                    textView.setText("");
                    break;
                }
                // The istroop 1001 and msgtype -3001 pair shows the fixed add_one_group string,
                // with no prefix or status icon.
                if ((message.istroop == 1001) && (message.msgtype == -3001)) {
                    textView.setText(R.string.add_one_group);
                    break;
                }
                textView.setText(getMessageSpanString(senderName, pictureLabel, null, sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));

                break;
            case 2:
            case 8:
                if (message.msg == null) {
                    textView.setText("");
                    break;
                }
                // Play time comes from fileSize when positive. Otherwise a pttUrl not starting
                // with "http" (case-insensitive) is measured by QQRecorder and cached back into
                // message.fileSize, so later calls skip the measurement.
                long amrFilePlayTime = 0L;
                if (message.fileSize > 0L) {
                    amrFilePlayTime = message.fileSize;
                } else if ((message.pttUrl != null) && (!message.pttUrl.toLowerCase().startsWith("http"))) {
                    amrFilePlayTime = QQRecorder.getAmrFilePlayTime(message.pttUrl);
                    message.fileSize = amrFilePlayTime;
                }
                if (amrFilePlayTime > 0L) {
                    msg = amrFilePlayTime + "\"";
                }
                // The status icon appears only when the current account (case-insensitive) is the
                // sender and sendStateFlag is non-zero. In every other case the voice label is
                // drawn without an icon.
                if ((message.senderuin != null) && (message.senderuin.equalsIgnoreCase(app.getCurrentUin()))) {
                    if (sendStateFlag != 0) {
                        textView.setText(getMessageSpanString(senderName, voiceLabel, "", sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
                        break;
                    }
                    textView.setText(getMessageSpanString(senderName, voiceLabel, "", false, false, baseDrawable, sendingDrawable, failedDrawable));
                    break;
                }

                textView.setText(getMessageSpanString(senderName, voiceLabel, "", false, false, baseDrawable, sendingDrawable, failedDrawable));

                break;
            // 65536 is the only case that does not clear the view on a null msg; it shows the
            // media label followed by the message body.
            case 65536:
                textView.setText(getMessageSpanString(senderName, mediaLabel, message.getMsgbody(), sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
                break;
            case 65538:
                if (message.msg == null) {
                    textView.setText("");
                    break;
                }
                // 65538 always shows the picture label without a status icon, whatever the
                // computed state.
                textView.setText(getMessageSpanString(senderName, pictureLabel, null, false, false, baseDrawable, sendingDrawable, failedDrawable));
                break;
            default:
                if (message.msg == null) {
                    textView.setText("");
                } else {

                    CharSequence body = null;
                    // For -1011, msg holds hex text that is decoded to bytes and read as a Jce
                    // SystemMsg using UTF-8. Its message field becomes the shown text, with no
                    // sender prefix.
                    if (message.msgtype == -1011) {
                        SystemMsg systemMsg = new SystemMsg();
                        byte[] msgBytes = HexUtil.hexStr2Bytes(message.msg);
                        JceInputStream jceStream = new JceInputStream(msgBytes);
                        jceStream.setServerEncoding("UTF-8");
                        systemMsg.readFrom(jceStream);
                        msg = systemMsg.message;
                        body = msg;
                    } else {
                        body = message.getMsgbody();
                        if ((senderName != null) && (body != null)) {
                            msg = senderName + ": " + body;
                        } else {
                            if (body != null) {
                                msg = body;
                            }
                        }
                    }
                    // Messages with emoMsg build their own spannable: "name:" with no space, then
                    // the shown text comes from emoRecentMsg (null becomes "") rather than the
                    // body. The result goes through getRealEmojiText at size 16 scaled by density.
                    // Any exception is printed and the view keeps its previous text.
                    if ((message.emoMsg != null) && (msg != null)) {
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        int infoLen = 0;
                        if ((senderName != null) && (senderName.length() > 0)) {
                            sb.append(senderName + ":");
                            infoLen = senderName.length() + 1;
                        }
                        // The failed state adds no marker here, unlike getMessageSpanString. When
                        // sending, infoLen points the span at the "-" of "- ".
                        if (sendingFailed) {
                        } else if (sending) {
                            sb.append("- ");
                            // The icon is scaled to two thirds of its intrinsic size, e.g. a 30x30
                            // drawable is drawn at 20x20.
                            sendingDrawable.setBounds(0, 0, sendingDrawable.getIntrinsicWidth() * 2 / 3, sendingDrawable.getIntrinsicHeight() * 2 / 3);
                            sb.setSpan(new ImageSpan(sendingDrawable), infoLen, infoLen + 1, 33);
                        }
                        String infoMsg = message.emoRecentMsg;
                        if (infoMsg == null) {
                            infoMsg = "";
                        }
                        sb.append(infoMsg);
                        try {
                            textView.setText(EmojiEmoticonInfo.getRealEmojiText(sb.toString(), sb, density, 16, context));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        String trimmedBody = null;
                        if (body != null) {
                            trimmedBody = body.toString().trim();
                        }
                        // Only the conversation whose frienduin equals SYSTEM_MSG_UIN
                        // (case-insensitive), with a non-empty trimmed body, is rewritten by
                        // dealSysMsgContent.
                        if (String.valueOf(AppConstants.SYSTEM_MSG_UIN).equalsIgnoreCase(message.frienduin)) {
                            if ((trimmedBody != null) && (trimmedBody.length() > 0)) {
                                trimmedBody = dealSysMsgContent(context, app, trimmedBody, message);
                            }
                        }

                        // The sending flag here comes straight from the MessageCache set, keyed as
                        // in isSending. A running transfer processor, which isSending also checks,
                        // has no effect on this path.
                        SpannableStringBuilder sb = getMessageSpanString(senderName, null, trimmedBody, sendingFailed, MessageCache.getMsgSending().contains(message.msgId + message.frienduin + message.istroop), baseDrawable, sendingDrawable, failedDrawable);
                        // Only msgtype -1000 goes through emoji conversion; every other type is
                        // set as the plain spannable.
                        if (message.msgtype == -1000) {
                            String spanText = sb == null ? "" : sb.toString();
                            textView.setText(EmojiEmoticonInfo.getRealEmojiText(spanText, sb, density, 16, context));
                        } else {
                            textView.setText(sb);
                        }
                    }
                }
                break;

        }
        // These three checks run after the switch and replace whatever it set. A message matching
        // more than one ends with the last match.
        if (ActionMsgUtil.isShareAppActionMsg(message.msgtype)) {
            String shareText = decodeShareAppActionMsg(context, app, message);
            textView.setText(getMessageSpanString(senderName, shareText, null, sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
        }
        if (ActionMsgUtil.isVideoMsg(message.msgtype)) {
            // issend is passed as the sendFlag, so only value 1 counts as sent by this side.
            int dir = message.issend;
            String[] fields = TransfileUtile.analysisTransFileProtocolData(message.msg);
            handleVideoMsg(textView, fields, context, dir);
        }
        if (ActionMsgUtil.isMarketFaceMsg(message.msgtype)) {
            textView.setText(getMessageSpanString(senderName, context.getString(R.string.msg_label_market_face), null, sendingFailed, sending, baseDrawable, sendingDrawable, failedDrawable));
        }
        return true;
    }

    /**
     * state starts true. fileType 0 counts as failed when getFileStatus returns 0, which includes
     * the no-record case. For fileType 1, transfer state 1004 or 1005 returns true at once,
     * whatever the direction. Every other path is true only if the message is sent locally and
     * extraflag is exactly 32768.
     */
    private static boolean isSendingFailed(QQAppInterface app, QQMessageFacade.Message message) {
        boolean state = true;
        if (message.fileType == 0) {
            state = getFileStatus(app, message) == 0;
        } else {
            if (message.fileType == 1) {
                int transferState = app.getTransFileController().getTransferState(message.frienduin, null, message.msgId);
                if ((transferState == 1005) || (transferState == 1004)) {
                    return state;
                }
            }
            if (!message.isSendFromLocal()) {
                state = false;
            }
            if (message.extraflag != 32768) {
                state = false;
            }
        }
        return state;
    }

    /**
     * fileType 0 counts as sending when the file status is 2. Other types fall back to the
     * MessageCache sending set, keyed by string concatenation. Example: msgId 12, frienduin "345"
     * and istroop 0 give "123450".
     */
    private static boolean isSending(QQAppInterface app, QQMessageFacade.Message message) {
        boolean state = false;
        if (message.fileType == 0) {
            state = 2 == getFileStatus(app, message);
        } else {
            IHttpCommunicatorListener listener = app.getTransFileController().findProcessor(message.frienduin, message.msgId);
            // an active upload from this device counts as sending while its progress is below 100
            if ((listener instanceof BuddyTransfileProcessor)) {
                if ((message.isSendFromLocal()) && (listener != null) && (((BuddyTransfileProcessor) listener).getProgress() >= 0) && (((BuddyTransfileProcessor) listener).getProgress() != 100)) {
                    return true;
                }
            } else if (((listener instanceof BaseTransProcessor)) && (message.isSendFromLocal()) && (listener != null) && (((BaseTransProcessor) listener).getProgress() >= 0) && (((BaseTransProcessor) listener).getProgress() != 100)) {
                return true;
            }
            state = MessageCache.getMsgSending().contains(message.msgId + message.frienduin + message.istroop);
        }
        return state;
    }

    /**
     * Status is looked up in three stores in order: the status cache, where -1 means absent; then
     * the file manager entity; then the stored TransFileInfo. A null message or no record anywhere
     * gives 0.
     */
    private static int getFileStatus(QQAppInterface app, QQMessageFacade.Message message) {
        int status = 0;
        if (message == null) {
            return status;
        }
        status = app.getFileStatusCache().getStatus(message.uniseq, message.frienduin, message.istroop, -1L);
        if (status == -1) {
            FileManagerEntity fileManagerEntity = app.getFileManagerDataCenter().queryEntity(message.uniseq, message.frienduin, message.istroop);
            if (fileManagerEntity != null) {
                // A progress of exactly 1.0 forces status 1, whatever status the entity stores.
                if (fileManagerEntity.fProgress == 1.0) {
                    status = 1;
                } else {
                    status = fileManagerEntity.status;
                }
            } else {
                // fall back to the stored transfer record
                EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
                // The record is keyed by the message time, msgseq, current uin and frienduin, all
                // as strings. The manager is closed right after the lookup.
                TransFileInfo fileInfo = (TransFileInfo) entityManager.find(TransFileInfo.class, String.valueOf(message.time), String.valueOf(message.msgseq), app.getCurrentUin(), message.frienduin);
                entityManager.close();
                if (fileInfo == null) {
                    return 0;
                }
                status = FileManagerUtil.getStatus(fileInfo.status);
                // A mapped status of 2 is turned into 0 on the loaded object and returned that
                // way. This fallback therefore never yields 2, so it never makes isSending true.
                fileInfo.status = (status == 2 ? 0 : status);
                status = fileInfo.status;
            }
        }
        return status;
    }

    /**
     * The text is laid out as "name: " + "- " + label + content, each part skipped when absent.
     * nameLength is the name length plus 2, so the icon span replaces the "-". Example: name "Ann"
     * puts the span at 5..6. Failed wins over sending. The failed icon is sized to baseDrawable's
     * intrinsic size, the sending icon to two thirds of its own. Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private static SpannableStringBuilder getMessageSpanString(CharSequence senderName, String label, CharSequence content, boolean failed, boolean sending, Drawable baseDrawable, Drawable sendingDrawable, Drawable failedDrawable) {
        StringBuffer buffer = new StringBuffer();
        int nameLength = 0;
        if (senderName != null) {
            buffer.append(senderName);
            buffer.append(": ");
            nameLength = senderName.length() + 2;
        }
        if (failed) {
            buffer.append("- ");
        } else if (sending) {
            buffer.append("- ");
        }
        if (label != null) {
            buffer.append(label);
        }
        if (content != null) {
            buffer.append(content);
        }
        SpannableStringBuilder spansb = new SpannableStringBuilder(buffer.toString());
        if (failed) {
            failedDrawable.setBounds(0, 0, baseDrawable.getIntrinsicWidth(), baseDrawable.getIntrinsicHeight());
            spansb.setSpan(new ImageSpan(failedDrawable), nameLength, nameLength + 1, 33);
        } else if (sending) {
            sendingDrawable.setBounds(0, 0, sendingDrawable.getIntrinsicWidth() * 2 / 3, sendingDrawable.getIntrinsicHeight() * 2 / 3);
            spansb.setSpan(new ImageSpan(sendingDrawable), nameLength, nameLength + 1, 33);
        }
        return spansb;
    }

    /**
     * For system messages, paired negative and positive msgtypes share one suffix string. When the
     * first uin in the text starts at index 1, the text becomes the sender's display name plus
     * that suffix. The raw senderuin is used instead when the display name is blank or equals the
     * uin. Types matching neither check return the text unchanged.
     */
    private static String dealSysMsgContent(Context context, QQAppInterface app, String text, QQMessageFacade.Message message) {
        if (SystemMsg.isSystemMessage(message.msgtype)) {
            String confirmmsg = null;
            switch (message.msgtype) {
                case -1009:
                case 190:
                    confirmmsg = context.getString(R.string.qzone_cover_load_failed);
                    break;
                case -1008:
                case 189:
                    confirmmsg = context.getString(R.string.qzone_reply_resend);
                    break;
                case -1010:
                case 191:
                    confirmmsg = context.getString(R.string.qzone_cover_vip_not_opened);
                    break;
                case -1011:
                case -1006:
                case 187:
                    confirmmsg = context.getString(R.string.qzone_feed_title_widget);
                    break;
                case -1007:
                case 188:
                    confirmmsg = context.getString(R.string.qzone_network_tip);
            }
            String uin = TroopSystemMsgUtil.getUin(text);
            // indexOf(uin) == 1 requires the uin to begin at the second character, so a uin found
            // anywhere else leaves the text as it is.
            if ((uin != null) && (!"".equals(uin.trim())) && (text.indexOf(uin) == 1)) {
                String displayName = app.getDisplayName(message.senderuin, true);
                if ((displayName != null) && (displayName.trim().length() > 0) && (!displayName.equals(message.senderuin))) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(displayName).append(confirmmsg);
                    text = builder.toString();
                } else {
                    text = message.senderuin + confirmmsg;
                }
            }
        } else if (SystemMsg.isTroopSystemMessage(message.msgtype)) {
            // For these six troop types, dealName puts the first uin's display name in place of
            // that uin, but only when the uin starts at index 1.
            if ((message.msgtype == -1020) || (message.msgtype == 84) || (message.msgtype == 35) || (message.msgtype == -1023) || (message.msgtype == 87) || (message.msgtype == 46)) {
                String firstUin = TroopSystemMsgUtil.getTheFirstUin(text);
                if ((firstUin != null) && (!"".equals(firstUin.trim())) && (text.indexOf(firstUin) == 1)) {
                    String displayName = app.getDisplayName(firstUin, true);
                    if ((displayName != "") && (!displayName.equals(""))) {
                        text = TroopSystemMsgUtil.dealName(text, firstUin, displayName);
                    }
                }
            } else if ((message.msgtype == -1021) || (message.msgtype == -1022)) {
                // For -1021 and -1022, the text is first processed by dealSystemMessage. The
                // processed content is returned even when no name replacement happens.
                String content = TroopSystemMsgUtil.dealSystemMessage(text, app);
                String firstUin = TroopSystemMsgUtil.getTheFirstUin(content);
                if ((firstUin != null) && (!"".equals(firstUin.trim())) && (content.indexOf(firstUin) == 1)) {
                    String displayName = app.getDisplayName(firstUin, true);
                    if ((displayName != "") && (!displayName.equals(""))) {
                        text = TroopSystemMsgUtil.dealName(content, firstUin, displayName);
                    } else {
                        text = content;
                    }
                } else {
                    text = content;
                }
            }
        }
        return text;
    }

    /**
     * A non-empty actMsgContentValue is returned as it is. When it is null or empty, the
     * AppShareID is looked up by the package name derived from shareAppID. A non-empty messagetail
     * is wrapped between the qfile_viewer_save_started and app_share strings; otherwise the
     * subaccount_bind_title string is used.
     */
    private static String decodeShareAppActionMsg(Context context, QQAppInterface app, QQMessageFacade.Message message) {
        String text = null;
        if ((message.actMsgContentValue == null) || ("".endsWith(message.actMsgContentValue))) {
            AppShareID appShareID = app.getAppShareManager().getAppShareID(AppShareIDUtil.toPkgName(message.shareAppID));
            if ((appShareID == null) || (appShareID.messagetail == null) || ("".equals(appShareID.messagetail))) {
                text = app.getApplication().getString(R.string.subaccount_bind_title);
            } else {
                text = app.getApplication().getString(R.string.qfile_viewer_save_started) + appShareID.messagetail + app.getApplication().getString(R.string.app_share);
            }
        } else {
            text = message.actMsgContentValue;
        }
        return text;
    }
}
