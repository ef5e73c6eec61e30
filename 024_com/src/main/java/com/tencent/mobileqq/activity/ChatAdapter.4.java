/*
 * Binds chat list rows from a cursor for several message kinds: public-account bubbles with a
 * title, a validity time and up to five digest lines; signature-update cards with text and an
 * optional picture; tip and system rows; and older compact messages whose content is split into
 * parts. Per-row inputs such as msgContent, msgType, msgParts, msgBody, extraJson and promptText
 * live in adapter fields, so they must be set for the current row before a bind method runs. Most
 * binders reuse a ViewHolder kept in the view's tag, creating it on the first bind, and they
 * attach listeners owned by chatActivity. Both signature binders share buildSignText, which reuses
 * logBuilder and clears it before returning.
 */
package com.tencent.mobileqq.activity;

import ActionMsg.MsgBody;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.ChatUtils;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.widget.AnyScaleTypeImageView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XCursorAdapter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.SignClickListener;
import unnamed.SignDisplayRule;

public class ChatAdapter extends XCursorAdapter {
    /**
     * Read only by bindOldMessage, for message type 201 with request type 1001 and for the share
     * types -30002 and -30003, so it must hold the current row's body before that bind.
     */
    private MsgBody msgBody;
    private AnimationDrawable animationDrawable;
    /**
     * Raw content of the current row; bindSystemMessage shows or formats it, and parseMsgParts
     * checks its first character to decide whether a parse failure is logged or rethrown.
     */
    private String msgContent;
    /**
     * Selects the branch in bindSystemMessage; bindOldMessage does not use it and instead reads
     * its own local msgType from the cursor.
     */
    private int msgType;
    HashMap<Long, Long> lastTranslateClickTime = new HashMap<>();
    private boolean autoPlayEnabled = true;
    /**
     * Payload for the signature binders; when it is null or its "ver" is not exactly "1.0", they
     * return right after resetting the holder.
     */
    private JSONObject extraJson = null;
    /**
     * Scratch buffer reused by buildSignText so each call does not allocate a new builder; it is
     * emptied at the start and end of each call.
     */
    private StringBuilder logBuilder = new StringBuilder();
    /**
     * Shown by bindTipView only on the row at cursor position 0; null hides the prompt.
     */
    private String promptText = null;
    /**
     * Split content of the current row: index 0 is the head, 1 a sequence number, 2 the kind that
     * selects the binder, and indices 4 to 8 carry extra parameters.
     */
    private String[] msgParts = null;
    public final ChatActivity chatActivity;
    public QQAppInterface app;
    private int paddingTop;
    private int paddingBottom;
    private int avatarSize;
    private int backOriginalCount;
    private int spacing;
    private int maxLinkWidth;

