package com.tencent.mobileqq.activity;

import ActionMsg.MsgBody;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.renbevan.translate.model.Trans_entity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.MsgProxyUtils;
import com.tencent.mobileqq.data.FunnyFaceMessage;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.TraceUtils;
import com.tencent.widget.XCursorAdapter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends XCursorAdapter {
    private static final boolean DEBUG_LOG = true;
    public static final int EMO_FAIL = 3;
    public static final int EMO_LOADING = 1;
    public static final int EMO_SUCCESS = 2;
    public static final int EMO_UPDATE_CMD_GET_VIEW = 1;
    public static final int EMO_UPDATE_CMD_SOUND_START = 2;
    public static final int EMO_UPDATE_CMD_SOUND_STOP = 3;
    private static final int ITEM_VIEW_TYPE_AV = 6;
    private static final int ITEM_VIEW_TYPE_COUNT = 13;
    private static final int ITEM_VIEW_TYPE_FILE = 2;
    private static final int ITEM_VIEW_TYPE_MAIN = 0;
    private static final int ITEM_VIEW_TYPE_MARKFACE = 8;
    private static final int ITEM_VIEW_TYPE_PA_MUTIL = 4;
    private static final int ITEM_VIEW_TYPE_PA_SINGLE = 3;
    private static final int ITEM_VIEW_TYPE_PA_TEXT = 5;
    public static final int ITEM_VIEW_TYPE_RICH_SIGNATURE = 11;
    private static final int ITEM_VIEW_TYPE_SECRETFILE = 7;
    private static final int ITEM_VIEW_TYPE_STRUCT_MSG = 10;
    public static final int ITEM_VIEW_TYPE_TEXT_SIGNATURE = 12;
    private static final int ITEM_VIEW_TYPE_TIP = 1;
    public static final String SIGN_MSG_ACTION_ID_KEY = "aid";
    public static final String SIGN_MSG_ACTION_TEXT_KEY = "actiontext";
    public static final String SIGN_MSG_DATA_ID_KEY = "did";
    public static final String SIGN_MSG_DATA_TEXT_KEY = "datatext";
    public static final String SIGN_MSG_LOC_TEXT_KEY = "loctext";
    public static final String SIGN_MSG_LOC_TEXT_POS_KEY = "loctextpos";
    public static final String SIGN_MSG_PLAIN_TEXT_KEY = "plaintext";
    public static final String SIGN_MSG_TIME_KEY = "time";
    public static final String SIGN_MSG_VER_KEY = "ver";
    static final String TAG = "ChatAdapter";
    public static final int THUMB_MARKET_FACE_MAX_SIZE = 100;
    public static final int THUMB_MAX_SIZE = 100;
    private static final int THUMB_MAX_TIETU_SIZE = 120;
    public static final int THUMB_MIN_SIZE = 36;
    public static final int TRANSLATE_VIEW_DOING_ANIMATION = 2;
    public static final int TRANSLATE_VIEW_DONE_ANIMATION = 3;
    public static final int TRANSLATE_VIEW_ORIGINAL = 0;
    public static final int TRANSLATE_VIEW_SHOULD_ANIMATION = 1;
    private MsgBody msgBody;
    private Bitmap bigWheelBitmap;
    private AnimationDrawable loadingAnimation;
    private Animation blinkAnimation;
    Trans_entity translateEntity;
    private FunnyFaceMessage funnyFaceMessage;
    private AnimationDrawable animationDrawable;
    private String buildLocalPath;
    private int msgType;
    private int extraWidth = 20;
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
    HashMap<Long, Long> lastTranslateClickTime = new HashMap<>();
    private boolean autoPlayEnabled = true;
    private long lastSeqId = -1L;
    private int bubbleMarginDp = 98;
    HashSet<String> expandedMsgKeys = new HashSet<>();
    private HashMap<Long, Long> msgTimeMap = new HashMap<>();
    public final ChatActivity chatActivity;
    private JSONObject extraJson = null;
    private StringBuilder logBuilder = new StringBuilder();
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private ColorStateList textColorList = null;
    private int selectedPosition = -1;
    private String promptText = null;
    private String[] msgParts = null;
    public QQAppInterface app;
    Map<String, String> translateStateMap;
    float density;
    private float baseTextSize;
    private float rightPadding;
    private float fontScale;
    private int paddingTop;
    private int paddingBottom;
    private int avatarWidth;
    private int avatarGap;
    private int bubbleMinWidth;
    private int bottomPadding;
    private int iconPadding;
    private int imageMaxWidth;
    private int bubbleInnerPadding;
    private int bubblePaddingEnd;
    private int screenMinSize;
    private int avatarSize;
    private int maxBubbleWidth;
    private int maxLinkWidth;
    private Drawable defaultDrawable;
    private Drawable errorDrawable;
    private int spacing;
    private int backOriginalCount;
    private int margin;

    public ChatAdapter(ChatActivity chatActivity, Context context, Cursor cursor) {
        super(context, cursor);
        this.chatActivity = chatActivity;
        DisplayMetrics displayMetrics = chatActivity.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
        this.app = chatActivity.getQQAppInterface();
        this.translateStateMap = new HashMap<>();
        this.baseTextSize = context.getResources().getDimensionPixelSize(2131427343);
        this.rightPadding = context.getResources().getDimensionPixelSize(2131427331);
        this.fontScale = context.getResources().getDimensionPixelSize(2131427343);
        this.paddingTop = context.getResources().getDimensionPixelSize(2131427459);
        this.paddingBottom = context.getResources().getDimensionPixelSize(2131427460);
        this.avatarWidth = context.getResources().getDimensionPixelSize(2131427461);
        this.avatarGap = context.getResources().getDimensionPixelSize(2131427462);
        this.bubbleMinWidth = context.getResources().getDimensionPixelSize(2131427463);
        this.bottomPadding = context.getResources().getDimensionPixelSize(2131427464);
        this.iconPadding = context.getResources().getDimensionPixelSize(2131427465);
        this.imageMaxWidth = context.getResources().getDimensionPixelSize(2131427466);
        this.bubbleInnerPadding = context.getResources().getDimensionPixelSize(2131427475);
        this.bubblePaddingEnd = context.getResources().getDimensionPixelSize(2131427474);
        this.screenMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The width budget starts from the shorter screen side, so it is the same in portrait and
        // landscape, minus bubbleMarginDp scaled to pixels. For a 720 px side at density 2.0 with
        // the default 98 dp, that is 720 - 196 = 524 px. maxBubbleWidth then subtracts avatarWidth
        // and avatarGap, and maxLinkWidth subtracts bubbleInnerPadding from both sides.
        this.avatarSize = (int) (this.screenMinSize - (this.bubbleMarginDp * this.density));
        this.maxBubbleWidth = this.avatarSize - this.avatarWidth - this.avatarGap;
        this.maxLinkWidth = this.maxBubbleWidth - (this.bubbleInnerPadding * 2);
        this.defaultDrawable = context.getResources().getDrawable(2130837630);
        this.errorDrawable = context.getResources().getDrawable(2130837632);
        this.fadeInAnimation.setDuration(200L);
        // setFillAfter keeps the final alpha after the animation ends, so a faded-out view stays
        // transparent instead of snapping back.
        this.fadeInAnimation.setFillAfter(true);
        this.fadeOutAnimation.setDuration(100L);
        this.fadeOutAnimation.setFillAfter(true);
        // Replaces the field's default of true with the per-account first-appearance flag of the
        // translate bubble.
        this.autoPlayEnabled = SharedPreUtils.getTranslateBubbleFirstAppear(chatActivity, this.app.getAccount());
        this.spacing = 0;
        this.backOriginalCount = 0;
        this.margin = 0;
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public void setBubbleMargin(float f) {
        this.fontScale = f;
    }


    /**
     * Picks the row the prompt is built from. For chat type 1006 this is the first row. Otherwise
     * it is the newest row, scanning back from the end, that was received and whose type is
     * supported in the tab. With no such row or an empty cursor, promptText stays null. The cursor
     * is left on the chosen row, which readHolderFields then reads.
     */
    public void updatePromptText(Cursor cursor) {
        boolean z = false;
        this.promptText = null;
        if (this.chatActivity.chatType != 1006) {
            int i = cursor.getCount() - 1;
            while (i >= 0) {
                cursor.moveToPosition(i);
                int i2 = cursor.getInt(cursor.getColumnIndex("issend"));
                int i3 = cursor.getInt(cursor.getColumnIndex("msgtype"));
                if (MsgUtils.isSend(i2) || MsgProxyUtils.isUnsupportedMsgTypeInTAB(i3)) {
                    i--;
                } else {
                    z = true;
                    break;
                }
            }
        } else {
            z = cursor.moveToFirst();
        }
        if (z) {
            int i4 = cursor.getInt(cursor.getColumnIndex("msgtype"));
            // These message types never produce a prompt.
            if (i4 == -1003 || i4 == -1031 || i4 == -1032 || i4 == -3001) {
                this.promptText = null;
                return;
            }
            ViewHolder newHolder = new ViewHolder();
            readHolderFields(cursor, newHolder);
            String str = newHolder.peerUin;
            String str2 = newHolder.friendUin;
            // A friend never gets a prompt.
            if (((FriendManager) this.app.getManager("FRIEND_MANAGER")).isFriend(newHolder.friendUin)) {
                this.promptText = null;
            } else if (!newHolder.isSentMessage()) {
                if (1000 == newHolder.uinType) {
                    String name = this.app.getTroopDisplayName(str);
                    this.promptText = String.format(this.mContext.getString(2131495688), this.chatActivity.getUinName(), name);
                } else if (1004 == newHolder.uinType) {
                    String name = this.app.getDisplayName(str, 3000);
                    this.promptText = String.format(this.mContext.getString(2131495689), this.chatActivity.getUinName(), name);
                } else if (1001 == newHolder.uinType) {
                    this.promptText = String.format(this.mContext.getString(2131495690), this.chatActivity.getUinName());
                } else if (1006 == newHolder.uinType) {
                    this.promptText = String.format(this.mContext.getString(2131495691), this.chatActivity.getUinName());
                } else if (1009 == newHolder.uinType) {
                    this.promptText = String.format(this.mContext.getString(2131495693), this.chatActivity.getUinName());
                } else if (1005 == newHolder.uinType) {
                    this.promptText = String.format(this.mContext.getString(2131495694), this.chatActivity.getUinName());
                }
            } else if (1006 == newHolder.uinType) {
                this.promptText = String.format(this.mContext.getString(2131495692), this.chatActivity.getUinName());
            }
        }
    }

    /**
     * Row id of the item; negated when the row's version code is not positive.
     */
    @Override
    public long getItemId(int position) {
        // Returns 0 when the data is invalid or the position cannot be reached.
        if (!this.mDataValid || this.mCursor == null) {
            return 0;
        }
        if (!this.mCursor.moveToPosition(position)) {
            return 0;
        }
        int columnIndex = this.mCursor.getColumnIndex("versionCode");
        // A cursor without a versionCode column counts as version 2, so the row id comes back
        // unchanged. For example, row id 57 with versionCode 0 gives -57.
        int i = columnIndex >= 0 ? this.mCursor.getInt(columnIndex) : 2;
        long j = this.mCursor.getLong(this.mRowIDColumn);
        return i > 0 ? j : -j;
    }


    public long getFirstMsgId() {
        long j = 0;
        // Returns 0 for an empty cursor. Otherwise it reads column 0 of the first row, which
        // getItem positions the cursor on.
        if (getCursor().getCount() > 0) {
            Cursor cursor = (Cursor) getItem(0);
            if (cursor != null) {
                j = cursor.getLong(0);
            }
        }
        return j;
    }

    /**
     * Returns the cursor moved to the row after the one with the given id, or null.
     */
    public Cursor findCursorByMsgId(long msgId) {
        // Column 0 is taken as the message id. The scan moves the adapter's own cursor and does
        // not restore its position. A match on the last row has no next row, so the result is
        // null.
        Cursor cursor = getCursor();
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.moveToPosition(i) && cursor.getLong(0) == msgId) {
                if (cursor.moveToPosition(i + 1)) {
                    return cursor;
                }
            }
        }
        return null;
    }


    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = null;
        TraceUtils.traceBegin("ChatAdapter.newView");
        switch (getItemViewType(cursor.getPosition())) {
            case 0:
                view = this.chatActivity.getLayoutInflater().inflate(2130903087, null);
                view.setTag(2130903087, Integer.valueOf(0));
                break;
            case 1:
                view = this.chatActivity.getLayoutInflater().inflate(2130903120, null);
                // Tip rows store the msgType left by the preceding getItemViewType call, including
                // a value rewritten by resolveLegacyViewType. Main, file and AV rows store 0.
                view.setTag(2130903087, Integer.valueOf(this.msgType));
                break;
            case 2:
                view = this.chatActivity.getLayoutInflater().inflate(2130903089, null);
                view.setTag(2130903087, Integer.valueOf(0));
                break;
            case 3:
                view = this.chatActivity.getLayoutInflater().inflate(2130903097, null);
                break;
            case 4:
                view = this.chatActivity.getLayoutInflater().inflate(2130903092, null);
                break;
            case 5:
                view = this.chatActivity.getLayoutInflater().inflate(2130903098, null);
                break;
            case 6:
                view = this.chatActivity.getLayoutInflater().inflate(2130903088, null);
                view.setTag(2130903087, Integer.valueOf(0));
                break;
            case 7:
                view = this.chatActivity.getLayoutInflater().inflate(2130903100, null);
                break;
            case 8:
                view = this.chatActivity.getLayoutInflater().inflate(2130903091, null);
                view.setTag(2130903091, Integer.valueOf(0));
                break;
            case 10:
                view = this.chatActivity.getLayoutInflater().inflate(2130903101, null);
                break;
            case 11:
                view = this.chatActivity.getLayoutInflater().inflate(2130903099, null);
                break;
            case 12:
                view = this.chatActivity.getLayoutInflater().inflate(2130903102, null);
                break;
        }
        TraceUtils.traceEnd();
        return view;
    }

    /**
     * This does more than classify the row. It moves the shared cursor to the row and rewrites
     * buildLocalPath, msgType, msgBody, funnyFaceMessage, extraJson and msgParts for it. newView
     * and bindView call it first and then read those fields, so it must run on the same row
     * immediately before them. A position the cursor cannot reach yields type 0.
     */
    @Override
    public int getItemViewType(int i) {
        Cursor cursor = getCursor();
        if (!cursor.moveToPosition(i)) {
            if (QLog.isColorLevel()) {
                QLog.d("ChatAdapter", 2, "getItemViewType moveToPosition false");
                return 0;
            }
            return 0;
        }
        // 解析数据库拿到消息
        this.buildLocalPath = cursor.getString(cursor.getColumnIndex("msg"));
        if (QLog.isColorLevel()) {
            QLog.d("ChatAdapter", 2, "getItemViewType " + Utils.getLogColorContent(this.buildLocalPath));
        }
        this.msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
        this.msgBody = null;
        this.funnyFaceMessage = null;
        this.extraJson = null;
        // For these action-style types the stored text is an encoded body. After decoding,
        // buildLocalPath holds the inner msg, so every later check sees the inner text rather than
        // the raw column.
        if (ActionMsgUtil.isShareAppActionMsg(this.msgType) || this.msgType == -3001 || this.msgType == -30002 || this.msgType == -30003 || this.msgType == -1003 || this.msgType == -1031 || this.msgType == -1032 || this.msgType == 201) {
            this.msgBody = ActionMsgUtil.decode(this.buildLocalPath);
            this.buildLocalPath = this.msgBody.msg;
        }
        // Only text whose first character has code 22 is split on '|' into msgParts. Any other
        // text leaves msgParts null, which both the -2005 check and resolveLegacyViewType treat as
        // having no parts.
        if (this.buildLocalPath != null && this.buildLocalPath.length() > 0 && this.buildLocalPath.charAt(0) == 22) {
            if (QLog.isColorLevel()) {
                QLog.d("ChatAdapter", 2, "getItemViewType msg " + this.buildLocalPath);
            }
            this.msgParts = this.buildLocalPath.split("\\|");
        } else {
            this.msgParts = null;
        }
        if (this.msgType == -1002 || this.msgType == -1001 || this.msgType == -1004 || this.msgType == -4000 || this.msgType == -4001 || this.msgType == -3007 || this.msgType == -1012 || this.msgType == -2012 || this.msgType == -2013) {
            return 1;
        }
        if (this.msgType == -3006) {
            PAMessage cursorToPaMessage = cursorToPaMessage(cursor);
            if (cursorToPaMessage == null || cursorToPaMessage.items == null || cursorToPaMessage.items.size() == 0) {
                return 0;
            }
            // Type 3 when the first item has a cover and is the only item, and 4 when it has a
            // cover and more items follow. Type 5 when the first item has no cover. A null message
            // or an empty item list already fell back to type 0.
            return cursorToPaMessage.items.get(0).cover != null ? cursorToPaMessage.items.size() == 1 ? 3 : 4 : 5;
        } else if (this.msgType == -2005 && this.msgParts != null) {
            return 2;
        } else {
            if (this.msgType == -2008) {
                return 7;
            }
            if (this.msgType == -2002 || this.msgType == -1031 || this.msgType == -2009) {
                return 6;
            }
            if (this.msgType == -2007) {
                return 8;
            }
            if (this.msgType == -2010) {
                return 0;
            }
            if (this.msgType == -1034) {
                try {
                    this.extraJson = new JSONObject(this.buildLocalPath);
                    String optString = this.extraJson.optString(SIGN_MSG_ACTION_TEXT_KEY);
                    String optString2 = this.extraJson.optString(SIGN_MSG_DATA_TEXT_KEY);
                    // Type 11 if either datatext or actiontext is non-empty, otherwise 12.
                    // optString yields an empty string for absent keys, so a JSON object with
                    // neither key also gives 12, as does unparseable text.
                    return (optString2 == null || optString2.length() <= 0) ? (optString == null || optString.length() <= 0) ? 12 : 11 : 11;
                } catch (JSONException e) {
                    if (QLog.isColorLevel()) {
                        QLog.d("AIOSign", 2, "convert msg to json failed,error msg is:" + e.getMessage(), e);
                    }
                    return 12;
                }
            } else if (this.msgType != -2011) {
                return resolveLegacyViewType();
            } else {
                return 10;
            }
        }
    }

    /**
     * Maps older message formats to a view type and rewrites msgType to match, because newView
     * tags tip rows with msgType and binding reads it afterwards. For example, msgParts[2] of "3"
     * gives -1001 and type 1, "2" or "8" gives -2002 and type 6, and any other number gives type 0
     * with msgType unchanged.
     */
    private int resolveLegacyViewType() {
        // Type 230 is drawn as a tip row under msgType -1002.
        if (this.msgType == 230) {
            this.msgType = -1002;
            return 1;
        } else if (this.msgParts != null && this.msgParts.length > 2) {
            try {
                int parseInt = Integer.parseInt(this.msgParts[2]);
                if (parseInt == 3) {
                    this.msgType = -1001;
                    return 1;
                } else if (parseInt == 2 || parseInt == 8) {
                    this.msgType = -2002;
                    return 6;
                } else {
                    return 0;
                }
            } catch (NumberFormatException e) {
                if (QLog.isColorLevel()) {
                    QLog.d("ChatAdapter", 2, "getItemViewTypeOld parse msg type fail! " + this.msgParts[2] + ",msgType" + this.msgType);
                }
                this.msgType = -1000;
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view with an empty global visible rect is off screen. The bubble animation
        // view is told about its holder's forwardType before the view is rebound to another row.
        if (this.chatActivity.bubbleAnimationView != null && convertView != null) {
            ViewHolder vh = (ViewHolder) convertView.getTag();
            Rect rect = new Rect();
            convertView.getGlobalVisibleRect(rect);
            if (vh != null && rect.isEmpty()) {
                this.chatActivity.bubbleAnimationView.onItemHidden(vh.forwardType);
            }
        }
        int itemViewType = getItemViewType(position);
        // Multi-article rows (type 4) never reuse a recycled view. Passing a null convertView
        // makes the base adapter create a fresh one.
        return super.getView(position, itemViewType == 4 ? null : convertView, parent);
    }

    /**
     * Android list views require every type returned by getItemViewType to be below this count.
     * The largest type returned is 12 and type 9 is never produced. This matches
     * ITEM_VIEW_TYPE_COUNT.
     */
    @Override
    public int getViewTypeCount() {
        return 13;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TraceUtils.traceBegin("ChatAdapter.bindView");
        int itemViewType = getItemViewType(cursor.getPosition());
        // Types 0, 2, 6, 7 and any type without its own case, such as 8, all go to
        // bindMessageView, which receives the type.
        switch (itemViewType) {
            case 0:
                bindMessageView(view, context, cursor, itemViewType);
                break;
            case 1:
                bindSystemMessage(view, context, cursor);
                break;
            case 2:
                bindMessageView(view, context, cursor, itemViewType);
                break;
            case 3:
                bindSingleArticle(view, context, cursor);
                break;
            case 4:
                bindMultiArticle(view, context, cursor);
                break;
            case 5:
                bindDigestView(view, context, cursor);
                break;
            case 6:
                bindMessageView(view, context, cursor, itemViewType);
                break;
            case 7:
                bindMessageView(view, context, cursor, itemViewType);
                break;
            case 10:
                bindStructMsgView(view, context, cursor);
                break;
            case 11:
                bindRichSignatureView(view, context, cursor, itemViewType);
                break;
            case 12:
                bindTextSignatureView(view, context, cursor, itemViewType);
                break;
            default:
                bindMessageView(view, context, cursor, itemViewType);
                break;
        }
        TraceUtils.traceEnd();
    }

}