    /**
     * Creates a fresh holder on each bind instead of reading the view's tag, and stores it on the
     * digest group so the click and long-click listeners get this bubble's data from the view they
     * fire on.
     */
    private void bindAddFav(View view, Context context, Cursor cursor) {
        ViewHolder dataHolder = new ViewHolder();
        PAMessage paMsg = cursorToPaMessage(cursor);

        TextView timeText = (TextView) view.findViewById(2131296630);
        // The time header is per row: displayTimes is indexed by cursor position and holds
        // seconds, and a value of zero or less hides the header.
        long showTime = chatActivity.displayTimes[cursor.getPosition()];
        if (showTime > 0L) {
            CharSequence timestamp = TimeFormatterUtils.formatDateTime(context, 3, showTime * 1000L);
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(timestamp);
        } else {
            timeText.setVisibility(View.GONE);
        }

        ViewGroup textParent = (ViewGroup) view.findViewById(R.id.aio_bubble_digest_tv_group);
        TextView titleText = (TextView) view.findViewById(R.id.aio_bubble_title);
        TextView validityTime = (TextView) view.findViewById(R.id.aio_bubble_validity_time_tv);
        TextView[] textViews = new TextView[] {
                (TextView) view.findViewById(R.id.aio_bubble_digest_tv_1),
                (TextView) view.findViewById(R.id.aio_bubble_digest_tv_2),
                (TextView) view.findViewById(R.id.aio_bubble_digest_tv_3),
                (TextView) view.findViewById(R.id.aio_bubble_digest_tv_4),
                (TextView) view.findViewById(2131296659)
        };

        // The message must have at least one item; only the first item feeds the title, link
        // fields, time and digests.
        PAMessage.Item item0 = paMsg.items.get(0);
        dataHolder.url = item0.url;
        dataHolder.type = paMsg.type;
        dataHolder.actionUrl = item0.actionUrl;
        dataHolder.nativeJumpString = item0.nativeJumpString;
        // A fixed kind of 6 is stored here instead of one parsed from message parts.
        dataHolder.thumbPath = 6;
        // Column 0 of the cursor goes into forwardType, the same way the signature binders fill
        // it.
        dataHolder.forwardType = cursor.getLong(0);

        titleText.setText(item0.title);

        // Falls back to the message send time when the item has no time of its own; both are in
        // seconds and are scaled by 1000 to milliseconds below.
        long validTime = item0.time != 0 ? item0.time : paMsg.sendTime;
        if (validTime != 0) {
            // getDateName returns a string resource id: the first id compared shows only clock
            // time as HH:mm in the device locale, the yesterday id shows that string, and any
            // other result shows the monthly date format.
            int dateName = TimeFormatterUtils.getDateName(validTime * 1000L);
            if (dateName == 2131494818) {
                SimpleDateFormat origDateFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
                validityTime.setText(origDateFormat.format(new Date(validTime * 1000)));
            } else if (dateName == R.string.validity_time_format_yesterday) {
                validityTime.setText(R.string.validity_time_format_yesterday);
            } else {
                validityTime.setText(TimeFormatterUtils.formatDateTimeMonthly(context, validTime * 1000));
            }
            validityTime.setVisibility(View.VISIBLE);
        } else {
            validityTime.setVisibility(View.GONE);
        }

        List<String> digests = item0.digestList;
        int count = digests != null ? digests.size() : 0;
        // Walks all five digest views whatever the list size: with three digests, views 0 to 2
        // show them and views 3 and 4 are hidden, and digests past the fifth are never shown.
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = textViews[i];
            if (count > i) {
                tv.setText(digests.get(i));
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        textParent.setTag(dataHolder);
        textParent.setOnClickListener(chatActivity.sixthClickListener);
        // One listener object handles both touch and long click on the digest group.
        textParent.setOnTouchListener(chatActivity.bubbleLongClickListener);
        textParent.setOnLongClickListener(chatActivity.bubbleLongClickListener);
    }

    /**
     * Uses the same tagged holder across rebinds; the holder is filled with view lookups only the
     * first time, so later binds just overwrite data and visibility.
     */
    private void bindViewForRichSignature(View view, Context context, Cursor cursor, int isReceive) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.signTitle = (TextView) view.findViewById(R.id.sign_title);
            holder.signTime = (TextView) view.findViewById(R.id.sign_time);
            holder.signAction = (TextView) view.findViewById(R.id.sign_action);
            holder.signIcon = (ImageView) view.findViewById(R.id.sign_icon);
            holder.signImage = (AnyScaleTypeImageView) view.findViewById(R.id.sign_image);
            holder.signText = (TextView) view.findViewById(R.id.sign_text);
            holder.signContainer = (ViewGroup) view.findViewById(R.id.sign_image_area);
            view.setTag(holder);
        }

        // Row identity fields are filled before the version check, so they are current even when
        // the card content is not rebound.
        holder.forwardType = cursor.getLong(0);
        holder.friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
        holder.requestType = cursor.getInt(cursor.getColumnIndex("istroop"));

        //set tag
        holder.signContainer.setOnClickListener(null);
        // The image click listener, taskKey and viewType are reset before any early return, so a
        // recycled view does not keep the previous card's click action or image key.
        holder.taskKey = null;
        holder.viewType = 11;

        String ver = null;
        if (null != extraJson) {
            ver = extraJson.optString("ver");
        }
        if (null == ver || !ver.equals("1.0")) {
            return;
        }
        // The "time" field must hold a decimal long in seconds, because it is passed straight to
        // Long.parseLong.
        long time = Long.parseLong(extraJson.optString("time"));
        String aid = extraJson.optString("aid");
        String did = extraJson.optString("did");
        String actionText = extraJson.optString("actiontext");
        String dataText = extraJson.optString("datatext");
        JSONArray plainText = extraJson.optJSONArray("plaintext");
        String locText = extraJson.optString("loctext");
        String locTextPos = extraJson.optString("loctextpos");

        //bind sign time
        if (time > 0) {
            CharSequence timestamp = TimeFormatterUtils.formatDateTime(context, 3, (long) time * 1000);
            holder.signTime.setVisibility(View.VISIBLE);
            holder.signTime.setText(timestamp);
        } else {
            holder.signTime.setVisibility(View.GONE);
            holder.signTime.setText("");
        }

        //bind location text
        if (null != locText && locText.trim().length() > 0) {
            holder.signAction.setVisibility(View.VISIBLE);
            holder.signAction.setText(locText);
            holder.signIcon.setVisibility(View.VISIBLE);
        } else {
            holder.signAction.setVisibility(View.GONE);
            holder.signAction.setText("");
            holder.signIcon.setVisibility(View.GONE);
        }

        //bind user nick name
        String nick = Utils.getMaxLenString(chatActivity.getUinName(), 10);
        holder.signTitle.setText(nick + "更新了签名");

        //bind msgText
        CharSequence msgText = buildSignText(actionText, dataText, locText, locTextPos, plainText);
        holder.signText.setText(msgText);

        //bind sign picture
        StatusManager statusMgr = ((StatusManager) chatActivity.getQQAppInterface().getManager("STATUS"));
        // The picture source is chosen by content: non-empty dataText selects a cover image keyed
        // by aid and did; otherwise non-empty actionText selects an icon at size 201 keyed by aid
        // alone; if both are empty, only a log line is written.
        if (null != dataText && dataText.length() > 0) {
            if (null == aid || aid.trim().length() == 0) {
                aid = "0";
            }
            if (null == did || did.trim().length() == 0) {
                did = "0";
            }
            // Blank ids were replaced by "0" just above, so aid "3" with an empty did gives the
            // key "3cover0".
            String taskKey = makeCoverSignItemKey(aid, did);
            if (QLog.isColorLevel()) {
                QLog.d("AIOSign", 2, "taskKey is:" + taskKey);
            }
            holder.taskKey = taskKey;
            // Both ids must parse as int after defaulting, since Integer.parseInt is applied
            // directly.
            int aidInt = Integer.parseInt(aid);
            int didInt = Integer.parseInt(did);

            holder.signImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.signContainer.setOnClickListener(
                    new SignClickListener(this, aidInt, didInt, holder.friendUin, dataText)
            );
            //get BmpAndType
            Object[] bmpAndType = statusMgr.getSignBitmapAndType(aidInt, didInt);
            if (QLog.isColorLevel()) {
                QLog.d("AIOSign", 2, "bmpAndType is:" + Arrays.toString(bmpAndType));
            }
            int type = ((Integer) bmpAndType[1]).intValue();
            if (1 == type) {
                holder.signImage.setScaleType(ImageView.ScaleType.MATRIX);
                holder.signImage.setDisplayRuleDef(new SignDisplayRule(this));
                holder.signImage.setImageBitmap((Bitmap) bmpAndType[0]);
            } else {
                holder.signImage.setScaleType(ImageView.ScaleType.FIT_START);
                holder.signImage.setImageBitmap((Bitmap) bmpAndType[0]);
            }
        } else {
            if (null != actionText && actionText.length() > 0) {
                if (null == aid || aid.trim().length() == 0) {
                    aid = "0";
                }
                // For aid "3" this produces "3icon201", the same size constant passed to
                // getIconBitmap below.
                String taskKey = makeIconSignItemKey(aid, 201);
                if (QLog.isColorLevel()) {
                    QLog.d("AIOSign", 2, "taskKey is:" + taskKey);
                }
                holder.taskKey = taskKey;

                holder.signImage.setScaleType(ImageView.ScaleType.FIT_START);
                Bitmap bmp = statusMgr.getIconBitmap(Integer.parseInt(aid), 201);
                // The icon bitmap is set only when getIconBitmap returns one.
                if (null != bmp) {
                    holder.signImage.setImageBitmap(bmp);
                }
            } else {
                if (QLog.isColorLevel()) {
                    QLog.e("AIOSign", 2, "bindViewForRichSignature(),dataText is:" + dataText + ",actionText is:" + actionText);
                }
            }
        }
    }

    /**
     * The displayed text is actionText, then dataText, then the non-empty plainText entries; the
     * two loops split at the index from locTextPos but together append every entry in index order.
     * For example, action "A", data "BC", plaintext ["x","y"] and position "1" give "ABCxy", with
     * the color span covering "ABC".
     */
    private CharSequence buildSignText(String actionText, String dataText, String locText, String locTextPos, JSONArray plainText) {
        StringBuilder builder = logBuilder;
        builder.setLength(0);

        if (null != actionText && actionText.length() > 0) {
            builder.append(actionText);
        }
        if (null != dataText && dataText.length() > 0) {
            builder.append(dataText);
        }
        // locTextPos must be empty or a decimal int; an empty value puts all entries in the second
        // loop.
        int len = (null != locTextPos && locTextPos.length() > 0) ? Integer.parseInt(locTextPos) : 0;
        if (null != plainText && plainText.length() > 0) {
            // If len exceeds the array size, optString yields an empty string for the extra
            // indices, which the length check skips.
            for (int i = 0; i < len; i++) {
                String curText = plainText.optString(i);
                if (null != curText && curText.length() > 0) {
                    builder.append(curText);
                }
            }
        }
        if (null != plainText && plainText.length() > 0) {
            int arrayLen = plainText.length();
            for (int i = len; i < arrayLen; i++) {
                String curText = plainText.optString(i);
                if (null != curText && curText.length() > 0) {
                    builder.append(curText);
                }
            }
        }
        SpannableString ss = new SpannableString(builder.toString());
        // With dataText present, the span covers action plus data from index 0; otherwise a grey
        // span covers only actionText, and plaintext stays uncolored.
        if (null != dataText && dataText.length() > 0) {
            int color = 0xff0057af;
            int end;
            if (null != actionText && actionText.length() > 0) {
                end = actionText.length() + dataText.length();
            } else {
                end = dataText.length();
            }
            ss.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (null != actionText && actionText.length() > 0) {
                int color = 0xff777777;
                ss.setSpan(new ForegroundColorSpan(color), 0, actionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //clear for next
        builder.setLength(0);
        return ss;
    }

    /**
     * Joins the two ids around "cover": ("12", "5") gives "12cover5". The key identifies the image
     * task on the holder.
     */
    public static String makeCoverSignItemKey(String aidStr, String didStr) {
        return new StringBuilder().append(aidStr).append("cover").append(didStr).toString();
    }

    /**
     * Joins the id and size around "icon": ("12", 201) gives "12icon201".
     */
    public static String makeIconSignItemKey(String aidStr, int size) {
        return new StringBuilder().append(aidStr).append("icon").append(size).toString();
    }

    /**
     * Follows the same flow as bindViewForRichSignature, including the early return on a missing
     * or wrong "ver", but this layout has no image area, so no taskKey or picture is set and
     * viewType is 12.
     */
    private void bindViewForTextSignature(View view, Context context, Cursor cursor, int isReceived) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.signTitle = (TextView) view.findViewById(R.id.sign_title);
            holder.signTime = (TextView) view.findViewById(R.id.sign_time);
            holder.signAction = (TextView) view.findViewById(R.id.sign_action);
            holder.signIcon = (ImageView) view.findViewById(R.id.sign_icon);
            holder.signText = (TextView) view.findViewById(R.id.sign_text);
            view.setTag(holder);
        }

        holder.forwardType = cursor.getLong(0);
        holder.friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
        holder.requestType = cursor.getInt(cursor.getColumnIndex("istroop"));

        //set tag
        holder.taskKey = null;
        holder.viewType = 12;

        String ver = null;
        if (null != extraJson) {
            ver = extraJson.optString("ver");
        }
        if (null == ver || !ver.equals("1.0")) {
            return;
        }

        // As in the rich binder, "time" must be a decimal long in seconds.
        long time = Long.parseLong(extraJson.optString("time"));
        String actionText = extraJson.optString("actiontext");
        String dataText = extraJson.optString("datatext");
        JSONArray plainText = extraJson.optJSONArray("plaintext");
        String locText = extraJson.optString("loctext");
        String locTextPos = extraJson.optString("loctextpos");

        //bind sign time
        if (time > 0) {
            CharSequence timestamp = TimeFormatterUtils.formatDateTime(context, 3, (long) (time * 1000));
            holder.signTime.setVisibility(View.VISIBLE);
            holder.signTime.setText(timestamp);
        } else {
            holder.signTime.setVisibility(View.GONE);
            holder.signTime.setText("");
        }

        //bind location text
        if (null != locText && locText.trim().length() > 0) {
            holder.signAction.setVisibility(View.VISIBLE);
            holder.signAction.setText(locText);
            holder.signIcon.setVisibility(View.VISIBLE);
        } else {
            holder.signAction.setVisibility(View.GONE);
            holder.signAction.setText("");
            holder.signIcon.setVisibility(View.GONE);
        }

        //bind user nick name
        String nick = Utils.getMaxLenString(chatActivity.getUinName(), 10);
        holder.signTitle.setText(nick + "更新了签名");

        //bind msgText
        CharSequence msgText = buildSignText(actionText, dataText, locText, locTextPos, plainText);
        holder.signText.setText(msgText);

        // Because this text-only card has nothing to show for dataText or actionText, either one
        // being present is logged at error level, with dataText checked first.
        if (null != dataText && dataText.length() > 0) {
            if (QLog.isColorLevel()) {
                QLog.e("AIOSign", 2, "bindViewForTextSignature(),dataText is illegal,dataText is:" + dataText);
            }
        } else {
            if (null != actionText && actionText.length() > 0 && QLog.isColorLevel()) {
                QLog.e("AIOSign", 2, "bindViewForTextSignature(),actionText is illegal,actionText is:" + actionText);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The movement method is cleared first, so a recycled view does not keep link handling from an
     * earlier add-friend prompt.
     */
    private void bindTipView(View view, ViewHolder holder, Cursor cursor) {
        holder.promptView.setMovementMethod(null);
        if (cursor.getPosition() == 0) {
            if (promptText != null) {
                // The add-friend link is built only for chat type 1006 when the holder reports an
                // add-friend message; in every other case promptText is shown as plain text.
                if (1006 == chatActivity.chatType && holder.isAddFriendMsg()) {
                    String addKey = chatActivity.getString(R.string.chat_activity_tempchat_addfriend_key);
                    // lastIndexOf picks the final occurrence of the key text, so if it appears
                    // twice, only the later one becomes the link.
                    int addKeyIndex = promptText.lastIndexOf(addKey);

                    if (0 <= addKeyIndex) {
                        holder.promptView.setVisibility(View.VISIBLE);
                        // LinkMovementMethod must be set for the clickable span from
                        // getAddFriendSpan to receive taps.
                        holder.promptView.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.promptView.setText(ChatUtils.getAddFriendSpan(promptText, addKeyIndex, chatActivity.chatType, app.getAccount(),
                                chatActivity.friendUin, addKey));
                    } else {
                        holder.promptView.setVisibility(View.VISIBLE);
                        holder.promptView.setText(promptText);
                    }
                } else {
                    holder.promptView.setVisibility(View.VISIBLE);
                    holder.promptView.setText(promptText);
                }
            } else {
                holder.promptView.setVisibility(View.GONE);
            }
        } else {
            holder.promptView.setVisibility(View.GONE);
        }

    }

    void bindHolderClick(ViewHolder holder) {
        // bindFileState is called with false after the shared click listener is attached to the
        // holder's click target.
        holder.clickTarget.setOnClickListener(chatActivity.sixthClickListener);
        bindFileState(holder, holder.desc, false);
    }

    public void bindSystemMessage(View view, Context context, Cursor cursor) {
        // Creates the holder and finds the tip view only on the first bind; later binds reuse them
        // through the tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            view.setTag(holder);
            holder.tipView = (TextView) view.findViewById(R.id.msg_tip);
        }

        // Gravity and movement method are reset on every bind, because only the -4001 branch
        // switches to left alignment with clickable links.
        holder.tipView.setMovementMethod(null);
        holder.tipView.setGravity(Gravity.CENTER);
        switch (msgType) {
            case -4001:
                holder.tipView.setText(ChatUtils.recognizeHyperlink(msgContent));
                holder.tipView.setGravity(Gravity.LEFT);
                holder.tipView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case -2012:
            {
                String str;
                try {
                    // msgContent is used as a format string with the chat name as its one
                    // argument, so "%s joined" becomes "<name> joined"; if the format is invalid,
                    // the raw content is shown.
                    str = String.format(msgContent, chatActivity.getUinName());
                } catch (IllegalFormatException e) {
                    str = msgContent;
                }
                holder.tipView.setText(str);
                break;
            }
            case -1012:
            {
                String str = MessageHandler.formatAddMemberTroopTips(app, msgContent);
                holder.tipView.setText(str);
                break;
            }
            case -1004:
                holder.tipView.setText(msgContent);
                break;
            case -1002:
                // The whole content becomes the head, and bindLinkItem renders it.
                holder.msgHead = msgContent;
                bindLinkItem(holder);
                break;
            case -1001:
                // Only the trimmed first part is shown; with no parts, the tip is set to an empty
                // string.
                if ((msgParts != null) && (msgParts.length > 0))
                    holder.msgHead = msgParts[0].trim();
                else {
                    holder.msgHead = "";
                }
                String msg = holder.msgHead;
                holder.tipView.setText(msg);
                break;
            default:
                holder.tipView.setText(msgContent);
        }
    }

    /**
     * The view must already carry a holder in its tag, since this method reads it without creating
     * one.
     */
    public void bindOldMessage(View view, Context context, Cursor cursor) {
        ViewHolder dataHolder = (ViewHolder) view.getTag();

        // The message type comes from the cursor's "msgtype" column here, not from the msgType
        // field.
        int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
        if (QLog.isColorLevel()) QLog.d("ChatAdapter", 2, "bindViewOld msgType " + msgType);
        if ((msgType == 201) &&
                (dataHolder.requestType == 1001)) {
            dataHolder.msgText = msgBody.msg;
            dataHolder.msgHead = msgBody.action;
        }

        // 分享消息
        if (msgType == -30002 || msgType == -30003) {
            dataHolder.msgText = this.msgBody.msg;
            dataHolder.shareAction = this.msgBody.action;
            dataHolder.msgTypeId = msgType;
            dataHolder.shareAppId = this.msgBody.shareAppID;
        }

        // Content that is empty or whose first char code is not 22 goes to the image binder with
        // no task key; content starting with char 22 is treated as parted and decoded from
        // msgParts.
        if ((dataHolder.msgText == null) || (dataHolder.msgText.length() <= 0) || (dataHolder.msgText.charAt(0) != 22)) {
            dataHolder.taskKey = null;
            bindImageMessage(dataHolder);
        } else {
            dataHolder.tipView.setAutoLinkMask(0);
            dataHolder.tipView.setMovementMethod(null);
            dataHolder.tipView.setText(null);

            if ((msgParts != null) && (msgParts.length > 0))
                dataHolder.msgHead = msgParts[0].trim();
            else {
                dataHolder.msgHead = "";
            }
            // Unlike parseMsgParts, a malformed sequence or kind here lets NumberFormatException
            // propagate, and part 2 must also be an int.
            if ((msgParts != null) && (msgParts.length > 1))
                dataHolder.msgSeq = Long.valueOf(Long.parseLong(msgParts[1]));
            else {
                dataHolder.msgSeq = Long.valueOf(0L);
            }
            dataHolder.thumbPath = ((msgParts != null) && (msgParts.length > 2) ? Integer.parseInt(msgParts[2]) : 0);
            // The local path key is built after the head, sequence and kind are set on the holder.
            dataHolder.taskKey = buildLocalPath(dataHolder);

            // Kind 1 binds as text and kind 65538 as an emoticon; other kinds get only the click
            // listener. Part 3 is never read here.
            switch (dataHolder.thumbPath) {
                case 1:
                    // With type -20000 and at least nine parts, indices 4 to 8 fill the three
                    // string params, the long and the int. For example,
                    // ["Hi","42","1","x","a","b","c","7","3"] gives seq 42, kind 1, params a, b,
                    // c, 7 and 3.
                    if ((msgType == -20000) &&
                            (msgParts != null) && (msgParts.length > 8)) {
                        dataHolder.paramValue1 = msgParts[4];
                        dataHolder.paramValue2 = msgParts[5];
                        dataHolder.paramValue3 = msgParts[6];
                        dataHolder.paramLong = Long.valueOf(msgParts[7]);
                        dataHolder.paramInt = Integer.valueOf(msgParts[8]);
                    } else {
                        // Otherwise only part 4, trimmed, is kept as the first param, or null when
                        // there are fewer than five parts.
                        if ((msgParts != null) && (msgParts.length > 4))
                            dataHolder.paramValue1 = msgParts[4].trim();
                        else {
                            dataHolder.paramValue1 = null;
                        }
                    }
                    bindTextMessage(dataHolder);
                    break;
                case 65538:
                    bindEmoticonItem(dataHolder);
                    break;
                default:
                    break;
            }
            dataHolder.clickTarget.setOnClickListener(chatActivity.sixthClickListener);
        }
    }

    /**
     * Decodes the head, sequence and kind from msgParts like bindOldMessage, but with tolerant
     * parsing: a bad number falls back to 0 with a log line when msgContent does not start with
     * char code 22, and is rethrown as a RuntimeException carrying the content when it does.
     */
    private void parseMsgParts(ViewHolder holder) {
        holder.tipView.setAutoLinkMask(0);
        holder.tipView.setMovementMethod(null);
        holder.tipView.setText(null);
        if ((msgParts != null) && (msgParts.length > 0))
            holder.msgHead = msgParts[0].trim();
        else {
            holder.msgHead = "";
        }
        if ((msgParts != null) && (msgParts.length > 1))
            try {
                holder.msgSeq = Long.valueOf(Long.parseLong(msgParts[1]));
            } catch (Exception e) {
                if ((msgContent == null) || (msgContent.length() <= 0) || (msgContent.charAt(0) != 22)) {
                    holder.msgSeq = Long.valueOf(0L);
                    if (QLog.isColorLevel())
                        QLog.d("ChatAdapter", 2, "java.lang.NumberFormatException: Invalid long: " + msgParts[1] + " msg byte " + Utils.getLogColorContent(msgContent));
                } else {
                    throw new RuntimeException("java.lang.NumberFormatException: Invalid long: " + msgParts[1] + " msg is " + msgContent);
                }
            }
        else {
            holder.msgSeq = Long.valueOf(0L);
        }
        if ((msgParts != null) && (msgParts.length > 2))
            try {
                holder.thumbPath = Integer.parseInt(msgParts[2]);
            }
            catch (Exception e) {
                if ((msgContent == null) || (msgContent.length() <= 0) || (msgContent.charAt(0) != 22)) {
                    holder.thumbPath = 0;
                    if (QLog.isColorLevel())
                        QLog.d("ChatAdapter", 2, "java.lang.NumberFormatException: Invalid int: " + msgParts[2] + " msg byte " + Utils.getLogColorContent(msgContent));
                } else {
                    throw new RuntimeException("java.lang.NumberFormatException: Invalid int: " + msgParts[2] + " msg is " + msgContent);
                }
            }
        else {
            holder.thumbPath = 0;
        }
        // The path key is built only after seq and thumbPath are final, since buildLocalPath reads
        // them from the holder.
        holder.taskKey = buildLocalPath(holder);
        holder.clickTarget.setOnClickListener(chatActivity.sixthClickListener);
    }
}
