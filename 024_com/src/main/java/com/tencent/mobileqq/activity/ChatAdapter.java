/*
 * Binds the rows of a message cursor to chat list rows. For each row, getItemViewType reads the
 * "msg" and "msgtype" columns, decodes action messages through ActionMsgUtil, and splits text that
 * starts with character 22 into '|'-separated fields. It then picks one of thirteen view types and
 * leaves the text, type, decoded body, fields and signature JSON in adapter fields, which newView,
 * bindView and the bind methods read; those fields describe only the row most recently typed.
 * newView inflates a layout per type, and bindView passes the row to a bind method that fills a
 * ViewHolder kept as the view's tag and wires its listeners to the owning ChatActivity. Transfer,
 * secret-file, emoticon and translation progress come back through the public update and request
 * methods, which either redraw one holder in place or call notifyDataSetChanged.
 */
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
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.util.LocaleUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.MessagePkgUtils;
import com.tencent.mobileqq.chat.BubbleUtils;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qphone.base.util.BaseApplication;
import java.io.File;
import java.util.ArrayList;
import android.graphics.drawable.ClipDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import com.tencent.biz.pubaccount.util.PubAccountHttpDownloader;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import java.util.List;
import unnamed.EditableInsertLongClickListener;
import unnamed.SecretFileProgressListener;
import unnamed.WatchTimeoutCallback;
import unnamed.SecretFileExpireCallback;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.chat.ChatUtils;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.widget.AnyScaleTypeImageView;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import org.json.JSONArray;
import unnamed.SignClickListener;
import unnamed.SignDisplayRule;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import android.preference.PreferenceManager;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.chat.BubbleInfo.AnimType;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.transfile.ForwardImageProcessor;
import com.tencent.mobileqq.transfile.PicFowardDbRecordData;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQRecorder;
import java.net.URL;
import org.apache.http.Header;
import unnamed.ChatBubbleInterpolator;
import unnamed.ThumbDownloadListener;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import com.renbevan.translate.widget.BubbleResizeAnimation;
import com.tencent.av.utils.NewVideoMsgTools;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.TransFileInfo;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.mtt.CustomerLinkMovementMethod;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import unnamed.AudioDetailCallback;
import unnamed.DelayedRefreshTask;
import unnamed.FileDetailCallback;
import unnamed.ShowDialogSpan;
import unnamed.ImageDetailCallback;
import unnamed.MsgDetailCallback;
import unnamed.PttDetailCallback;
import unnamed.ResizeAnimationListener;
import unnamed.StoryDetailCallback;
import unnamed.VideoDetailCallback;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import com.renbevan.translate.AITranslator;
import com.renbevan.translate.type.Language;
import com.tencent.mobileqq.chat.XMLMessageUtils;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.transfile.RichMediaUtil;
import unnamed.BitmapDisplayRule;
import unnamed.TranslateCallback;
import unnamed.UrlDrawableListener;

/**
 * Cursor adapter behind the chat list. Besides the per-row parse state it keeps sizes worked out
 * once from resources and screen metrics, a few shared animations, and the translation counters
 * that reportTranslateStats sends and clears.
 */
public class ChatAdapter extends XCursorAdapter {
    private static final boolean DEBUG_LOG = true;
    /**
     * The values 1, 2 and 3 here are the same ones updateHolderStatus writes into
     * holder.drawableState from a URL drawable's status (0 gives 1, 1 gives 2, and 2, 3 and 4 give
     * 3).
     */
    public static final int EMO_FAIL = 3;
    public static final int EMO_LOADING = 1;
    public static final int EMO_SUCCESS = 2;
    public static final int EMO_UPDATE_CMD_GET_VIEW = 1;
    public static final int EMO_UPDATE_CMD_SOUND_START = 2;
    public static final int EMO_UPDATE_CMD_SOUND_STOP = 3;
    /**
     * View types returned by getItemViewType. The code below uses the bare numbers rather than
     * these names, so any change must be carried into getItemViewType, resolveLegacyViewType,
     * newView, bindView, layoutMessageItem and shouldShowTranslate as well.
     */
    private static final int ITEM_VIEW_TYPE_AV = 6;
    /**
     * Must equal what getViewTypeCount returns and stay above the largest type, 12.
     * getItemViewType never returns 9, although bindMarkFace writes 9 into holder.viewType for
     * market faces.
     */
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
    /**
     * JSON keys of a signature message (msgtype -1034). getItemViewType reads the action and data
     * text keys through these names, and the two signature binders read every key through string
     * literals equal to them.
     */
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
    /**
     * Thumbnail bounds in dp. setDrawableWithStyle and setCompoundDrawable pass 36 as the minimum
     * and 100 as the maximum (120 for style 2) to ImageUtil.calculateThumbBounds as literals, not
     * through these names.
     */
    public static final int THUMB_MARKET_FACE_MAX_SIZE = 100;
    public static final int THUMB_MAX_SIZE = 100;
    private static final int THUMB_MAX_TIETU_SIZE = 120;
    public static final int THUMB_MIN_SIZE = 36;
    public static final int TRANSLATE_VIEW_DOING_ANIMATION = 2;
    public static final int TRANSLATE_VIEW_DONE_ANIMATION = 3;
    public static final int TRANSLATE_VIEW_ORIGINAL = 0;
    public static final int TRANSLATE_VIEW_SHOULD_ANIMATION = 1;
    /**
     * Decoded action message of the current row. getItemViewType sets it only for the action and
     * share types it lists and clears it for every other row. setActionMsgInfo and bindOldMessage
     * read it only for those same types, so it is non-null whenever they use it.
     */
    private MsgBody msgBody;
    private Bitmap bigWheelBitmap;
    private AnimationDrawable loadingAnimation;
    private Animation blinkAnimation;
    /**
     * Translation found by the last bindTextMessage call for a bubble of type 100000. It is reset
     * to null at the start of each call, so it never carries over to another row.
     */
    Trans_entity translateEntity;
    private FunnyFaceMessage funnyFaceMessage;
    /**
     * Last playing-sound badge animation started by updateMediaBadge; stopAnimations stops it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Text of the current row: the "msg" column, or the decoded body's msg for action types.
     * getItemViewType sets it, and the binders read it as the row's content.
     */
    private String buildLocalPath;
    /**
     * Message type of the current row. resolveLegacyViewType may rewrite it (230 becomes -1002,
     * for example), and the binders then see the rewritten value, not the stored column.
     */
    private int msgType;
    /**
     * Extra dp that computeBubbleWidth adds to every voice bubble width.
     */
    private int extraWidth = 20;
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
    /**
     * Last translate tap time per message id, used by onTranslateClicked's 800 ms debounce.
     * Entries stay in the map for the adapter's life.
     */
    HashMap<Long, Long> lastTranslateClickTime = new HashMap<>();
    private boolean autoPlayEnabled = true;
    private long lastSeqId = -1L;
    /**
     * Margin in dp subtracted from the screen's smaller side to give avatarSize, the widest a file
     * bubble may be.
     */
    private int bubbleMarginDp = 98;
    /**
     * Package names whose share-app info bindShareAppText has already requested, so each name is
     * requested at most once per adapter.
     */
    HashSet<String> expandedMsgKeys = new HashSet<>();
    private HashMap<Long, Long> msgTimeMap = new HashMap<>();
    /**
     * The activity this adapter draws for. The constructor stores the same object in the activity
     * field, and code in this class reads both.
     */
    public final ChatActivity chatActivity;
    /**
     * Parsed signature JSON of the current row. It is set only for msgtype -1034 when parsing
     * succeeds and is null otherwise. bindViewForRichSignature relies on it being set;
     * bindViewForTextSignature checks for null.
     */
    private JSONObject extraJson = null;
    /**
     * Scratch buffer reused by buildSignText. It is emptied before and after each use, so nothing
     * is held between rows.
     */
    private StringBuilder logBuilder = new StringBuilder();
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private ColorStateList textColorList = null;
    /**
     * Set through setSelectedPosition. bindNickname passes it straight to setTextColor and adds a
     * dark shadow to the name only while it is -1.
     */
    private int selectedPosition = -1;
    /**
     * Prompt built by updatePromptText. bindTipView shows it only on the first row and hides the
     * prompt view on every other row.
     */
    private String promptText = null;
    /**
     * Fields of the current row's text split on '|', or null when the text does not start with
     * character 22. Field 0 still carries that leading character, which callers remove with
     * substring(1).
     */
    private String[] msgParts = null;
    public QQAppInterface app;
    Map<String, String> translateStateMap;
    /**
     * Display density used to turn dp into pixels, e.g. 4 dp at density 2 gives 8 px.
     */
    float density;
    private float baseTextSize;
    private float rightPadding;
    /**
     * A pixel text size despite its name. It starts equal to baseTextSize, is replaced by
     * setBubbleMargin, and bindTextMessage applies it to plain message text with COMPLEX_UNIT_PX.
     */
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
    /**
     * Smaller of the screen's width and height in pixels, so the widths derived from it are the
     * same in portrait and landscape.
     */
    private int screenMinSize;
    /**
     * Screen's smaller side minus bubbleMarginDp in pixels. It is the width a file bubble gets in
     * setMaxWidthByType and the width limit for a translation resize animation in bindTextMessage.
     */
    private int avatarSize;
    /**
     * avatarSize minus the avatar width and its gap: the widest a text or thumbnail may be.
     */
    private int maxBubbleWidth;
    /**
     * maxBubbleWidth minus the bubble's inner padding on both sides. setCompoundDrawable converts
     * it back to dp as the largest size of a loaded share thumbnail.
     */
    private int maxLinkWidth;
    /**
     * Placeholder and error images given to thumbnail URL drawables and to the wheel's member
     * faces.
     */
    private Drawable defaultDrawable;
    private Drawable errorDrawable;
    /**
     * Translation requests started since the last reportTranslateStats; it is reported and then
     * reset there.
     */
    private int spacing;
    /**
     * Times a shown translation was switched back to the original text, counted at most once per
     * message and language through the memory cache flag.
     */
    private int backOriginalCount;
    /**
     * Reported as the same-language count by reportTranslateStats and reset there along with the
     * other two counters.
     */
    private int margin;

    /**
     * Reads layout sizes from dimension resources once and derives the bubble widths from the
     * screen. The activity must already have its app interface, since getQQAppInterface and
     * getAccount are used here.
     */
    public ChatAdapter(ChatActivity chatActivity, Context context, Cursor cursor) {
        super(context, cursor);
        this.chatActivity = chatActivity;
        // The same activity is stored twice; methods in this class read it through either field.
        this.activity = chatActivity;
        DisplayMetrics displayMetrics = chatActivity.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
        this.app = chatActivity.getQQAppInterface();
        this.translateStateMap = new HashMap<>();
        // baseTextSize and fontScale are read from the same dimension, so message text starts at
        // the base size until setBubbleMargin replaces fontScale.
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
        // Example with a 720×1280 screen at density 2: screenMinSize is 720 and avatarSize is 720
        // − 98×2 = 524.
        this.screenMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.avatarSize = (int) (this.screenMinSize - (this.bubbleMarginDp * this.density));
        // Continuing the example, with avatarWidth 80 and avatarGap 16 this gives 428, and with
        // bubbleInnerPadding 10 the link width below is 408.
        this.maxBubbleWidth = this.avatarSize - this.avatarWidth - this.avatarGap;
        this.maxLinkWidth = this.maxBubbleWidth - (this.bubbleInnerPadding * 2);
        this.defaultDrawable = context.getResources().getDrawable(2130837630);
        this.errorDrawable = context.getResources().getDrawable(2130837632);
        // The fade-in lasts 200 ms and the fade-out 100 ms; both keep their final alpha once they
        // end.
        this.fadeInAnimation.setDuration(200L);
        this.fadeInAnimation.setFillAfter(true);
        this.fadeOutAnimation.setDuration(100L);
        this.fadeOutAnimation.setFillAfter(true);
        // Read from preferences for the current account. While true, resetTranslateState shows the
        // translation guide on one message and then clears both this flag and the preference.
        this.showTranslateGuide = SharedPreUtils.getTranslateBubbleFirstAppear(chatActivity, this.app.getAccount());
        // Translation counters start at zero for each adapter.
        this.spacing = 0;
        this.backOriginalCount = 0;
        this.margin = 0;
    }

    /**
     * Stored for bindNickname, which uses it as the nickname colour and to choose the shadow.
     */
    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    /**
     * Replaces the pixel size that bindTextMessage gives plain message text; rows bound earlier
     * keep their size until they are bound again.
     */
    public void setBubbleMargin(float f) {
        this.fontScale = f;
    }


    /**
     * Builds the prompt for a chat with someone who is not a friend. It uses the newest received
     * row of a supported type or, in chat type 1006, the first row, and leaves the cursor on that
     * row. promptText stays null when no row is found, when that row is an action type, when the
     * peer is a friend, or when no case below matches.
     */
    public void updatePromptText(Cursor cursor) {
        boolean z = false;
        this.promptText = null;
        if (this.chatActivity.chatType != 1006) {
            // Scans from the last row back, skipping sent rows and types MsgProxyUtils marks as
            // unsupported; it stops on the first received, supported row.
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
            // In chat type 1006 the first row is used whatever its direction; an empty cursor
            // leaves z false and no prompt.
            z = cursor.moveToFirst();
        }
        if (z) {
            int i4 = cursor.getInt(cursor.getColumnIndex("msgtype"));
            // These four action types never get a prompt.
            if (i4 == -1003 || i4 == -1031 || i4 == -1032 || i4 == -3001) {
                this.promptText = null;
                return;
            }
            // readHolderFields reads the row the cursor now sits on. For a row whose uniseq is not
            // positive it also writes a new uniseq to the store.
            ViewHolder newHolder = new ViewHolder();
            readHolderFields(cursor, newHolder);
            String str = newHolder.peerUin;
            String str2 = newHolder.friendUin;
            // A friend needs no prompt.
            if (((FriendManager) this.app.getManager("FRIEND_MANAGER")).isFriend(newHolder.friendUin)) {
                this.promptText = null;
            } else if (!newHolder.isSentMessage()) {
                // Received rows pick a format string by the session's uinType: for 1000 the troop
                // display name fills the second slot, and for 1004 the display name looked up with
                // type 3000 does. uinTypes not listed leave promptText null.
                if (1000 == newHolder.uinType) {
                    String name = this.app.getTroopManager().getTroopDisplayName(str);
                    this.promptText = String.format(this.context.getString(2131495688), this.chatActivity.getUinName(), name);
                } else if (1004 == newHolder.uinType) {
                    String name = this.app.getDisplayName(str, 3000);
                    this.promptText = String.format(this.context.getString(2131495689), this.chatActivity.getUinName(), name);
                } else if (1001 == newHolder.uinType) {
                    this.promptText = String.format(this.context.getString(2131495690), this.chatActivity.getUinName());
                } else if (1006 == newHolder.uinType) {
                    this.promptText = String.format(this.context.getString(2131495691), this.chatActivity.getUinName());
                } else if (1009 == newHolder.uinType) {
                    this.promptText = String.format(this.context.getString(2131495693), this.chatActivity.getUinName());
                } else if (1005 == newHolder.uinType) {
                    this.promptText = String.format(this.context.getString(2131495694), this.chatActivity.getUinName());
                }
            } else if (1006 == newHolder.uinType) {
                // A sent row gets a prompt only in a 1006 session.
                this.promptText = String.format(this.context.getString(2131495692), this.chatActivity.getUinName());
            }
        }
    }

    /**
     * Row id of the item; negated when the row's version code is not positive.
     */
    @Override
    public long getItemId(int position) {
        // A cursor without the versionCode column counts as version 2, so its ids stay positive.
        // An invalid cursor, or a position the cursor can't reach, gives 0. Example: _id 57 with
        // versionCode 0 returns −57.
        if (!this.cursorValid || this.cursor == null) {
            return 0;
        }
        if (!this.cursor.moveToPosition(position)) {
            return 0;
        }
        int columnIndex = this.cursor.getColumnIndex("versionCode");
        int i = columnIndex >= 0 ? this.cursor.getInt(columnIndex) : 2;
        long j = this.cursor.getLong(this.idColumnIndex);
        return i > 0 ? j : -j;
    }


    /**
     * Reads column 0 of whatever getItem(0) returns as a cursor, or gives 0 when the cursor is
     * empty.
     */
    public long getFirstMsgId() {
        long j = 0;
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
        // Linear scan over every row. A match on the last row has no next row and yields null, and
        // the shared cursor is left wherever the scan stopped.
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
        // Every row reports itself disabled, so the list never selects rows itself; taps reach the
        // listeners that the bind methods set on child views.
        return false;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates the layout for the row's view type with no parent; bindView fills it
        // afterwards.
        View view = null;
        TraceUtils.traceBegin("ChatAdapter.newView");
        // Besides returning the type, getItemViewType refreshes msgType and the other per-row
        // fields for this position, which the type 1 case below reads.
        switch (getItemViewType(cursor.getPosition())) {
            case 0:
                // Types 0, 2, 6 and 8 share the message layout and tag it with 0 under the
                // layout's key; types 7 and 10 use the same layout without the tag.
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_message, null);
                view.setTag(R.layout.chat_item_message, Integer.valueOf(0));
                break;
            case 1:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_tip, null);
                // A tip row is tagged with its message type as just set by getItemViewType,
                // including a type rewritten by resolveLegacyViewType.
                view.setTag(R.layout.chat_item_message, Integer.valueOf(this.msgType));
                break;
            case 2:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_message, null);
                view.setTag(R.layout.chat_item_message, Integer.valueOf(0));
                break;
            case 3:
                // Single article, article list and add-favourite rows (3, 4, 5) and both signature
                // rows (11, 12) have layouts of their own. A type not listed here, such as 9,
                // leaves view null.
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_article, null);
                break;
            case 4:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_articles, null);
                break;
            case 5:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_add_fav, null);
                break;
            case 6:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_message, null);
                view.setTag(R.layout.chat_item_message, Integer.valueOf(0));
                break;
            case 7:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_message, null);
                break;
            case 8:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_message, null);
                view.setTag(R.layout.chat_item_message, Integer.valueOf(0));
                break;
            case 10:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_message, null);
                break;
            case 11:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_sign, null);
                break;
            case 12:
                view = this.chatActivity.getLayoutInflater().inflate(R.layout.chat_item_sign, null);
                break;
        }
        TraceUtils.traceEnd();
        return view;
    }

    @Override
    public int getItemViewType(int i) {
        // Classifies a row and, as a side effect, loads it into the per-row fields that newView
        // and the bind methods read. The tests run in this order: tip types, public account
        // (-3006), file with fields (-2005), secret file (-2008), voice or AV (-2002, -1031,
        // -2009), market face (-2007), plain (-2010), signature (-1034), structured (-2011), and
        // finally resolveLegacyViewType.
        Cursor cursor = getCursor();
        // A position the cursor can't reach is drawn as the main type, and the per-row fields keep
        // the values of the previous row.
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
        // Cleared so that nothing decoded for an earlier row leaks into this one.
        this.msgBody = null;
        this.funnyFaceMessage = null;
        this.extraJson = null;
        // These types store an encoded action message. Its msg replaces the text, so the fields
        // split below come from the body, not from the raw column.
        if (ActionMsgUtil.isShareAppActionMsg(this.msgType) || this.msgType == -3001 || this.msgType == -30002 || this.msgType == -30003 || this.msgType == -1003 || this.msgType == -1031 || this.msgType == -1032 || this.msgType == 201) {
            this.msgBody = ActionMsgUtil.decode(this.buildLocalPath);
            this.buildLocalPath = this.msgBody.msg;
        }
        if (this.buildLocalPath != null && this.buildLocalPath.length() > 0 && this.buildLocalPath.charAt(0) == 22) {
            if (QLog.isColorLevel()) {
                QLog.d("ChatAdapter", 2, "getItemViewType msg " + this.buildLocalPath);
            }
            this.msgParts = this.buildLocalPath.split("\\|");
        } else {
            this.msgParts = null;
        }
        // These nine types are tips (type 1). -1001 and -1002 can also arrive here later by way of
        // resolveLegacyViewType.
        if (this.msgType == -1002 || this.msgType == -1001 || this.msgType == -1004 || this.msgType == -4000 || this.msgType == -4001 || this.msgType == -3007 || this.msgType == -1012 || this.msgType == -2012 || this.msgType == -2013) {
            return 1;
        }
        if (this.msgType == -3006) {
            // A public account message with no items draws as main (0). A first item with a cover
            // draws as one article (3) when it is alone and as a list (4) otherwise; a first item
            // without a cover draws as 5.
            PAMessage cursorToPaMessage = cursorToPaMessage(cursor);
            if (cursorToPaMessage == null || cursorToPaMessage.items == null || cursorToPaMessage.items.size() == 0) {
                return 0;
            }
            return cursorToPaMessage.items.get(0).cover != null ? cursorToPaMessage.items.size() == 1 ? 3 : 4 : 5;
        } else if (this.msgType == -2005 && this.msgParts != null) {
            return 2;
        } else {
            // Secret file (-2008) is 7; the voice or AV types -2002, -1031 and -2009 are 6; market
            // face (-2007) is 8; -2010 is plain 0.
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
                    // The row's text is the signature JSON. It is kept in extraJson for the
                    // signature binders.
                    this.extraJson = new JSONObject(this.buildLocalPath);
                    String optString = this.extraJson.optString(SIGN_MSG_ACTION_TEXT_KEY);
                    String optString2 = this.extraJson.optString(SIGN_MSG_DATA_TEXT_KEY);
                    // A non-empty datatext, or failing that a non-empty actiontext, gives the rich
                    // layout 11; otherwise the text layout 12.
                    return (optString2 == null || optString2.length() <= 0) ? (optString == null || optString.length() <= 0) ? 12 : 11 : 11;
                } catch (JSONException e) {
                    if (QLog.isColorLevel()) {
                        QLog.d("AIOSign", 2, "convert msg to json failed,error msg is:" + e.getMessage(), e);
                    }
                    // Unparseable JSON also gives 12, with extraJson left null, which
                    // bindViewForTextSignature checks for.
                    return 12;
                }
            } else if (this.msgType != -2011) {
                return resolveLegacyViewType();
            } else {
                return 10;
            }
        }
    }

    private int resolveLegacyViewType() {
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
        // Before binding, a recycled view that is no longer on screen (its global visible rect is
        // empty) tells the bubble animation view that its message has left the screen.
        if (this.chatActivity.bubbleAnimationView != null && convertView != null) {
            ViewHolder vh = (ViewHolder) convertView.getTag();
            Rect rect = new Rect();
            convertView.getGlobalVisibleRect(rect);
            if (vh != null && rect.isEmpty()) {
                // The holder's forwardType is what is passed; the add-favourite and signature
                // binders set it to the row's id from column 0.
                this.chatActivity.bubbleAnimationView.onItemHidden(vh.forwardType);
            }
        }
        int itemViewType = getItemViewType(position);
        // Article lists (type 4) always get a new view, because bindMultiArticle appends a child
        // per item to its container without clearing it first.
        return super.getView(position, itemViewType == 4 ? null : convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover types 0 to 12, the range getItemViewType returns.
        return 13;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TraceUtils.traceBegin("ChatAdapter.bindView");
        // The row is typed again here so that the per-row fields describe this cursor position
        // before the bind method reads them. Type 8, and any type not listed, reach
        // bindMessageView through the default branch.
        int itemViewType = getItemViewType(cursor.getPosition());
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
                bindAddFav(view, context, cursor);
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
                bindViewForRichSignature(view, context, cursor, itemViewType);
                break;
            case 12:
                bindViewForTextSignature(view, context, cursor, itemViewType);
                break;
            default:
                bindMessageView(view, context, cursor, itemViewType);
                break;
        }
        TraceUtils.traceEnd();
    }

  HashMap<Long, Long> uniseqTimeMap = new HashMap<>();

  /** 翻译气泡引导是否还未展示过 */
  private boolean showTranslateGuide = true;

  /** 展示翻译引导的消息uniseq */
  private long translateGuideUniseq = -1L;

  /**
   * Colours of the message text as first inflated. bindMessageView puts them back on every bind,
   * because other binders (icon, voice and bubble colours) recolour the same text view.
   */
  private ColorStateList contentTextColors = null;

  /**
   * Same activity as chatActivity; the later bind methods read this field.
   */
  public final ChatActivity activity;

  private float contentTextSize;

  private float timeTextSize;

  private int timeTextColor;

  private int maskColor;

  /**
   * Width given to a structured message's content view in bindStructMsgView.
   */
  private int structMsgWidth;

  private int bubblePaddingLeft;

  private int bubblePaddingTop;

  private int bubblePaddingRight;

  /**
   * 绑定结构化消息的view
   */
  private void bindStructMsgView(View view, Context context, Cursor cursor)
  {
    // Old content view that the structured message may rebuild in place; it stays null unless its
    // type matches the new message.
    View reusableView = null;
    // The holder and its view lookups are made once per view and kept as its tag; later binds
    // reuse them.
    ViewHolder holder = (ViewHolder)view.getTag();
    if (holder == null)
    {
      holder = new ViewHolder();
      view.setTag(holder);
      holder.timeText = ((TextView)view.findViewById(R.id.timestamp));
      holder.nameText = holder.nameView = ((TextView)view.findViewById(R.id.nickname));
      holder.avatarView = ((ImageView)view.findViewById(R.id.portrait));
      holder.titleText = ((TextView)view.findViewById(R.id.chat_item_line));
      holder.replyIcon = ((ImageView)view.findViewById(R.id.tips_icon));
      holder.progressText = ((MessageProgressTextView)view.findViewById(R.id.message_progress));
      holder.loadingBar = ((ProgressBar)view.findViewById(R.id.loading));
      holder.bubbleIcon = ((ImageView)view.findViewById(R.id.bubble_icon));
      holder.retryButton = ((ImageView)view.findViewById(R.id.chat_item_failed));
      holder.sendingBar = ((ProgressBar)view.findViewById(R.id.chat_item_sending));
      holder.bubbleContainer = ((ViewGroup)view.findViewById(R.id.bubble_container));
      holder.bubbleShadow = view.findViewById(R.id.bubble_shadow);
      holder.structExtraContainer = ((ViewGroup)view.findViewById(2131296672));
    }
    // Structured rows are type 10 with layout type -3. readHolderFields then fills the ids and
    // flags from the cursor's current row.
    holder.viewType = 10;
    holder.layoutType = -3;
    readHolderFields(cursor, holder);
    byte[] msgData = cursor.getBlob(cursor.getColumnIndex("msgData"));
    // The message comes from the msgData blob. A blob that can't be parsed gives null, and the row
    // keeps only its frame, which is logged below.
    holder.structMsg = StructMsgFactory.getFromBytes(msgData);
    if (holder.structMsg != null)
    {
      // The struct keeps the row's identity so that its own view code can refer to this message.
      holder.structMsg.uniseq = holder.msgUniseq;
      holder.structMsg.uin = holder.uin;
      holder.structMsg.senderUin = holder.senderUin;
    }
    // Bubble style from the row's vipBubbleID.
    holder.bubbleInfo = BubbleUtils.getBubbleInfo(holder.bubbleType, this.app, this.context.getResources(), this);

    // 绑定时间
    long time = activity.msgTimestamps[cursor.getPosition()];
    // msgTimestamps is indexed by cursor position and holds seconds, converted to milliseconds for
    // the formatter; 0 or less hides the time view.
    if (time > 0L)
    {
      CharSequence timeStr = TimeFormatterUtils.formatDateTime(context, 3, time * 1000L);
      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(timeStr);
    }
    else
    {
      holder.timeText.setVisibility(View.GONE);
    }

    // Avatar, bubble listeners, bubble style, nickname and fold state are drawn as for other
    // message rows.
    bindAvatar(holder, activity.getUinType());
    holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
    holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
    holder.bubbleContainer.setTag(holder);
    holder.bubbleContainer.setAddStatesFromChildren(false);
    holder.bubbleShadow.setVisibility(View.INVISIBLE);
    setBubbleStyleByUinType(holder, activity.getUinType());
    bindNickname(cursor, holder);
    bindFoldState(holder, 10);
    // Read only when the list's cursor has a friendstatus column.
    if (needFriendStatus(holder)) {
      holder.friendStatus = cursor.getInt(cursor.getColumnIndex("friendstatus"));
    }

    // 发送失败ui
    holder.retryButton.setTag(holder);
    // The resend button finds its row through the holder tag.
    holder.retryButton.setOnClickListener(activity.resendClickListener);
    // Failed means extraflag 32768 on a local file. Failed is tested first, so it wins over
    // sending.
    boolean msgFailed = (holder.extraFlag == 32768) && (holder.isLocalFile());
    // The sending set is keyed by uniseq, uin and uinType joined as text. For example, 123,
    // "10001" and 0 give "123100010".
    boolean msgSending = MessageCache.getMsgSending().contains(holder.msgUniseq + holder.uin + holder.uinType);
    if (msgFailed) {
      holder.retryButton.setVisibility(View.VISIBLE);
      holder.sendingBar.setVisibility(View.GONE);
    } else if (msgSending) {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.VISIBLE);
    } else {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.GONE);
    }

    if (holder.structMsg != null)
    {
      View extraView;
      // 只有旧view的结构化消息类型相同时才复用
      if (holder.bubbleContainer.getChildCount() > 0)
      {
        // The first child of the bubble is the old content view. It is reused only when its tag
        // (key 2131296272) has the same class as the new struct; otherwise the old source view is
        // not reused either.
        View firstChild = holder.bubbleContainer.getChildAt(0);
        extraView = holder.structExtraContainer.getChildAt(0);
        if (firstChild != null)
        {
          Object viewTag = firstChild.getTag(2131296272);
          if (QLog.isColorLevel()) {
            QLog.d("structMsg", 2, "bindviwfor structmsg tag:" + viewTag);
          }
          if (viewTag == null || viewTag.getClass() != holder.structMsg.getClass())
          {
            extraView = null;
          }
          else
          {
            reusableView = firstChild;
          }
        }
        else
        {
          // A null first child is passed on as it is.
          reusableView = firstChild;
        }
      }
      else
      {
        // An empty bubble has nothing to reuse.
        extraView = null;
      }
      // The bubble is emptied before adding, so each bind leaves exactly one content view in it.
      holder.bubbleContainer.removeAllViews();
      View contentView = holder.structMsg.getView(activity, reusableView);
      if (holder.structMsg instanceof AbsShareMsg)
      {
        // Share messages with layout 2 send the share icon's taps to the activity, with the holder
        // on the content view so the handler can find the row.
        if (((AbsShareMsg) holder.structMsg).layout == 2)
        {
          ImageView shareIcon = (ImageView)contentView.findViewById(2131299070);
          if (shareIcon != null)
          {
            shareIcon.setOnClickListener(activity.shareIconClickListener);
            contentView.setTag(holder);
          }
        }
        // Share messages handle taps on the whole bubble through their own click listener.
        holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
        holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
        AbsShareMsg shareMsg = (AbsShareMsg)holder.structMsg;
        holder.bubbleContainer.setOnClickListener(shareMsg.clickListener);
      }
      else if (holder.structMsg.layoutStyle == 3)
      {
        // Layout style 3: the content view itself takes touch and long press, and the bubble
        // mirrors its pressed state.
        contentView.setOnLongClickListener(activity.bubbleTouchListener);
        contentView.setOnTouchListener(activity.bubbleTouchListener);
        contentView.setTag(holder);
        contentView.setClickable(true);
        holder.bubbleContainer.setAddStatesFromChildren(true);
      }
      // The content has the fixed width structMsgWidth, and -2 makes the height wrap_content.
      FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(structMsgWidth, -2);
      holder.bubbleContainer.addView(contentView, contentParams);
      // The source line under the bubble is rebuilt on each bind; its left margin depends on
      // whether the message is the user's own.
      holder.structExtraContainer.removeAllViews();
      Resources resources = holder.structExtraContainer.getResources();
      FrameLayout.LayoutParams extraParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)holder.structExtraContainer.getLayoutParams();
      if (holder.isSelfMessage()) {
        containerParams.leftMargin = resources.getDimensionPixelOffset(2131427489);
      } else {
        containerParams.leftMargin = resources.getDimensionPixelOffset(2131427490);
      }
      // getSourceView may return null, in which case the area stays empty.
      View sourceView = holder.structMsg.getSourceView(activity, extraView);
      if (sourceView != null) {
        holder.structExtraContainer.addView(sourceView, extraParams);
      }
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("structMsg", 2, "holder.structMsg is null,msgdata:"
          + (msgData == null ? "null" : (Object)Integer.valueOf(msgData.length)));
    }
  }

  /**
   * 按viewType绑定消息的view
   * 
   * @param view 创建的View
   * @param context 上下文
   * @param cursor 查询数据库消息列表的游标
   */
  @SuppressLint("NewApi")
  private void bindMessageView(View view, Context context, Cursor cursor, int viewType)
  {
    // Shared binder for view types 0, 2, 6, 7 and 8, and for any other type the default branch
    // sends here. It resets click state, reads the row into the holder, draws time, bubble,
    // avatar, name and send state, then fills the content by type. The holder is reused across
    // recycled views, so any state one type sets must be reset here or by the next type's binder.
    ViewHolder holder = (ViewHolder)view.getTag();
    if (holder == null)
    {
      holder = new ViewHolder();

      view.setTag(holder);
      holder.timeText = ((TextView)view.findViewById(R.id.timestamp));
      holder.nameText = holder.nameView = ((TextView)view.findViewById(R.id.nickname));
      holder.avatarView = ((ImageView)view.findViewById(R.id.portrait));
      holder.titleText = ((TextView)view.findViewById(R.id.chat_item_line));
      
      holder.contentText = ((TextView)view.findViewById(R.id.msgbody));
      if (holder.contentText != null)
      {
        // Captured from the first inflated text view and put back on every later bind.
        this.contentTextColors = holder.contentText.getTextColors();
      }
      holder.replyIcon = ((ImageView)view.findViewById(R.id.tips_icon));
      holder.bubbleIcon = ((ImageView)view.findViewById(R.id.bubble_icon));
      holder.progressText = ((MessageProgressTextView)view.findViewById(R.id.message_progress));
      holder.loadingBar = ((ProgressBar)view.findViewById(R.id.loading));
      holder.retryButton = ((ImageView)view.findViewById(R.id.chat_item_failed));
      holder.sendingBar = ((ProgressBar)view.findViewById(R.id.chat_item_sending));
      holder.bubbleContainer = ((ViewGroup)view.findViewById(R.id.bubble_container));
      holder.bubbleShadow = view.findViewById(R.id.bubble_shadow);
      
      holder.infoText = ((TextView)view.findViewById(R.id.link_info_1));
      holder.infoText2 = ((TextView)view.findViewById(R.id.link_info_2));
      holder.infoText3 = ((TextView)view.findViewById(R.id.link_info_3));
      holder.thumbImage = ((AsyncImageView)view.findViewById(R.id.link_img));
      holder.thumbProgress = ((ProgressBar)view.findViewById(R.id.link_loading));
      holder.extraView = view.findViewById(R.id.link_extra);
      holder.iconView = ((ImageView)view.findViewById(R.id.file_share_icon));
      holder.iconProgress = ((ProgressBar)view.findViewById(R.id.transfile_loading));
      
      holder.animation = null;
      holder.translateIcon = (ImageView)view.findViewById(R.id.translate_icon);
      // The text rows' code reads these views under its own names.
      holder.messageText = holder.contentText;
      holder.bubbleView = holder.bubbleContainer;
      holder.statusIcon = holder.retryButton;
      holder.sendingIndicator = holder.sendingBar;
      holder.sendProgress = holder.loadingBar;
      holder.translateHint = holder.translateIcon;
      // The voice (applyPttStatus), picture (showImageItem) and funny-face rows' code reads them under these.
      holder.bubbleTextView = holder.contentText;
      holder.contentView = holder.contentText;
      holder.msgLayout = holder.bubbleContainer;
      holder.tipIcon = holder.replyIcon;
      holder.resendButton = holder.retryButton;
      holder.loadingView = holder.loadingBar;
      holder.pttIconView = ((ImageView)view.findViewById(R.id.chat_item_ptt_icon));
      holder.placeholderView = view.findViewById(R.id.chat_item_placeholder);
      // A market face row's badges (updateMediaBadge).
      holder.badgeView = ((ImageView)view.findViewById(R.id.chat_item_badge));
      holder.badgeExtraView = ((ImageView)view.findViewById(R.id.chat_item_badge_extra));
      // A secret file's bubble, its sending shade and its receive-again mark (updateSecretFileStatus).
      holder.secretFileView = view.findViewById(R.id.chat_secret_file);
      holder.progressView = ((MessageProgressTextView)view.findViewById(R.id.chat_secret_file_progress));
      holder.downloadView = view.findViewById(R.id.chat_secret_file_download);
      // A tap on either goes to the chat's secret file listener, which finds the row by the tag.
      holder.secretFileView.setTag(holder);
      holder.downloadView.setTag(holder);

      // 文件消息
      if (view.findViewById(R.id.file_layout_item1) != null)
      {
        // Only layouts that have file rows get the six row views and the transfer overlay.
        holder.rowViews = new ArrayList<>();
        
        holder.rowViews.add(view.findViewById(R.id.file_layout_item1));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item2));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item3));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item4));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item5));
        holder.rowViews.add(view.findViewById(R.id.file_layout_item6));

        holder.transferContainer = ((ViewGroup)view.findViewById(R.id.file_layout_container));
        holder.transferIcon1 = ((ImageView)view.findViewById(R.id.file_layout_mask));
        holder.transferIcon2 = ((ImageView)view.findViewById(R.id.file_layout_ring));
        holder.transferText = ((TextView)view.findViewById(R.id.file_layout_percent));
        holder.transferIcon3 = ((ImageView)view.findViewById(R.id.file_layout_play));
      }
    }

    // 更新ui样式
    if (holder.contentText != null)
    {
      // Undoes colours a previous bind left on this recycled view.
      holder.contentText.setTextColor(this.contentTextColors);
    }
    // Click state is reset for the same reason; the type branches below set their own.
    holder.bubbleContainer.setOnClickListener(null);
    holder.bubbleContainer.setClickable(true);
    holder.bubbleContainer.setEnabled(true);
    // The view type is recorded before readHolderFields, which does not touch it.
    holder.viewType = viewType;

    // 获取数据
    readHolderFields(cursor, holder);

    // 绑定底图气泡
    holder.bubbleInfo = BubbleUtils.getBubbleInfo(holder.bubbleType, this.app, 
                                                  this.context.getResources(), this);

    // 绑定时间
    long time = activity.msgTimestamps[cursor.getPosition()];
    // Seconds from msgTimestamps for this position; 0 or less hides the time line.
    if (time > 0L)
    {
      CharSequence timeStr = TimeFormatterUtils.formatDateTime(context, 3, time * 1000L);
      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(timeStr);
    }
    else
    {
      holder.timeText.setVisibility(View.GONE);
    }

    // 重置气泡与翻译状态
    resetTranslateState(holder);

    // Avatar and its listeners, for the session's uinType.
    bindAvatar(holder, activity.getUinType());

    // 气泡图设置监听器
    if (viewType == 2) {
      // File rows (type 2): touches and long presses go to the bubble, which carries the holder.
      holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setTag(holder);
    } else if (viewType == 6) {
      // Voice and AV rows: touches go to the bubble, and the text stops being long-clickable so a
      // long press is not handled twice.
      holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setTag(holder);
      holder.contentText.setTag(null);
      holder.contentText.setOnLongClickListener(null);
      holder.contentText.setLongClickable(false);
      holder.bubbleContainer.setAddStatesFromChildren(false);
      holder.bubbleShadow.setVisibility(View.INVISIBLE);
    } else if (viewType == 7) {
      // Secret file rows: the bubble takes no long press.
      holder.bubbleContainer.setOnLongClickListener(null);
      holder.bubbleContainer.setTag(holder);
      holder.bubbleContainer.setAddStatesFromChildren(false);
      holder.bubbleShadow.setVisibility(View.INVISIBLE);
    } else {
      // All other types: the text is reset to contentTextSize in pixels along with the listeners.
      holder.bubbleContainer.setOnTouchListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setOnLongClickListener(activity.bubbleTouchListener);
      holder.bubbleContainer.setTag(holder);
      holder.contentText.setTag(null);
      holder.contentText.setOnLongClickListener(null);
      holder.contentText.setLongClickable(false);
      holder.bubbleContainer.setAddStatesFromChildren(false);
      // contentTextSize is a pixel value.
      holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
      holder.bubbleShadow.setVisibility(View.INVISIBLE);
    }

    // Comes after resetTranslateState, which may swap bubbleInfo for the translated style
    // (100001), so the background drawn here matches it.
    setBubbleStyleByUinType(holder, activity.getUinType());
    bindNickname(cursor, holder);
    bindFoldState(holder, viewType);
    // Unread state is read before the voice binder, which passes it on to autoplay.
    bindReadState(holder, viewType);

    // Read only when the cursor has the friendstatus column; file rows overwrite it with the
    // transfer status below.
    if (needFriendStatus(holder)) {
      holder.friendStatus = cursor.getInt(cursor.getColumnIndex("friendstatus"));
    }

    // 发送失败ui
    holder.retryButton.setTag(holder);
    holder.retryButton.setOnClickListener(activity.resendClickListener);
    // Same rule as structured rows: a failed local send shows resend, and otherwise a message in
    // the sending set shows the spinner.
    boolean msgFailed = (holder.extraFlag == 32768) && (holder.isLocalFile());
    boolean msgSending = MessageCache.getMsgSending().contains(holder.msgUniseq + holder.uin + holder.uinType);
    if (msgFailed) {
      holder.retryButton.setVisibility(View.VISIBLE);
      holder.sendingBar.setVisibility(View.GONE);
    } else if (msgSending) {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.VISIBLE);
    } else {
      holder.retryButton.setVisibility(View.GONE);
      holder.sendingBar.setVisibility(View.GONE);
    }

    // Copies action and share fields from msgBody. It must follow getItemViewType for this row,
    // which decoded msgBody.
    setActionMsgInfo(holder);

    if (viewType == 2) {
      // Path and size are worked out only when no transfer is running for this message; otherwise
      // the holder keeps its values.
      if (app.getTransferManager().findProcessor(holder.uin, holder.uniseq) == null) {
        // msgParts is non-null here, since getItemViewType returns 2 only when fields exist. Field
        // 0 without its mark is the path.
        holder.filePath = (this.msgParts.length > 0 ? this.msgParts[0].substring(1) : "");
        // An empty path is looked up in the stored transfer record. Its saved transferred size is
        // written into field 1 so that the size step below finds it.
        if (holder.filePath.length() == 0) {
          holder.filePath = getTransFileName(holder.msgTime, holder.msgSeq, "", holder.uin);
          // Field 1 must exist before it is written, so the array is grown to two slots when
          // needed.
          if (this.msgParts.length < 2) {
            this.msgParts = Arrays.copyOf(this.msgParts, 2);
          }
          this.msgParts[1] = String.valueOf(getTransferredSize(holder.msgTime, holder.msgSeq, "", holder.uin));
        }

        // getFileBaseName keeps the last path segment with its extension, e.g. "report.pdf" for
        // "/sdcard/report.pdf".
        holder.cacheKey = getFileBaseName(holder.msgTime, holder.msgSeq, holder.filePath, holder.uin);
        // Text after the last dot of the last segment, or "" when there is none.
        holder.fileExt = getFileExtension(holder.filePath);
        // Size sources in order: a positive field 1; then, for a local file, its length; then
        // field 1 again (0 if absent or not a number). Example: field 1 "0" and an existing local
        // file of 5000 bytes give 5000.
        if ((this.msgParts.length > 1) && (this.msgParts[1] != null) && (parseSizeField() > 0L))
        {
          holder.fileSize = parseSizeField();
        }
        else if (holder.isLocalFile())
        {
          File f = new File(holder.filePath);
          holder.fileSize = (f.exists() ? f.length() : 0L);
          if(QLog.isColorLevel()){
            QLog.d("ChatAdapter", 2, "--------->>bindView 1 filePath:" + holder.filePath +",fileExists:"+f.exists()+", fileSize:"+f.length());
          }
          if(holder.fileSize == 0L){
            holder.fileSize =  (this.msgParts.length > 1)?parseSizeField():0L;
          }
        }
        else
        {
          holder.fileSize = (this.msgParts.length > 1 ? parseSizeField() : 0L);
          if(QLog.isColorLevel()){
            QLog.d("ChatAdapter", 2, "--------->>bindView 2 filePath:" + holder.filePath +"fileMsgLength:"+this.msgParts.length+", fileSize:"+holder.fileSize);
          }
        }
        
        holder.fileSizeText = FileUtil.filesizeToString(holder.fileSize);
        // Field 4, when present, is the file's URL.
        holder.fileUrl = (this.msgParts.length > 4 ? this.msgParts[4] : null);
        // The transfer status is stored in friendStatus, replacing what was read from the cursor
        // above.
        holder.friendStatus = getFileTransStatus(holder.uin, holder.filePath, holder.isLocalFile(), holder.fileSize, holder.msgTime, holder.msgSeq, holder.fileKey);
      }
      // Layout type 0; a lookup key made of uin, id and uinType; then the file state drawn from
      // the file manager entity.
      holder.layoutType = 0;
      holder.localPath = buildLocalPath(holder);
      bindHolderClick(holder);
    } else if (viewType == 6) {
      // Type 6 covers AV rows and the two voice types -1031 and -2002. AV rows draw an icon row.
      if (msgType != -1031 && msgType != -2002)
      {
        resolveLocalFile(holder);
        bindIconItem(holder);
      }
      else
      {
        resolveLocalFile(holder);
        if (!holder.isLocalFile())
        {
          // Received voice files: field 4 is the URL. fileFlag is true with no fields or fewer
          // than four, and otherwise is field 3 being non-zero; e.g. "…|…|2|0" gives false.
          if (this.msgParts != null && this.msgParts.length > 4)
            holder.fileUrl = this.msgParts[4];
          else {
            holder.fileUrl = null;
          }
          if (this.msgParts == null)
            holder.fileFlag = true;
          else {
            holder.fileFlag = this.msgParts.length < 4 ? true : Integer.valueOf(this.msgParts[3].trim()).intValue() != 0;
          }
        }
        // Voice state, size and autoplay are drawn from the path resolveLocalFile just set.
        bindPttItem(holder);
      }
    } else if (viewType == 8) {
      // A market face is serialized in the msgData blob.
      byte[] msgData = cursor.getBlob(cursor.getColumnIndex("msgData"));
      try
      {
        bindMarkFace(holder, (MarkFaceMessage)MessagePkgUtils.getObjectFromBytes(msgData));
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("ChatAdapter", 2, "MarketFace parse error:", e);
        }
        // Any failure to read it binds with null instead, so the row is still drawn.
        bindMarkFace(holder, (MarkFaceMessage)null);
      }
    } else if (viewType == 7) {
      // Secret file row: the message is queried by uniseq, and its related message holds the file
      // state.
      MessageRecord record = app.getMessageFacade().queryMsgItemByUniseq(holder.uin, 0, holder.msgUniseq);
      holder.relatedMessage = app.getMessageFacade().getRelatedMessage(record);
      holder.localPath = buildLocalPath(holder);
      // A secret file's row shows its bubble in place of the text.
      holder.contentText.setVisibility(View.GONE);
      // A secret file row shows its own bubble in place of the text.
      holder.secretFileView.setVisibility(View.VISIBLE);
      // The file is drawn only when the related message exists; otherwise the secret bubble keeps
      // what it last showed.
      if (holder.relatedMessage != null) {
        bindExtraMessage(holder);
      }
    } else {
      // Main rows, by message type.
      switch (msgType)
      {
      case -20000:
        resolveLocalFile(holder);
        // An -20000 row with more than eight fields carries URL, name, type, duration and count in
        // fields 4 to 8.
        if((this.msgParts != null) && (this.msgParts.length > 8))
        {
            holder.fileUrl = this.msgParts[4];
            holder.fileName = this.msgParts[5];
            holder.fileType = this.msgParts[6];
            holder.fileDuration = Long.valueOf(this.msgParts[7]);
            holder.fileNum = Integer.valueOf(this.msgParts[8].trim()); 
        }
        bindImageMessage(holder);
        break;
      // Picture types. With fields they bind as images: path, size and URL come from the fields,
      // the MD5 from the path, and the picture's db record is loaded; an empty path skips the
      // image bind. Without fields they fall through to plain text.
      case -3005:
      case -3004:
      case -3001:
      case -3000:
      case -2001:
      case -2000:
      case -1003:
        if (this.msgParts != null)
        {
          resolveLocalFile(holder);
          if (this.msgParts.length > 4)
            holder.fileUrl = this.msgParts[4];
          else {
            holder.fileUrl = null;
          }
          holder.picMd5 = TransfileUtile.getPicMD5ByMsgContent(holder.picUrl);
          holder.picDbRecord = new TranDbRecord$PicDbRecord();
          holder.picDbRecord.loadFromDb(this.app, holder.uin, holder.uinType, holder.msgUniseq);
          if (!"".equals(holder.picUrl)) {
            bindImageMessage(holder);
          }
          break;
        }
        holder.localPath = null;
        bindTextMessage(holder);
        break;
      // -2005 reaches here only without fields, so it is drawn as text.
      case -2005:
        holder.localPath = null;
        bindTextMessage(holder);
        break;
      // -1000 is also set by resolveLegacyViewType when field 2 isn't a number.
      case -1000:
        holder.localPath = null;
        bindTextMessage(holder);
        break;
      // Types not listed go to the old binder.
      default:
        bindOldMessage(view, context, cursor);
        break;
      }
    }
  }

  /** Field 1 of the file text as a size; an empty or non-numeric field counts as 0. */
  private long parseSizeField()
  {
    // Callers check that there are at least two fields first. Long.parseLong also throws
    // NumberFormatException for null, so a null field is 0 too; e.g. "2048" gives 2048 and ""
    // gives 0.
    try {
      return Long.parseLong(this.msgParts[1]);
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  /**
   * The bubble of the row as its container's background: the sender's own bubble in chats with a
   * friend (0), a troop (1) or a discussion (3000), the default bubble in other chats; voice rows
   * (view type 6) take the voice variant.
   */
  private void setBubbleStyleByUinType(ViewHolder holder, int uinType)
  {
    // Nothing to draw without bubble info or a container.
    if (holder.bubbleInfo == null || holder.bubbleContainer == null) {
      return;
    }
    // Chats of uinType 0, 1 and 3000 get the user's bubble; a 1006 chat, for example, gets the
    // default one.
    boolean showUserBubble = uinType == 0 || uinType == 1 || uinType == 3000;
    holder.bubbleInfo.getBubbleDrawable(this.app, holder.isSend(), showUserBubble, holder.viewType == 6, holder.bubbleContainer);
  }

  /**
   * The file of a transfer row, from the fields of its text (see getItemViewType): field 0 without
   * its leading mark is the file's path (or its link), field 1 its size.
   */
  private void resolveLocalFile(ViewHolder holder)
  {
    String path = (this.msgParts != null && this.msgParts.length > 0 && this.msgParts[0].length() > 0) ? this.msgParts[0].substring(1) : "";
    holder.filePath = path;
    holder.picUrl = path;
    // A size that isn't a number becomes 0.
    if (this.msgParts != null && this.msgParts.length > 1) {
      try {
        holder.fileSize = Long.parseLong(this.msgParts[1].trim());
      } catch (NumberFormatException e) {
        holder.fileSize = 0L;
      }
    }
    // Lookup key from uin, id and uinType.
    holder.localPath = buildLocalPath(holder);
  }

  /** A secret file row: the state of the file is read from its message and the row drawn from it. */
  private void bindExtraMessage(ViewHolder holder)
  {
    // msgData is parsed into the holder's SecretFileInfo. Unreadable data is logged and the row
    // left as it is. With no msgData, the holder's existing info, if any, is drawn.
    if (holder.relatedMessage.msgData != null) {
      try {
        holder.secretFileInfo = new SecretFileInfo(holder.relatedMessage.msgData);
      } catch (java.io.IOException e) {
        if (QLog.isColorLevel()) {
          QLog.d(SecretFileContents.TAG, 2, "msgId:" + holder.msgId + " bad secret file data", e);
        }
        return;
      }
    }
    // Drawn only when there is info to draw from.
    if (holder.secretFileInfo != null) {
      updateSecretFileStatus(holder);
    }
  }

  /** Fetches the voice file of a received voice message whose file is a link; its states come back to the transfer handlers. */
  private void requestPttDownload(ViewHolder holder)
  {
    // Only http or https sources are fetched; a local path returns at once.
    if (holder.filePath == null || !(holder.filePath.startsWith("http://") || holder.filePath.startsWith("https://"))) {
      return;
    }
    // The file is saved under AppConstants.bp as <uniseq>.amr, e.g. 42.amr for uniseq 42.
    String savePath = AppConstants.bp + holder.msgUniseq + ".amr";
    this.app.getTransferManager().startDownload(holder.filePath, savePath);
  }

  @SuppressLint("NewApi")
  private void resetTranslateState(ViewHolder holder)
  {
    // The bubble returns to wrap_content in both directions, dropping any size a translation
    // resize animation left on it.
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)holder.bubbleContainer.getLayoutParams();
    localLayoutParams.width = -2;
    localLayoutParams.height = -2;

    if (holder.bubbleContainer != null) {
      // Animations from a previous bind are dropped from the bubble and the text.
      holder.bubbleContainer.clearAnimation();
      holder.bubbleContainer.setAnimation(null);
    }
    if (holder.contentText != null) {
      holder.contentText.clearAnimation();
      holder.contentText.setAnimation(null);

      // The text's alpha is reset through View.setAlpha, which exists from API 11 on.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
        holder.contentText.setAlpha(1.0F);
      }
    }
    // Target language from the locale settings.
    String translateLan_type = LocaleUtil.getTranslateLanguage(this.context.getApplicationContext());
    // The translate icon is hidden unless the memory cache says this message's icon animation is
    // running; onTranslateClicked sets that flag.
    if (!TranslateCache.get_mem_instance(this.context.getApplicationContext()).getTweenFlag(translateLan_type, holder.uinString, holder.msgUniseq) &&
    		holder.translateIcon != null)
    {
      holder.translateIcon.clearAnimation();
      holder.translateIcon.setVisibility(View.GONE);
    }
    
    // Translation bubble (100000): a received message with a saved translation uses the translated
    // style 100001, and every other message keeps 100000.
    if(holder.bubbleType == 100000){
      Trans_entity transEntity = TranslateCache.get_disk_instance(this.context.getApplicationContext()).
    		  getEntity(chatActivity.friendUin, holder.msgUniseq, translateLan_type); 
      if(transEntity != null && transEntity.isTranslated() && !holder.isSelfMessage()){
    	  holder.bubbleInfo = BubbleUtils.getBubbleInfo(100001, this.app, this.context.getResources(), this);
      }else{ 
	      holder.bubbleInfo = BubbleUtils.getBubbleInfo(100000, this.app, this.context.getResources(), this);
      }
    }
    
    // 翻译气泡界面第一次出现要在时间戳上显示一下引导信息
    if(showTranslateGuide && !holder.isSelfMessage() && 
       holder.bubbleType == 100000 && holder.sentStatus == -1000){
      
      // Guide: the first received text of bubble 100000 with sentStatus -1000, bound while
      // showTranslateGuide is true, shows the guide on its time line. The preference is then
      // updated, the flag cleared, the message remembered and a click event reported.
      holder.timeText.setVisibility(View.VISIBLE);    
      holder.timeText.setText(2131496076);
      SharedPreUtils.setTranlateBubbleFirstAppear(activity, app.getAccount());
      showTranslateGuide = false;
      translateGuideUniseq = holder.msgUniseq;
      StatisticCollector.getInstance(BaseApplication.getContext()).reportClickEvent(app, app.getCurrentUin(), "", "Translate_external", "Newbie_guide__external", 0, 1, 0);
    }

    // Later binds of that same message show the guide again, so scrolling does not lose it.
    if ((translateGuideUniseq >= 0L) && (translateGuideUniseq == holder.msgUniseq)) {

      holder.timeText.setVisibility(View.VISIBLE);
      holder.timeText.setText(2131496076);

    }
  }

  HashMap<Long, Long> idMap = new HashMap<>();

  private boolean enabled = true;

  private int bubbleWidth;

  private int bubbleHeight;

  /**
   * Sets the avatar image, its click and its long press. In troop (1) and discussion (3000) chats,
   * a visible message from someone else gets a long press that inserts the sender's name: the
   * troop member name in a troop; in a discussion the friend's name when the sender is a friend,
   * else the member remark, else the uin.
   */
  private void bindAvatar(ViewHolder paramViewHolder, int paramInt)
  {
    String name = null;
    if ((!paramViewHolder.isHidden()) && ((paramInt == 1) || (paramInt == 3000)))
    {
      if (!this.app.getCurrentUin().equals(paramViewHolder.senderUin))
      {
        if (paramInt == 1)
        {
          name = this.app.getTroopManager().getTroopMemberName(paramViewHolder.senderUin, paramViewHolder.friendUin);
        }
        else if (paramInt == 3000)
        {
          FriendManager manager = (FriendManager)this.app.getManager("FRIEND_MANAGER");
          Friends friend = manager.findFriend(paramViewHolder.senderUin);
          if ((friend != null) && (friend.isFriend()))
          {
            name = friend.name;
          }
          else
          {
            DiscussionMemberInfo info = manager.getDiscussionMember(paramViewHolder.friendUin, paramViewHolder.senderUin);
            name = info != null ? info.inteRemark : null;
          }
          // An empty remark falls back to the uin; e.g. sender 20002 with no remark inserts
          // "20002".
          if ((name == null) || (name.trim().length() == 0))
            name = paramViewHolder.senderUin;
        }
        paramViewHolder.avatarView.setOnLongClickListener(new EditableInsertLongClickListener(this, name));
      }
    }
    else
    {
      // Hidden rows and chats of other types get no long press.
      paramViewHolder.avatarView.setOnLongClickListener(null);
    }
    // Face owner: the user's own uin for sent rows, the session uin for troop types 1000 and 1004,
    // and the sender otherwise.
    String str = paramViewHolder.isSend() ? paramViewHolder.selfUin : ((paramViewHolder.troopType != 1000) && (paramViewHolder.troopType != 1004)) ? paramViewHolder.senderUin : paramViewHolder.friendUin;
    // A 1006 chat asks FaceDrawable for face type 2; all others ask for 0.
    int gender = paramInt == 1006 ? 2 : 0;
    paramViewHolder.avatarView.setImageDrawable(FaceDrawable.getFaceDrawable(this.app, gender, str));
    // The click listener finds the row through the holder tag.
    paramViewHolder.avatarView.setOnClickListener(this.chatActivity.clickListener);
    paramViewHolder.avatarView.setTag(paramViewHolder);
  }

  private void bindNickname(Cursor paramCursor, ViewHolder paramViewHolder)
  {
    // Troop (1) and discussion (3000) rows only; other rows leave the name view as it was.
    if ((paramViewHolder.troopType == 1) || (paramViewHolder.troopType == 3000))
    {
      // selectedPosition is used as the colour; a value of -1 also adds a dark shadow, and any
      // other value removes it.
      paramViewHolder.nameView.setTextColor(this.selectedPosition);
      if (this.selectedPosition == -1)
        paramViewHolder.nameView.setShadowLayer(5.0F, 0.0F, 1.0F, -16777216);
      else
        paramViewHolder.nameView.setShadowLayer(0.0F, 0.0F, 0.0F, -1);
      if (paramViewHolder.troopType == 1)
      {
        // Troop: the troopnick column plus a colon, e.g. "Ann:", or the sender uin when the nick
        // is empty.
        String str = paramCursor.getString(paramCursor.getColumnIndex("troopnick"));
        paramViewHolder.nameView.setText((str != null) && (str.length() != 0) ? str + ":" : paramViewHolder.senderUin);
      }
      else if (3000 == paramViewHolder.troopType)
      {
        // Discussion: the member's remark plus a colon, or the sender uin.
        DiscussionMemberInfo member = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).getDiscussionMember(paramViewHolder.friendUin, paramViewHolder.senderUin);
        String str = member != null ? member.inteRemark : null;
        paramViewHolder.nameView.setText((str != null) && (str.length() != 0) ? str + ":" : paramViewHolder.senderUin);
      }
    }
  }

  /**
   * Redraws a secret file bubble from holder.secretFileInfo.status. Everything is reset first,
   * then the sender and receiver sides each pick icon, text, timer and listeners. On the sender
   * side transfers give 0 (sending) and 4 (failed); on the receiver side 5 (received), 6 (failed)
   * and 8 (receiving), as transferStatusToSecretFileStatus maps them. The other values come from
   * the stored message.
   */
  public void updateSecretFileStatus(ViewHolder viewHolder)
  {
    // Start time for the develop-level timing log at the end.
    long t1 = SystemClock.elapsedRealtime();
    if (QLog.isDevelopLevel())
      QLog.d(SecretFileContents.TAG, 4, "settingSecretfileItemStatus ", new Exception("status:" + viewHolder.secretFileInfo.status));
    if ((viewHolder == null) || (viewHolder.secretFileView == null))
    {
      if (QLog.isColorLevel())
        QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + "chatadapter settingSecretfileItemStatus error view null");
      return;
    }
    if (QLog.isColorLevel())
      QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " settingSecretfileItemStatus isSend:" + viewHolder.isSend() + ",status:" + viewHolder.secretFileInfo.status + ",fileKey:" + (viewHolder.secretFileInfo.fileKey != null ? "<hidden>" : null) + ",msg:" + this.buildLocalPath);
    // Child views are found by id inside the secret bubble; a layout missing any of them is logged
    // and left alone.
    View bg = viewHolder.secretFileView.findViewById(2131296668);
    ImageView iconView = (ImageView)viewHolder.secretFileView.findViewById(2131296669);
    SecretFileTimerTextView statusInfo = (SecretFileTimerTextView)viewHolder.secretFileView.findViewById(2131296670);
    if ((bg == null) || (iconView == null) || (statusInfo == null))
    {
      if (QLog.isColorLevel())
        QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " chatadapter settingSecretfileItemStatus error bg:" + bg + ",iconView:" + iconView + ",statusInfo:" + statusInfo);
      return;
    }
    // Every part is reset so a recycled bubble starts clean before the status is drawn.
    bg.setBackgroundResource(2130837657);
    View bubbleFilter = viewHolder.secretFileView.findViewById(2131296671);
    iconView.setVisibility(View.INVISIBLE);
    statusInfo.setText("");
    statusInfo.setVisibility(View.INVISIBLE);
    statusInfo.setBackgroundDrawable(null);
    statusInfo.stopTimer();
    bubbleFilter.setVisibility(View.INVISIBLE);
    viewHolder.progressView.setVisibility(View.GONE);
    viewHolder.downloadView.setVisibility(View.GONE);
    viewHolder.secretFileView.setOnClickListener(null);
    viewHolder.secretFileView.setOnLongClickListener(null);
    viewHolder.secretFileView.setEnabled(true);
    viewHolder.progressView.setProgressListener(null, false);
    // sender side
    if (viewHolder.isSend())
    {
      // Sender-side text colour and a light shadow.
      statusInfo.setTextColor(-9276814);
      statusInfo.setShadowLayer(0.0F, 0.0F, 2.0F, -268435457);
      switch (viewHolder.secretFileInfo.status)
      {
      case 0:
        {
          // Status 0 with no transfer processor means the send is no longer running. The status
          // becomes 4 in the store, and the row is drawn as the failed state with a tap to retry.
          IHttpCommunicatorListener listener = this.app.getTransferManager().findProcessor(viewHolder.friendUin, viewHolder.secretFileInfo.fileKey, viewHolder.uniseq);
          if (listener == null)
          {
            if (QLog.isColorLevel())
              QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " chatadapter settingSecretfileItemStatus error processor null");
            viewHolder.secretFileInfo.status = 4;
            this.app.getMessageFacade().updateSecretFileStatus(viewHolder.friendUin, viewHolder.msgId, viewHolder.secretFileInfo.status);
            statusInfo.stopTimer();
            viewHolder.downloadView.setVisibility(View.VISIBLE);
            if (viewHolder.secretFileInfo.isOnlyWatchOnce())
              iconView.setImageResource(2130840353);
            else
              iconView.setImageResource(2130840354);
            iconView.setVisibility(View.VISIBLE);
            statusInfo.setText(2131495866);
            statusInfo.setVisibility(View.VISIBLE);
            viewHolder.downloadView.setOnClickListener(this.chatActivity.secretFileClickListener);
            viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
            return;
          }
          if ((listener instanceof BaseTransProcessor))
          {
            if (QLog.isColorLevel())
              QLog.d(SecretFileContents.TAG, 2, "msgId:" + viewHolder.msgId + " settingSecretfileItemStatus processor not null");
            // A running processor drives the progress view.
            viewHolder.progressView.setProcessor((BaseTransProcessor)listener);
          }
          // Watch-once files and multi-view files use different icons throughout.
          if (viewHolder.secretFileInfo.isOnlyWatchOnce())
            iconView.setImageResource(2130840350);
          else
            iconView.setImageResource(2130840351);
          iconView.setVisibility(View.VISIBLE);
          // The progress background is clipped from the top, vertically (48 is Gravity.TOP and 2
          // is ClipDrawable.VERTICAL).
          ClipDrawable drawable = new ClipDrawable(this.context.getResources().getDrawable(2130837658), 48, 2);
          viewHolder.progressView.setBackgroundDrawable(drawable);
          int progress = (int)this.app.getTransferManager().getProgress(viewHolder.friendUin, viewHolder.sessionKey, viewHolder.uniseq, viewHolder.troopType);
          if (progress < SecretFileContents.SENDING_START_FAKE_PROGRESS)
            progress = SecretFileContents.SENDING_START_FAKE_PROGRESS;
          // The percentage shown is the progress view's own; the listener keeps the text and icon
          // in step as it changes.
          viewHolder.progressView.updateProgress();
          statusInfo.setText(viewHolder.progressView.getProgress() + "%");
          viewHolder.progressView.setProgressListener(new SecretFileProgressListener(this, statusInfo, viewHolder, iconView), false);
          viewHolder.progressView.setVisibility(View.VISIBLE);
          statusInfo.setVisibility(View.VISIBLE);
          break;
        }
      // Status 1: the file can be watched, and a timer counts to getOverTime, calling
      // WatchTimeoutCallback at the end. A multi-view file that has already been watched shows the
      // watched text, and its timer runs without the callback.
      case 1:
        {
          iconView.setVisibility(View.VISIBLE);
          statusInfo.setVisibility(View.VISIBLE);
          viewHolder.progressView.setVisibility(View.GONE);
          boolean shouldCallback = true;
          if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          {
            iconView.setImageResource(2130840350);
          }
          else
          {
            iconView.setImageResource(2130840351);
            if (viewHolder.secretFileInfo.watchedTimes > 0)
            {
              statusInfo.setText(2131495865);
              shouldCallback = false;
            }
          }
          statusInfo.setTime(viewHolder.secretFileInfo.getOverTime(), new WatchTimeoutCallback(this, viewHolder, iconView, statusInfo), shouldCallback);
          viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
          break;
        }
      // Status 2: the bubble is disabled with a fixed icon and text.
      case 2:
        viewHolder.secretFileView.setEnabled(false);
        iconView.setImageResource(2130840355);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495865);
        statusInfo.setVisibility(View.VISIBLE);
        break;
      // Status 3: the timer stops, taps are removed and the bubble is disabled.
      case 3:
        statusInfo.stopTimer();
        viewHolder.secretFileView.setOnClickListener(null);
        iconView.setImageResource(2130840355);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495867);
        viewHolder.secretFileView.setEnabled(false);
        break;
      // Status 4: failed. Both the bubble and the download mark take taps.
      case 4:
        statusInfo.stopTimer();
        viewHolder.downloadView.setVisibility(View.VISIBLE);
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495866);
        statusInfo.setVisibility(View.VISIBLE);
        viewHolder.downloadView.setOnClickListener(this.chatActivity.secretFileClickListener);
        viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
        break;
      // Any other status: no timer, a fixed text and the plain icon.
      default:
        statusInfo.stopTimer();
        statusInfo.setText(2131495872);
        statusInfo.setVisibility(View.VISIBLE);
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(View.VISIBLE);
        break;
      }
    }
    else
    {
      // Receiver-side text colour and shadow.
      statusInfo.setTextColor(-8546125);
      statusInfo.setShadowLayer(0.0F, 0.0F, 2.0F, 1157627903);
      switch (viewHolder.secretFileInfo.status)
      {
      // Status 2: the bubble is disabled with a fixed icon and text.
      case 2:
        viewHolder.secretFileView.setEnabled(false);
        iconView.setImageResource(2130840355);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495864);
        statusInfo.setVisibility(View.VISIBLE);
        break;
      case 3:
        // Status 3: validTime is set to 0 and the bubble disabled.
        viewHolder.secretFileInfo.validTime = 0;
        statusInfo.stopTimer();
        iconView.setImageResource(2130840355);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495867);
        statusInfo.setVisibility(View.VISIBLE);
        viewHolder.secretFileView.setEnabled(false);
        break;
      // Status 5 (received): the file can be watched, with a timer that calls
      // SecretFileExpireCallback at getOverTime.
      case 5:
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setVisibility(View.VISIBLE);
        if (viewHolder.secretFileInfo != null)
        {
          if (viewHolder.secretFileInfo.isOnlyWatchOnce())
            iconView.setImageResource(2130840350);
          else
            iconView.setImageResource(2130840351);
          statusInfo.setTime(viewHolder.secretFileInfo.getOverTime(), new SecretFileExpireCallback(this, viewHolder, iconView, statusInfo), true);
        }
        viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
        break;
      // Status 6 (receive failed): a tap goes to the activity so the file can be received again.
      case 6:
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495871);
        statusInfo.setVisibility(View.VISIBLE);
        viewHolder.secretFileView.setOnClickListener(this.chatActivity.secretFileClickListener);
        break;
      // Statuses 7 and 8 (8 is receiving): only the shade over the bubble shows.
      case 7:
      case 8:
        bubbleFilter.setVisibility(View.VISIBLE);
        break;
      // Any other status: no timer, a fixed text and the plain icon.
      default:
        statusInfo.stopTimer();
        if (viewHolder.secretFileInfo.isOnlyWatchOnce())
          iconView.setImageResource(2130840353);
        else
          iconView.setImageResource(2130840354);
        iconView.setVisibility(View.VISIBLE);
        statusInfo.setText(2131495872);
        statusInfo.setVisibility(View.VISIBLE);
        break;
      }
    }
    // Time spent, logged at develop level only.
    if (QLog.isDevelopLevel())
      QLog.d("ChatAdapter", 4, "performance-secretfile  settingSecretfileItemStatus  id:" + viewHolder.msgId + ",time:" + (SystemClock.elapsedRealtime() - t1));
  }

  /**
   * Stores the new status for the message and, when asked, tells the secret file manager so that
   * its panel updates too.
   */
  public void updateSecretFileInfo(long id, String peerUin, SecretFileInfo info, boolean needUpdatePanel)
  {
    if (QLog.isColorLevel())
      QLog.d(SecretFileContents.TAG, 2, "msgId:" + id + " ChatAdapter secretfileUpdateInfo id:" + id + ",peerUin:" + peerUin + ",status:" + info.status + ",watchedTimes:" + info.watchedTimes);
    this.app.getMessageFacade().updateSecretFileStatus(peerUin, id, info.status);
    if (needUpdatePanel)
      this.app.getSecretFileManager().notifyStatusChanged(peerUin, id, info.status);
  }

  /**
   * Copies the current cursor row into the holder; callers must have moved the cursor to the row
   * first. Column 0 is the row id.
   */
  protected void readHolderFields(Cursor paramCursor, ViewHolder paramViewHolder)
  {
    paramViewHolder.msgId = paramCursor.getLong(0);
    paramViewHolder.selfUin = paramCursor.getString(paramCursor.getColumnIndex("selfuin"));
    paramViewHolder.friendUin = paramCursor.getString(paramCursor.getColumnIndex("frienduin"));
    paramViewHolder.senderUin = paramCursor.getString(paramCursor.getColumnIndex("senderuin"));
    paramViewHolder.troopUin = buildLocalPath;
    paramViewHolder.sendFlag = paramCursor.getInt(paramCursor.getColumnIndex("issend"));
    paramViewHolder.troopType = paramCursor.getInt(paramCursor.getColumnIndex("istroop"));
    paramViewHolder.extraFlag = paramCursor.getInt(paramCursor.getColumnIndex("extraflag"));
    paramViewHolder.tipFlag = 0;
    paramViewHolder.time = paramCursor.getLong(paramCursor.getColumnIndex("time"));
    paramViewHolder.msgSeq = paramCursor.getLong(paramCursor.getColumnIndex("msgseq"));
    // vipBubbleID picks the bubble style; 100000 is the translation bubble tested throughout.
    paramViewHolder.bubbleId = (int)paramCursor.getLong(paramCursor.getColumnIndex("vipBubbleID"));
    paramViewHolder.bubbleType = paramViewHolder.bubbleId;
    paramViewHolder.uniseq = paramCursor.getLong(paramCursor.getColumnIndex("uniseq"));
    paramViewHolder.msgType = paramCursor.getInt(paramCursor.getColumnIndex("msgtype"));
    paramViewHolder.versionCode = paramCursor.getInt(paramCursor.getColumnIndex("versionCode"));
    paramViewHolder.sendFailCode = paramCursor.getInt(paramCursor.getColumnIndex("sendFailCode"));
    // A row without a positive uniseq gets a fresh one from a new MessageRecord, written back so
    // later reads agree.
    if (paramViewHolder.uniseq <= 0L)
    {
      paramViewHolder.uniseq = new MessageRecord().uniseq;
      this.app.getMessageFacade().updateUniseq(paramViewHolder.friendUin, paramViewHolder.troopType, paramViewHolder.msgId, paramViewHolder.uniseq);
    }
    // The row code reads these fields under their other names.
    paramViewHolder.msgUniseq = paramViewHolder.uniseq;
    // uin and peerUin are both set to the friend uin.
    paramViewHolder.uin = paramViewHolder.peerUin = paramViewHolder.friendUin;
    paramViewHolder.uinType = paramViewHolder.troopType;
    paramViewHolder.msgTime = paramViewHolder.time;
    paramViewHolder.flags = paramViewHolder.extraFlag;
    // A failed send (32768) is what the long-press menu offers resend and delete for.
    paramViewHolder.sendStatus = paramViewHolder.extraFlag;
  }

  /** Whether the list's cursor carries the transfer state of the rows' files ("friendstatus"). */
  private boolean needFriendStatus(ViewHolder holder)
  {
    // Decided by the cursor alone, so every row of a cursor gets the same answer.
    Cursor c = getCursor();
    return (c != null) && (c.getColumnIndex("friendstatus") >= 0);
  }

  /** A received message that is not read yet is unread (its voice then plays by itself once loaded). */
  private void bindReadState(ViewHolder holder, int viewType)
  {
    Cursor c = getCursor();
    // A cursor without the isread column marks nothing unread, and sent messages are never unread.
    int i = (c == null) ? -1 : c.getColumnIndex("isread");
    holder.isUnread = (i >= 0) && (c.getInt(i) == 0) && (!MsgUtils.isSend(holder.sendFlag));
  }

  /** A row without a sender to show (a tip) folds its avatar and name away; the others show them. */
  private void bindFoldState(ViewHolder holder, int viewType)
  {
    // isHidden decides both avatar and name together.
    int visibility = holder.isHidden() ? View.GONE : View.VISIBLE;
    if (holder.avatarView != null) {
      holder.avatarView.setVisibility(visibility);
    }
    if (holder.nameText != null) {
      holder.nameText.setVisibility(visibility);
    }
  }

  private void bindSingleArticle(View paramView, Context paramContext, Cursor paramCursor)
  {
    // Type 3: one public account article. A new holder is made on every bind and set as the
    // article view's tag for its click and long press handlers.
    ViewHolder viewHolder = new ViewHolder();
    readHolderFields(paramCursor, viewHolder);
    View view = paramView.findViewById(2131296640);
    TextView title = (TextView)paramView.findViewById(2131296641);
    TextView time = (TextView)paramView.findViewById(2131296642);
    ImageView cover = (ImageView)paramView.findViewById(2131296643);
    TextView digest1 = (TextView)paramView.findViewById(2131296644);
    TextView digest2 = (TextView)paramView.findViewById(2131296645);
    TextView digest3 = (TextView)paramView.findViewById(2131296646);
    TextView digest4 = (TextView)paramView.findViewById(2131296647);
    TextView digest5 = (TextView)paramView.findViewById(2131296648);
    // Five digest views, filled in order below.
    ArrayList digestViews = new ArrayList();
    digestViews.add(digest1);
    digestViews.add(digest2);
    digestViews.add(digest3);
    digestViews.add(digest4);
    digestViews.add(digest5);
    TextView dateTime = (TextView)paramView.findViewById(2131296630);
    // Seconds for this position; 0 or less hides the date line.
    long timestamp = this.chatActivity.msgTimestamps[paramCursor.getPosition()];
    if (timestamp > 0L)
    {
      CharSequence dateString = TimeFormatterUtils.formatDateTime(paramContext, 3, timestamp * 1000L);
      dateTime.setVisibility(View.VISIBLE);
      dateTime.setText(dateString);
    }
    else
    {
      dateTime.setVisibility(View.GONE);
    }
    PAMessage pamessage = cursorToPaMessage(paramCursor);
    // items is non-empty here, because getItemViewType returns 3 only for a message that has
    // items.
    PAMessage.Item item = pamessage.items.get(0);
    viewHolder.url = item.url;
    viewHolder.actionUrl = item.actionUrl;
    viewHolder.nativeJumpString = item.nativeJumpString;
    viewHolder.type = pamessage.type;
    viewHolder.layoutType = 5;
    viewHolder.msgId = paramCursor.getLong(0);
    title.setText(item.title);
    // The article's own time, else the message's send time, both in seconds; 0 hides the time
    // line.
    long t;
    if (item.time != 0L)
      t = item.time;
    else
      t = pamessage.sendTime;
    if (t != 0L)
    {
      time.setText(TimeFormatterUtils.formatDateTimeMonthly(paramContext, t * 1000L));
      time.setVisibility(View.VISIBLE);
    }
    else
    {
      time.setVisibility(View.GONE);
    }
    try
    {
      // The cover is loaded by URL with the user's uin as a header. A bad URL shows a placeholder
      // instead.
      URLDrawable drawable = URLDrawable.getDrawable(PubAccountHttpDownloader.makeURL(item.cover));
      drawable.addHeader("my_uin", this.app.getCurrentUin());
      cover.setImageDrawable(drawable);
    }
    catch (Exception localException)
    {
      cover.setImageResource(2130837631);
    }
    // Up to five digest lines; e.g. two digests show views 1 and 2 and hide views 3 to 5.
    List<String> digestText = item.digestList;
    int digestTextCount = digestText != null ? digestText.size() : 0;
    for (int index = 0; index < digestViews.size(); index++)
    {
      TextView digest = (TextView)digestViews.get(index);
      if (digestTextCount > index)
      {
        digest.setText(digestText.get(index));
        digest.setVisibility(View.VISIBLE);
      }
      else
      {
        digest.setVisibility(View.GONE);
      }
    }
    // The article view carries the holder for its handlers.
    view.setTag(viewHolder);
    view.setOnClickListener(this.chatActivity.articleClickListener);
    view.setOnTouchListener(this.chatActivity.bubbleLongClickListener);
    view.setOnLongClickListener(this.chatActivity.bubbleLongClickListener);
  }

  private void bindMultiArticle(View paramView, Context paramContext, Cursor paramCursor)
  {
    // 1 dp in pixels, e.g. 2 at density 2; the int cast truncates 1.5 to 1.
    int margin = (int)(1.0F * this.density);
    PAMessage pamessage = cursorToPaMessage(paramCursor);
    ArrayList<PAMessage.Item> items = pamessage.items;
    TextView dateTime = (TextView)paramView.findViewById(2131296630);
    long timestamp = this.chatActivity.msgTimestamps[paramCursor.getPosition()];
    if (timestamp > 0L)
    {
      CharSequence dateString = TimeFormatterUtils.formatDateTime(paramContext, 3, timestamp * 1000L);
      dateTime.setVisibility(View.VISIBLE);
      dateTime.setText(dateString);
    }
    else
    {
      dateTime.setVisibility(View.GONE);
    }
    // getView never recycles this type, so the container starts empty on each bind.
    ViewGroup container = (ViewGroup)paramView.findViewById(2131296631);
    // One sub view per item, appended in order.
    for (int index = 0; index < items.size(); index++)
    {
      PAMessage.Item item = items.get(index);
      ViewHolder itemHolder = new ViewHolder();
      itemHolder.layoutType = 5;
      itemHolder.url = item.url;
      itemHolder.type = pamessage.type;
      itemHolder.actionUrl = item.actionUrl;
      itemHolder.nativeJumpString = item.nativeJumpString;
      itemHolder.msgId = paramCursor.getLong(0);
      View convertView;
      // The first item has no divider; each later item gets a 1 dp divider before it.
      if (index == 0)
      {
        convertView = LayoutInflater.from(paramContext).inflate(R.layout.chat_item_article_sub, null);
      }
      else if (index == items.size() - 1)
      {
        ImageView divider = new ImageView(paramContext);
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, margin));
        divider.setBackgroundResource(2130839344);
        container.addView(divider);
        convertView = LayoutInflater.from(paramContext).inflate(R.layout.chat_item_article_sub, null);
      }
      else
      {
        ImageView divider = new ImageView(paramContext);
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, margin));
        divider.setBackgroundResource(2130839344);
        container.addView(divider);
        convertView = LayoutInflater.from(paramContext).inflate(R.layout.chat_item_article_sub, null);
      }
      TextView title = (TextView)convertView.findViewById(2131296632);
      ImageView cover = (ImageView)convertView.findViewById(2131296633);
      title.setText(item.title);
      try
      {
        // Covers here are loaded without the uin header; a bad URL shows the placeholder.
        cover.setImageDrawable(URLDrawable.getDrawable(item.cover));
      }
      catch (Exception localException)
      {
        cover.setImageResource(2130837631);
      }
      container.addView(convertView);
      // Each sub view carries its own holder, so a tap opens that item's URL.
      convertView.setTag(itemHolder);
      convertView.setOnClickListener(this.chatActivity.articleClickListener);
      convertView.setOnTouchListener(this.chatActivity.bubbleLongClickListener);
      convertView.setOnLongClickListener(this.chatActivity.bubbleLongClickListener);
    }
  }

    private void bindAddFav(View view, Context context, Cursor cursor) {
        // Type 5: an article without a cover, shown as title, validity time and up to five
        // digests. Times come from displayTimes rather than msgTimestamps.
        ViewHolder dataHolder = new ViewHolder();
        PAMessage paMsg = cursorToPaMessage(cursor);

        TextView timeText = (TextView) view.findViewById(2131296630);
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

        // The first item is the one shown; getItemViewType returns 5 only when items exist.
        PAMessage.Item item0 = paMsg.items.get(0);
        dataHolder.url = item0.url;
        dataHolder.type = paMsg.type;
        dataHolder.actionUrl = item0.actionUrl;
        dataHolder.nativeJumpString = item0.nativeJumpString;
        // thumbPath 6 and forwardType (the message id) reach the click handler through the holder
        // tag.
        dataHolder.thumbPath = 6;
        dataHolder.forwardType = cursor.getLong(0);

        titleText.setText(item0.title);

        // Item time, else send time, in seconds; 0 hides the line.
        long validTime = item0.time != 0 ? item0.time : paMsg.sendTime;
        if (validTime != 0) {
            // The day name decides the format: day-name resource 2131494818 shows hour and minute
            // in the user's locale, yesterday shows the yesterday text, and any other day the
            // monthly date.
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
        // Digests fill the five views in order; the rest are hidden.
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = textViews[i];
            if (count > i) {
                tv.setText(digests.get(i));
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        // The text group carries the holder for the click and long press handlers.
        textParent.setTag(dataHolder);
        textParent.setOnClickListener(chatActivity.sixthClickListener);
        textParent.setOnTouchListener(chatActivity.bubbleLongClickListener);
        textParent.setOnLongClickListener(chatActivity.bubbleLongClickListener);
    }

    private void bindViewForRichSignature(View view, Context context, Cursor cursor, int isReceive) {
        // Type 11: a signature update with a picture. The fourth parameter carries the view type.
        // Data comes from extraJson, which getItemViewType parsed for this row; type 11 is
        // returned only after a successful parse, so it is non-null here.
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

        // Row id, friend uin and session type are kept for the click and image handlers.
        holder.forwardType = cursor.getLong(0);
        holder.friendUin = cursor.getString(cursor.getColumnIndex("frienduin"));
        holder.requestType = cursor.getInt(cursor.getColumnIndex("istroop"));

        //set tag
        holder.signContainer.setOnClickListener(null);
        // taskKey is cleared first, so a row that draws no picture matches no image task.
        holder.taskKey = null;
        holder.viewType = 11;

        // Only version "1.0" is drawn. Any other version returns after the identity reset, leaving
        // the rest of the view as it was.
        String ver = extraJson.optString("ver");
        if (null == ver || !ver.equals("1.0")) {
            return;
        }
        // time is in seconds; 0 or less hides the time line.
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
            CharSequence timestamp = TimeFormatterUtils.formatDateTime(context, 3, time * 1000);
            holder.signTime.setVisibility(View.VISIBLE);
            holder.signTime.setText(timestamp);
        } else {
            holder.signTime.setVisibility(View.GONE);
            holder.signTime.setText("");
        }

        //bind location text
        if (null != locText && locText.trim().length() > 0) {
            // A non-blank location text shows with its icon; otherwise both are hidden and
            // cleared.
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
        // The nickname is cut to 10 characters by Utils.getMaxLenString and followed by a fixed
        // title text.
        holder.signTitle.setText(nick + "更新了签名");

        //bind msgText
        CharSequence msgText = buildSignText(actionText, dataText, locText, locTextPos, plainText);
        holder.signText.setText(msgText);

        //bind sign picture
        StatusManager statusMgr = ((StatusManager) chatActivity.getQQAppInterface().getManager("STATUS"));
        // With data text, the picture is a cover keyed "<aid>cover<did>", with empty ids replaced
        // by "0"; e.g. aid "" and did "7" give "0cover7". A tap opens it through
        // SignClickListener.
        if (null != dataText && dataText.length() > 0) {
            if (null == aid || aid.trim().length() == 0) {
                aid = "0";
            }
            if (null == did || did.trim().length() == 0) {
                did = "0";
            }
            String taskKey = makeCoverSignItemKey(aid, did);
            if (QLog.isColorLevel()) {
                QLog.d("AIOSign", 2, "taskKey is:" + taskKey);
            }
            holder.taskKey = taskKey;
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
            // getSignBitmapAndType returns a bitmap and a type. Type 1 draws through a matrix with
            // SignDisplayRule; others fit to the start.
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
            // With action text only, the picture is the icon keyed "<aid>icon201", e.g.
            // "5icon201". A missing bitmap leaves the image view as it was.
            if (null != actionText && actionText.length() > 0) {
                if (null == aid || aid.trim().length() == 0) {
                    aid = "0";
                }
                String taskKey = makeIconSignItemKey(aid, 201);
                if (QLog.isColorLevel()) {
                    QLog.d("AIOSign", 2, "taskKey is:" + taskKey);
                }
                holder.taskKey = taskKey;

                holder.signImage.setScaleType(ImageView.ScaleType.FIT_START);
                Bitmap bmp = statusMgr.getIconBitmap(Integer.parseInt(aid), 201);
                if (null != bmp) {
                    holder.signImage.setImageBitmap(bmp);
                }
            } else {
                // With neither text there is no picture, only a log line.
                if (QLog.isColorLevel()) {
                    QLog.e("AIOSign", 2, "bindViewForRichSignature(),dataText is:" + dataText + ",actionText is:" + actionText);
                }
            }
        }
    }

    private CharSequence buildSignText(String actionText, String dataText, String locText, String locTextPos, JSONArray plainText) {
        // Joins action text, data text, then every plain text element in order. locText is not
        // part of it, and locTextPos only splits the plain text loop in two, so the order does not
        // change. Example: action "Feeling ", data "happy" and plain ["!"] give "Feeling happy!",
        // with the first 13 characters coloured 0xff0057af.
        StringBuilder builder = logBuilder;
        builder.setLength(0);

        if (null != actionText && actionText.length() > 0) {
            builder.append(actionText);
        }
        if (null != dataText && dataText.length() > 0) {
            builder.append(dataText);
        }
        // An empty locTextPos means 0, so the first loop adds nothing and the second adds every
        // element.
        int len = locTextPos.length() > 0 ? Integer.parseInt(locTextPos) : 0;
        if (null != plainText && plainText.length() > 0) {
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
        // With data text, the action plus data span is coloured 0xff0057af, starting at 0.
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
            // With action text only, just the action is coloured, in 0xff777777.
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
     * Key for a signature cover image, e.g. aid "5" and did "7" give "5cover7".
     */
    public static String makeCoverSignItemKey(String aidStr, String didStr) {
        return new StringBuilder().append(aidStr).append("cover").append(didStr).toString();
    }

    /**
     * Key for a signature icon, e.g. aid "5" and size 201 give "5icon201".
     */
    public static String makeIconSignItemKey(String aidStr, int size) {
        return new StringBuilder().append(aidStr).append("icon").append(size).toString();
    }

    private void bindViewForTextSignature(View view, Context context, Cursor cursor, int isReceived) {
        // Type 12: a signature without a picture. Signature fields are read as in the rich binder.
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
        // extraJson may be null here, since unparseable JSON also gives type 12; such rows return
        // without redrawing.
        if (null != extraJson) {
            ver = extraJson.optString("ver");
        }
        if (null == ver || !ver.equals("1.0")) {
            return;
        }

        long time = Long.parseLong(extraJson.optString("time"));
        String actionText = extraJson.optString("actiontext");
        String dataText = extraJson.optString("datatext");
        JSONArray plainText = extraJson.optJSONArray("plaintext");
        String locText = extraJson.optString("loctext");
        String locTextPos = extraJson.optString("loctextpos");

        //bind sign time
        if (time > 0) {
            CharSequence timestamp = TimeFormatterUtils.formatDateTime(context, 3, time * 1000);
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

        // Data or action text is not drawn in this layout; when present it is only logged.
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

    private void bindTipView(View view, ViewHolder holder, Cursor cursor) {
        // Link handling is cleared first, so only the add-friend case below makes the text
        // clickable.
        holder.promptView.setMovementMethod(null);
        // Only the first row shows the prompt.
        if (cursor.getPosition() == 0) {
            if (promptText != null) {
                // In a 1006 chat on an add-friend message, the last occurrence of the add key
                // becomes a link built by ChatUtils.getAddFriendSpan; without the key the prompt
                // is plain text.
                if (1006 == chatActivity.chatType && holder.isAddFriendMsg()) {
                    String addKey = chatActivity.getString(R.string.chat_activity_tempchat_addfriend_key);
                    int addKeyIndex = promptText.lastIndexOf(addKey);

                    if (0 <= addKeyIndex) {
                        holder.promptView.setVisibility(View.VISIBLE);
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
        // File rows: taps go to the activity's handler, then the file state is drawn with the
        // holder's current desc and no forced refresh.
        holder.clickTarget.setOnClickListener(chatActivity.sixthClickListener);
        bindFileState(holder, holder.desc, false);
    }

    /**
     * Type 1: tips. Gravity and link handling are reset on each bind, and the text depends on the
     * row's type as set by getItemViewType; 230 rows and legacy field-3 rows arrive here as -1002
     * and -1001.
     */
    public void bindSystemMessage(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            view.setTag(holder);
            holder.tipView = (TextView) view.findViewById(R.id.msg_tip);
            // messageText points at the tip view so that bindLinkItem draws into it.
            holder.messageText = holder.tipView;
        }

        holder.tipView.setMovementMethod(null);
        holder.tipView.setGravity(Gravity.CENTER);
        switch (msgType) {
            case -4001:
                // -4001: hyperlinks are recognised, left-aligned and clickable.
                holder.tipView.setText(ChatUtils.recognizeHyperlink(buildLocalPath));
                holder.tipView.setGravity(Gravity.LEFT);
                holder.tipView.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case -2012:
            {
                String str;
                try {
                    // -2012 is a format string filled with the peer name; e.g. "%s joined" with
                    // "Ann" gives "Ann joined". A text whose format does not fit the name, such as
                    // one with %d, is shown raw.
                    str = String.format(buildLocalPath, chatActivity.getUinName());
                } catch (IllegalFormatException e) {
                    str = buildLocalPath;
                }
                holder.tipView.setText(str);
                break;
            }
            case -1012:
            {
                // -1012: the text is turned into a member-added tip by MessageHandler.
                String str = MessageHandler.formatAddMemberTroopTips(app, buildLocalPath);
                holder.tipView.setText(str);
                break;
            }
            case -1004:
                holder.tipView.setText(buildLocalPath);
                break;
            case -1002:
                // -1002: the text becomes the head and the row is drawn as a link item.
                holder.msgHead = buildLocalPath;
                bindLinkItem(holder);
                break;
            case -1001:
                // -1001: field 0 trimmed, or empty when there are no fields.
                if ((msgParts != null) && (msgParts.length > 0))
                    holder.msgHead = msgParts[0].trim();
                else {
                    holder.msgHead = "";
                }
                String msg = holder.msgHead;
                holder.tipView.setText(msg);
                break;
            default:
                holder.tipView.setText(buildLocalPath);
        }
    }

    public void bindOldMessage(View view, Context context, Cursor cursor) {
        // Old-format rows reached through bindMessageView's default branch. msgType here is read
        // again from the cursor, so it is the stored type even where resolveLegacyViewType rewrote
        // the field. Text not starting with character 22 is drawn as an image; otherwise the
        // fields give head, sequence and kind, where kind 1 is text and 65538 an emoticon.
        ViewHolder dataHolder = (ViewHolder) view.getTag();

        int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
        if (QLog.isColorLevel()) QLog.d("ChatAdapter", 2, "bindViewOld msgType " + msgType);
        // Type 201 in 1001 sessions takes its text and head from the decoded action body.
        if ((msgType == 201) &&
                (dataHolder.requestType == 1001)) {
            dataHolder.msgText = msgBody.msg;
            dataHolder.msgHead = msgBody.action;
        }

        // 分享消息
        if (msgType == -30002 || msgType == -30003) {
            // Share types take text, action, type and app id from the decoded body.
            dataHolder.msgText = this.msgBody.msg;
            dataHolder.shareAction = this.msgBody.action;
            dataHolder.msgTypeId = msgType;
            dataHolder.shareAppId = this.msgBody.shareAppID;
        }

        // Text without the leading mark goes to the image binder, with no task key.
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
            if ((msgParts != null) && (msgParts.length > 1))
                dataHolder.msgSeq = Long.valueOf(Long.parseLong(msgParts[1]));
            else {
                dataHolder.msgSeq = Long.valueOf(0L);
            }
            // Field 2 is the kind, stored in thumbPath; 0 without it.
            dataHolder.thumbPath = ((msgParts != null) && (msgParts.length > 2) ? Integer.parseInt(msgParts[2]) : 0);
            dataHolder.taskKey = buildLocalPath(dataHolder);

            switch (dataHolder.thumbPath) {
                case 1:
                    // Kind 1: for -20000 with more than eight fields, fields 4 to 8 go to the
                    // param values; otherwise field 4 trimmed, or null, is paramValue1.
                    if ((msgType == -20000) &&
                            (msgParts != null) && (msgParts.length > 8)) {
                        dataHolder.paramValue1 = msgParts[4];
                        dataHolder.paramValue2 = msgParts[5];
                        dataHolder.paramValue3 = msgParts[6];
                        dataHolder.paramLong = Long.valueOf(msgParts[7]);
                        dataHolder.paramInt = Integer.valueOf(msgParts[8]);
                    } else {
                        if ((msgParts != null) && (msgParts.length > 4))
                            dataHolder.paramValue1 = msgParts[4].trim();
                        else {
                            dataHolder.paramValue1 = null;
                        }
                    }
                    bindTextMessage(dataHolder);
                    break;
                case 65538:
                    // Kind 65538 is a small emoticon found by its code.
                    bindEmoticonItem(dataHolder);
                    break;
                default:
                    break;
            }
            // The row's tap target goes to the activity's handler.
            dataHolder.clickTarget.setOnClickListener(chatActivity.sixthClickListener);
        }
    }

    private void parseMsgParts(ViewHolder holder) {
        // Fills head, sequence and kind from the current fields, as bindOldMessage does, but with
        // a fallback for bad numbers.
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
                // A bad number becomes 0 and is logged when the row's text lacks the leading mark
                // 22; when the text has the mark, the bad value is raised as a RuntimeException.
                if ((buildLocalPath == null) || (buildLocalPath.length() <= 0) || (buildLocalPath.charAt(0) != 22)) {
                    holder.msgSeq = Long.valueOf(0L);
                    if (QLog.isColorLevel())
                        QLog.d("ChatAdapter", 2, "java.lang.NumberFormatException: Invalid long: " + msgParts[1] + " msg byte " + Utils.getLogColorContent(buildLocalPath));
                } else {
                    throw new RuntimeException("java.lang.NumberFormatException: Invalid long: " + msgParts[1] + " msg is " + buildLocalPath);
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
                if ((buildLocalPath == null) || (buildLocalPath.length() <= 0) || (buildLocalPath.charAt(0) != 22)) {
                    holder.thumbPath = 0;
                    if (QLog.isColorLevel())
                        QLog.d("ChatAdapter", 2, "java.lang.NumberFormatException: Invalid int: " + msgParts[2] + " msg byte " + Utils.getLogColorContent(buildLocalPath));
                } else {
                    throw new RuntimeException("java.lang.NumberFormatException: Invalid int: " + msgParts[2] + " msg is " + buildLocalPath);
                }
            }
        else {
            holder.thumbPath = 0;
        }
        // Lookup key from uin, id and uinType, then the tap target is wired.
        holder.taskKey = buildLocalPath(holder);
        holder.clickTarget.setOnClickListener(chatActivity.sixthClickListener);
    }

    private String localPath;

    /**
     * Places bubble, attachment, status icons, avatar and nickname for a sent row (right side) or
     * a received row (left side). Each rule is set on one side and cleared on the other by passing
     * anchor 0, because recycled layout params keep the rules of the previous row. contentType is
     * the view type: 2 file, 6 voice or AV, 7 secret file, 8 market face, 10 structured, others
     * main.
     */
    private void layoutMessageItem(ViewHolder holder, int contentType) {
        if (holder != null) {
            if (holder.bubbleInfo != null) {
                // The bubble style is applied to the message and attachment layouts first.
                holder.bubbleInfo.applyBubble(holder.msgLayout, holder.attachLayout);
            }
            // The bubble's text colour is applied only when the holder wants it, the bubble has a
            // non-zero colour, and the message is normal.
            if (holder.needsTextColor() && holder.contentView != null && holder.bubbleInfo.textColor != 0 && holder.isNormalMsg()) {
                holder.contentView.setTextColor(holder.bubbleInfo.textColor);
            }
            // Padding defaults are for a received row and are swapped below for a sent one.
            // Example: avatarWidth 60 and avatarGap 12 give (60, top, 12, bottom) received and
            // (12, top, 60, bottom) sent.
            int leftPadding = this.avatarWidth;
            int rightPadding = this.avatarGap;
            if (contentType == 2) {
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else if (contentType == 6) {
                // Voice and AV rows: the content is no longer centred vertically, and the
                // attachment and voice info follow the bubble's side.
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
                contentParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                RelativeLayout.LayoutParams pttInfoParams = (RelativeLayout.LayoutParams) holder.pttInfoView.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.bubbleInfo.layoutConvertView(app, holder.isSend(), holder.isNormalMsg(), holder.attachLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    // Sent -2009 rows put the attachment on the other side of the anchor from
                    // other voice rows.
                    if (msgType == -2009) {
                        attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                        attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                        pttInfoParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        contentParams.addRule(RelativeLayout.RIGHT_OF, 2131296610);
                    } else {
                        attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                        attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        pttInfoParams.addRule(RelativeLayout.RIGHT_OF, 2131296473);
                        contentParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    }
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                    pttInfoParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    contentParams.addRule(RelativeLayout.RIGHT_OF, 2131296610);
                }
            } else if (contentType == 7) {
                ((RelativeLayout.LayoutParams) holder.shakeIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                // Secret file rows: the attachment loses its background and follows the bubble's
                // side.
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.attachLayout.setBackgroundDrawable(null);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else if (contentType == 8) {
                // Market face rows: no translate or convert views; the recommend icon and tip
                // follow the bubble's side.
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
                RelativeLayout.LayoutParams recommendIconParams = (RelativeLayout.LayoutParams) holder.recommendIconView.getLayoutParams();
                RelativeLayout.LayoutParams recommendTipParams = (RelativeLayout.LayoutParams) holder.recommendTipView.getLayoutParams();
                if (holder.isSend()) {
                    recommendIconParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                    recommendIconParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    recommendTipParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                    recommendTipParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    recommendIconParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                    recommendIconParams.addRule(RelativeLayout.LEFT_OF, 0);
                    recommendTipParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                    recommendTipParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else if (contentType == 10) {
                // Structured rows: translate and convert views plus the message and attachment
                // sides.
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.bubbleInfo.layoutConvertView(app, holder.isSend(), holder.isNormalMsg(), holder.attachLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            } else {
                ((RelativeLayout.LayoutParams) holder.contentView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                // All other rows: the content is no longer centred vertically, and the layouts
                // follow the bubble's side.
                RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) holder.msgLayout.getLayoutParams();
                RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) holder.attachLayout.getLayoutParams();
                holder.bubbleInfo.layoutTranslateView(app, holder.isSend(), holder.isNormalMsg(), shouldShowTranslate(contentType, holder), holder.msgLayout);
                holder.bubbleInfo.layoutConvertView(app, holder.isSend(), holder.isNormalMsg(), holder.attachLayout);
                if (holder.isSend()) {
                    msgParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 0);
                } else {
                    msgParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    msgParams.addRule(RelativeLayout.LEFT_OF, 0);
                    attachParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                    attachParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            }
            // Status and tip icons align with the bottom of the bubble.
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) holder.statusIcon.getLayoutParams();
            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) holder.tipIcon.getLayoutParams();
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
            RelativeLayout.LayoutParams nickParams = (RelativeLayout.LayoutParams) holder.nickNameView.getLayoutParams();
            statusParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2131296605);
            tipParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2131296605);
            // Sent rows: avatar on the right, nickname hidden, icons to the left of the bubble.
            if (holder.isSend()) {
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                nickParams.addRule(RelativeLayout.LEFT_OF, 2131296350);
                nickParams.addRule(RelativeLayout.RIGHT_OF, 0);
                statusParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                statusParams.addRule(RelativeLayout.RIGHT_OF, 0);
                tipParams.addRule(RelativeLayout.LEFT_OF, 2131296605);
                tipParams.addRule(RelativeLayout.RIGHT_OF, 0);
                holder.nickNameView.setVisibility(View.GONE);
                leftPadding = this.avatarGap;
                rightPadding = this.avatarWidth;
            } else {
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                nickParams.addRule(RelativeLayout.LEFT_OF, 0);
                nickParams.addRule(RelativeLayout.RIGHT_OF, 2131296350);
                statusParams.addRule(RelativeLayout.LEFT_OF, 0);
                statusParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                tipParams.addRule(RelativeLayout.LEFT_OF, 0);
                tipParams.addRule(RelativeLayout.RIGHT_OF, 2131296605);
                holder.avatarView.setVisibility(View.VISIBLE);
                // Received rows show the nickname only in troop (1) and discussion (3000) chats.
                if (holder.uinType != 1 && holder.uinType != 3000) {
                    holder.nickNameView.setVisibility(View.GONE);
                } else {
                    holder.nickNameView.setVisibility(View.VISIBLE);
                }
            }
            // The padding computed above is applied, with paddingTop and paddingBottom from
            // resources.
            holder.msgLayout.setPadding(leftPadding, paddingTop, rightPadding, paddingBottom);
        }
    }

    private void setActionMsgInfo(ViewHolder holder) {
        // Copies action fields from msgBody, which getItemViewType decoded for every type this
        // method reads it for.
        if (msgType != -1003 && msgType != -1032 && msgType != -1031 && msgType != -3001) {
            if (ActionMsgUtil.isShareAppActionMsg(msgType)) {
                // ""."endsWith(v) holds only for an empty v, so this tests for a value that is
                // non-null and non-empty; otherwise the body's msg becomes the content.
                if (msgBody.actMsgContentValue != null && !"".endsWith(msgBody.actMsgContentValue)) {
                    holder.actionMsgContent = msgBody.actMsgContentValue;
                } else {
                    holder.actionMsgContent = msgBody.msg;
                }
                holder.action = msgBody.action;
                holder.actionMsgType = msgType;
                holder.shareAppId = msgBody.shareAppID;
            } else {
                // Other types have their action fields cleared; actionMsgContent is left as it is.
                holder.action = null;
                holder.actionMsgType = 0;
                holder.shareAppId = 0L;
            }
        } else if (holder.uinType == 1001) {
            // -1003, -1032, -1031 and -3001 fill the fields only in 1001 sessions; in other
            // sessions they are left unchanged.
            holder.actionMsgContent = msgBody.msg;
            holder.action = msgBody.action;
            holder.actionMsgType = msgType;
            holder.shareAppId = 0L;
        }
    }

    /**
     * Sizes a thumbnail and puts it on the text view. Mixed (share) rows with a loaded URL
     * drawable (status 1) allow 136 dp up to maxLinkWidth in dp, rounded; e.g. 408 px at density 2
     * gives 204. Other drawables are held between 36 and 100 dp. Mixed rows show the image on top
     * with bubbleInnerPadding all round, plain rows on the left with no padding. A null drawable
     * changes nothing.
     */
    private void setCompoundDrawable(View view, Drawable drawable, boolean isRecommend) {
        TextView tv = (TextView) view;
        if (drawable != null) {
            if (isRecommend) {
                int minSize;
                int maxSize;
                if (drawable instanceof URLDrawable && ((URLDrawable) drawable).getStatus() == 1) {
                    minSize = 136;
                    maxSize = (int) (maxLinkWidth / density + 0.5);
                } else {
                    maxSize = 100;
                    minSize = 36;
                }
                drawable.setBounds(ImageUtil.calculateThumbBounds(drawable, minSize, maxSize, density));
            } else {
                drawable.setBounds(ImageUtil.calculateThumbBounds(drawable, 36, 100, density));
            }
        } else {
            drawable = null;
        }
        if (tv != null && drawable != null) {
            tv.setCompoundDrawablePadding(0);
            int padding;
            if (isRecommend) {
                tv.setCompoundDrawables(null, drawable, null, null);
                padding = this.bubbleInnerPadding;
            } else {
                tv.setCompoundDrawables(drawable, null, null, null);
                padding = 0;
            }
            tv.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * The radius grows with the image. Above 150 px the factor is size/100 in integer division,
     * otherwise 1; densities up to 2 use 9 per factor, higher densities 4. Example: 300 px at
     * density 3 gives 3 × 4 = 12, and 120 px at density 2 gives 9.
     */
    private int getCornerRadius(int imageSize) {
        int rate = 1;
        if (imageSize > 150) {
            rate = imageSize / 100;
        }

        int radius = 0;
        if (density <= 1.5) {
            radius = (int) (9.0F * rate);
        } else if (density <= 2) {
            radius = (int) (9.0F * rate);
        } else {
            radius = (int) (4.0F * rate);
        }

        return radius;
    }

    private void updateImageProgress(ViewHolder holder, int progress, boolean isSend) {
        if (QLog.isColorLevel()) {
            QLog.d("ChatAdapter", 2, "updateImageProgress holder.id:" + holder.id + ",status:" + progress);
        }
        // Status 4001 restarts from 0, and any other status refreshes from the processor; either
        // way the progress view ends up visible.
        if (progress == 4001) {
            holder.progressView.setProgress(0);
        } else {
            holder.progressView.updateProgress();
        }
        if (holder.progressView.getVisibility() != View.VISIBLE) {
            holder.progressView.setVisibility(View.VISIBLE);
        }
    }

    private void bindImageItem(ViewHolder holder, int status, boolean disabled) {
        // Builds the progress overlay from a loading image scaled to the current thumbnail and
        // rounded like it (no rounding for share-app messages), clipped from the top so that
        // progress reveals it. Then it attaches any running processor and draws the status. An
        // out-of-memory error leaves the overlay empty.
        if (holder.contentView.getCompoundDrawables() != null && holder.contentView.getCompoundDrawables().length > 0 && holder.contentView.getCompoundDrawables()[0] != null) {
            Drawable d = holder.contentView.getCompoundDrawables()[0];
            if (d != null) {
                int imageWidth;
                int imageHeight;
                // The size comes from the bitmap when one can be taken from the drawable,
                // otherwise from its intrinsic size.
                Bitmap bitmap = SkinUtils.getDrawableBitmap(d);
                if (bitmap != null) {
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                } else {
                    imageWidth = d.getIntrinsicWidth();
                    imageHeight = d.getIntrinsicHeight();
                }
                int maxImageSize = Math.max(0, Math.max(imageWidth, imageHeight));
                bitmap = null;

                try {
                    Bitmap loadingBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(chatActivity.getResources(), 2130837634), imageWidth, imageHeight, false);
                    bitmap = ImageUtil.round(loadingBitmap , ActionMsgUtil.isShareAppActionMsg(holder.actionMsgType) ? 0.0F : getCornerRadius(maxImageSize));
                    if (loadingBitmap != null) {
                        loadingBitmap.recycle();
                    }
                } catch(OutOfMemoryError e) {
                    if(QLog.isColorLevel()) {
                        QLog.e("ChatAdapter", 2, "showImageItemSend  OOM ");
                    }
                }

                if (bitmap != null) {
                    ClipDrawable progressDrawable = new ClipDrawable(new BitmapDrawable(bitmap), Gravity.TOP, ClipDrawable.VERTICAL);
                    holder.progressView.setBackgroundDrawable(progressDrawable);
                } else {
                    holder.progressView.setBackgroundDrawable(null);
                }
            }
        }

        // A running processor for this message drives the progress view.
        IHttpCommunicatorListener processor = app.getTransFileController().findProcessor(holder.uin, holder.id);
        if (processor instanceof BaseTransProcessor) {
            holder.progressView.setProcessor((BaseTransProcessor) processor);
        }

        showImageItem(holder, status, disabled);
    }

    /**
     * Draws a picture row's transfer state. The second parameter is a status code, not a
     * percentage. disabled true keeps the current thumbnail on failures; updateTransferStatus
     * passes true so that a received image is not replaced.
     */
    void showImageItem(ViewHolder holder, int progress, boolean disabled) {

        if (QLog.isColorLevel()) {
            QLog.d("ChatAdapter", 2, "showImageItem status:" + progress + "holder.id:" + holder.id);
        }
        int imgVisibility = View.INVISIBLE;
        // Starts with progress shown and the waiting view hidden.
        setProgressVisible(holder, false);
        switch (progress) {
            case -1:
                // -1 on a sending row shows the processor's progress, or zero when none is
                // running; on other rows it hides progress and, unless disabled, shows the failure
                // thumbnail.
                if (holder.isSendingMsg()) {
                    if (!showProcessorProgress(holder, progress, disabled)) {
                        holder.progressView.setProgress(0);
                        holder.progressView.setVisibility(View.VISIBLE);
                        updateImageProgress(holder, progress, disabled);
                    }
                    break;
                }
                holder.progressView.setVisibility(View.GONE);
                if (!disabled) {
                    holder.resendButton.setVisibility(View.GONE);
                    setThumbDrawable(holder.contentView, chatActivity.getResources().getDrawable(
                            2130837629));//加载图片_失败
                }
                break;
            // 1000 and 1002 in share mode show the status icon; outside share mode they fall
            // through to a progress refresh like 4001.
            case 1000:
            case 1002:
                if (this.chatActivity.shareMode) {
                    holder.statusIcon.setImageResource(2130837661);
                    holder.progressView.setVisibility(View.GONE);
                    imgVisibility = View.VISIBLE;
                    break;
                }
                // falls through
            case 4001:
                updateImageProgress(holder, progress, disabled);
                break;
            // 1001: progress starts from 0.
            case 1001:
                holder.progressView.setProgress(0);
                holder.progressView.setVisibility(View.VISIBLE);
                updateImageProgress(holder, progress, disabled);
                break;
            // 1003: done, so progress is reset and hidden.
            case 1003:
                holder.progressView.setProgress(0);
                holder.progressView.setVisibility(View.GONE);
                break;
            // 1004: a running processor shows its progress; otherwise the status icon shows, with
            // the same drawable updateSendStatus uses for failure.
            case 1004:
                if (!showProcessorProgress(holder, progress, disabled)) {
                    holder.statusIcon.setImageResource(2130837661);
                    holder.progressView.setVisibility(View.GONE);
                    imgVisibility = View.VISIBLE;
                }
                break;
            // 1005: the status icon shows.
            case 1005:
                holder.statusIcon.setImageResource(2130837661);
                holder.progressView.setVisibility(View.GONE);
                imgVisibility = View.VISIBLE;
                break;
            // 2000 to 2002 show the failure thumbnail (unless disabled) and the resend button;
            // 2003 to 2005 hide the button.
            case 2000:
            case 2001:
            case 2002:
                if (!disabled) {
                    setThumbDrawable(holder.contentView, chatActivity.getResources().getDrawable(
                            2130837629));// 加载图片_失败
                }
                holder.resendButton.setVisibility(View.VISIBLE);
                break;
            case 2003:
                holder.resendButton.setVisibility(View.GONE);
                break;
            case 2004:
            case 2005:
                holder.resendButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // After the switch, sending rows never show the resend button and other rows never show
        // progress.
        if (holder.isSendingMsg()) {
            holder.resendButton.setVisibility(View.GONE);//非显示可点击的重发按钮
        } else {
            holder.progressView.setVisibility(View.GONE);
        }

        // Share-app and -3001 rows show neither resend nor progress.
        if (ActionMsgUtil.isShareAppActionMsg(holder.actionMsgType) || holder.actionMsgType == -3001) {
            holder.resendButton.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }

        // The status is recorded. imgVisibility decides the status icon, which only 1000 or 1002
        // in share mode, 1004 without a running processor, and 1005 make visible.
        holder.status = progress;
        holder.msgLayout.setAnimation(null);
        holder.statusIcon.setVisibility(imgVisibility);
        holder.tipIcon.setVisibility(View.GONE);
    }

    /**
     * True only when a processor for this message is running: a paused one shows the waiting view,
     * otherwise its progress. False leaves the caller's fallback to draw.
     */
    private boolean showProcessorProgress(ViewHolder holder, int progress, boolean disabled) {
        IHttpCommunicatorListener processor = app.getTransFileController().findProcessor(holder.uin, holder.id);
        if (processor != null && processor instanceof BaseTransProcessor) {
            BaseTransProcessor p = (BaseTransProcessor) processor;

            if (p.isRunning()) {
                if (p.isPaused()) {
                    setProgressVisible(holder, true);
                } else {
                    setProgressVisible(holder, false);
                    holder.progressView.setProgress(p.getProgress());
                    holder.progressView.setVisibility(View.VISIBLE);

                    updateImageProgress(holder, progress, disabled);
                }

                return true;
            }
        }

        return false;
    }

    public void setProgressVisible(ViewHolder holder, boolean visible) {
        // visible true means waiting: the waiting view shows and progress hides, and false is the
        // reverse. Nothing happens when the holder or either view is missing.
        boolean success = holder != null && holder.progressView != null && holder.waitingView != null;
        if (success) {
            holder.progressView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            holder.waitingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private String buildLocalPath(ViewHolder holder) {
        // uin, id and uinType joined as text, e.g. "10001", 57 and 0 give "10001570".
        return holder.uin + holder.id + holder.uinType;
    }

  private int bubblePaddingBottom;

  /**
   * Draws a file row from the file manager entity the activity returns for the holder. Name, size
   * and paths go into the holder, then status text, progress and failure icon are chosen by
   * entity.status. At the end desc is set to sendStatus, replacing the entity status stored just
   * below.
   */
  void bindFileState(ViewHolder holder, int sendStatus, boolean force) {
        int statusIconVisibility = View.INVISIBLE;
        FileManagerEntity entity = chatActivity.getFileEntity(holder);

        holder.fileNameView.setText(entity.fileName);

        holder.fileName = entity.fileName;
        holder.fileSize = entity.fileSize;
        holder.desc = entity.status;
        holder.serverPath = entity.strServerPath;
        holder.filePath = entity.strFilePath;
        holder.fileSizeText = FileUtil.filesizeToString(entity.fileSize);

        String statusTextPrefix = chatActivity.getString(R.string.chat_file_status_text_prefix);
        // The size text is the same for every cloudType.
        switch (entity.cloudType) {
        case 1:
            if (0 == entity.lastTime) {
                holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            } else {
                holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            }
            break;

        case 2:
            holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            break;

        case 3:
            holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            break;

        default:
            holder.sizeView.setText(FileUtil.filesizeToString(entity.fileSize));
            break;

        }

        switch (entity.status) {
        // -1: idle; no progress and no status line.
        case -1:
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.GONE);
            break;
        // 0 shows the failure icon, as do 5 to 8 with op 13, 10 and 11 not from op 10, and 14 with
        // op 13.
        case 0:
            holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.GONE);
            statusIconVisibility = View.VISIBLE;
            break;
        // 1: a received file shows a status line whose text depends on whether cloudType is 0.
        case 1:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            if (!holder.isOutgoing()) {
                if (entity.cloudType == 0) {
                    holder.statusText.setText(statusTextPrefix + chatActivity.getString(2131493094));
                } else {
                    holder.statusText.setText(statusTextPrefix + chatActivity.getString(2131493088));
                }
                holder.statusText.setVisibility(View.VISIBLE);
            }
            break;
        case 2:
            holder.statusText.setVisibility(View.GONE);
            // 2: progress from fProgress, e.g. 0.42 gives 42.
            holder.progressBar.setProgress((int) (entity.fProgress * 100));
            holder.progressBar.setVisibility(View.VISIBLE);
            break;
        case 3:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            // 3: an outgoing file to cloud type 3 names the destination in the status line.
            if (holder.isOutgoing() && 3 == entity.cloudType) {
                holder.statusText.setText(statusTextPrefix + chatActivity.getString(R.string.folder_name_my_computer));
                holder.statusText.setVisibility(View.VISIBLE);
            }
            break;
        case 4:
        case 9:
        case 12:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            break;

        case 5:
        case 6:
        case 7:
        case 8:
            if (13 == entity.nOpType) {
                holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.GONE);
                statusIconVisibility = View.VISIBLE;
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
            break;
        case 10:
        case 11:
            if (10 == entity.nOpType) {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.GONE);
                statusIconVisibility = View.VISIBLE;
            }
            break;

        case 13:
            holder.statusText.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressBar.setVisibility(View.INVISIBLE);
            break;

        case 14:
        case 15:
            // 14 and 15: the failure icon only for 14 with op 13; op 9 shows upload progress and
            // replaces the size text.
            statusIconVisibility = (14 == entity.status && 13 == entity.nOpType) ? View.VISIBLE : View.INVISIBLE;
            if (9 == entity.nOpType) {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress((int) (entity.fProgress * 100));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.sizeView.setText(chatActivity.getString(R.string.file_status_text_uploading));
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            break;

        default:
            holder.statusText.setVisibility(View.GONE);
            break;
        }

        // The stored desc is what the caller passed, not the entity's status.
        holder.desc = sendStatus;

        holder.statusIcon.setVisibility(statusIconVisibility);

        // The file type icon comes from the entity.
        FileManagerUtil.setFileIcon((AsyncImageView) holder.iconView, entity);

    }

  /**
   * Draws a picture sent by this user. Share-app, -3001, -30002 and -30003 messages are mixed
   * (share layout). The thumbnail drawable is always allowed to download by itself.
   */
  private void sendImage(ViewHolder holder) {

        logPic(holder, "handleImageSend", "");
        String thumbPath = null;
        URLDrawable displayableDrawable = null;
        boolean isShareApp = ActionMsgUtil.isShareAppActionMsg(holder.msgSubType);
        boolean isMixed;
        if (!isShareApp && holder.msgSubType != -3001 && holder.msgSubType != -30002
                && holder.msgSubType != -30003) {
            isMixed = false;
        } else {
            isMixed = true;
        }
        displayableDrawable = createThumbDrawable(holder, isMixed, true, "[up]handleImageSend");
        //判断转发消息
        boolean isFowardMessage = (null != holder.dbRecord && holder.dbRecord.extraFlag == TranDbRecord$PicDbRecord.EXTRA_FLAG_FOWARD_PHOTO);

        // Plain pictures, and also -30002 and -30003: a forwarded photo's stored thumbnail path is
        // used when the file exists, else the local thumbnail, which is compressed from the
        // original when it is missing, the original exists and there is no disk cache. Share-app
        // and -3001 use the file path and the share text.
        if (!isShareApp && holder.msgSubType != -3001) {
            if (isFowardMessage) {
                thumbPath = ((PicFowardDbRecordData) holder.dbRecord.extras).title;
                logPic(holder, "handleImageSend", " isFowardData,thumbnail:" + thumbPath);
            }
            // fall back to the local thumbnail, creating it from the original if needed
            if (thumbPath == null || !FileUtils.fileExists(thumbPath)) {
                thumbPath = ImageUtil.getThumbPath(chatActivity, holder.filePath);
                if (!FileUtils.fileExists(thumbPath) && FileUtils.fileExists(holder.filePath)
                        && !displayableDrawable.hasDiskCache()) {
                    logPic(holder, "handleImageSend", " compressAIOThumbImg");
                    ImageUtil.compressAIOThumbImg(BaseApplication.getContext(), holder.filePath, thumbPath);
                }
            }
        } else {
            thumbPath = holder.filePath;
            bindShareAppText(holder, true);
        }
        // A picture sent from this device tells the drawable which file to read.
        if (MsgUtils.isSendFromLocal(holder.sendFlag)) {
            displayableDrawable.addHeader("file", thumbPath);
        }

        // setPlainDrawable runs first and setCompoundDrawable second, so its bounds and padding
        // are the ones that stay.
        setPlainDrawable(holder.bubbleTextView, displayableDrawable);
        setCompoundDrawable(holder.bubbleTextView, displayableDrawable, isMixed);
        // The thumbnail path is kept on the view under its own tag key.
        holder.bubbleTextView.setTag(R.id.fileItemPathTag, thumbPath);

        logPic(holder, "handleImageSend", " fileSize:" + holder.fileSize);
        if (QLog.isColorLevel() && null != holder.dbRecord && holder.dbRecord.extraFlag == 1) {
            QLog.d("raw_photo_4_test", 2, "show:id:" + holder.msgId + ",filePath:" + holder.filePath);
        }

        // A known size means the upload is done (1003). Otherwise the transfer manager's status is
        // used, and with no processor the send is drawn as failed (1005).
        if (holder.fileSize > 0) {
            holder.sendStatus = 1003;
            bindImageItem(holder, 1003, false);
        } else {
            holder.localPath = buildLocalPath(holder);
            holder.sendStatus = app.getTransferManager().getTransferStatus(holder.peerUin, holder.filePath, holder.msgId);
            IHttpCommunicatorListener processor = app.getTransferManager().findProcessor(holder.peerUin, holder.filePath, holder.msgId);
            logPic(holder, "handleImageSend", "processor:" + processor);
            if (null == processor) {
                holder.sendStatus = 1005;
            } else if (processor instanceof ForwardImageProcessor) {
                logPic(holder, "handleImageSend", "processor instanceof ForwardImageProcessor:" + processor);

            }
            bindImageItem(holder, holder.sendStatus, false);

        }

    }

  /**
   * Sets a market face's badges from the drawable's URL host. The main badge is the sound or the
   * VIP image; the extra badge shows only for badge type 1.
   */
  public void updateMediaBadge(ViewHolder holder, URLDrawable urlDrawable) {
        if (holder == null)
            return;

        // Without an emoticon or a drawable both badges are hidden.
        if (holder.emoticon == null || urlDrawable == null) {
            holder.badgeView.setVisibility(View.GONE);
            holder.badgeExtraView.setVisibility(View.GONE);
            return;
        }

        // 加载徽章图标
        if (holder.emoticon.isSoundEmoticon())
            holder.badgeView.setImageResource(R.drawable.aio_fskin_badge_sound);
        else
            holder.badgeView.setImageResource(R.drawable.aio_fskin_badge_vip);

        // 额外徽章图标
        int badgeType = holder.badgeType;
        String urlHost = null;
        URL url = urlDrawable.getURL();
        if (url != null)
            urlHost = url.getHost();

        switch (badgeType) {
        case 1:
            holder.badgeExtraView.setVisibility(View.VISIBLE);
            break;
        default:
            holder.badgeExtraView.setVisibility(View.GONE);
            break;
        }

        // 不同状态显示/隐藏主徽章图标
        if ("aio_preview".equals(urlHost)) {
            // Preview host: shown for sound faces, or for badge type 2 with emoticon type 3.
            if (holder.emoticon.isSoundEmoticon())
                holder.badgeView.setVisibility(View.VISIBLE);
            else if (badgeType == 2 && holder.emoticon.type == 3)
                holder.badgeView.setVisibility(View.VISIBLE);
            else
                holder.badgeView.setVisibility(View.GONE);
        } else if ("big_img".equals(urlHost)) {
            // Big image host: shown when the drawable's extra-info header is "true" and the badge
            // type is not 2.
            Header extraInfo = urlDrawable.getHeader("image_dl_extra_info");
            if (extraInfo != null && Boolean.TRUE.toString().equals(extraInfo.getValue()) && badgeType != 2)
                holder.badgeView.setVisibility(View.VISIBLE);
            else
                holder.badgeView.setVisibility(View.GONE);
        } else if ("big_sound".equals(urlHost)) {
            // Big sound host: always shown, and animated while this message is the one playing.
            if (chatActivity.playingPttInfo != null && chatActivity.playingPttInfo.shareId != -1
                    && holder.msgId == chatActivity.playingPttInfo.shareId) {// 当下播放语音的情况
                holder.badgeView.setVisibility(View.VISIBLE);
                // Kept in animationDrawable so that stopAnimations can stop it.
                animationDrawable = (AnimationDrawable) chatActivity.getResources().getDrawable(
                        R.anim.fskin_ptt_playing);
                holder.badgeView.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                holder.badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other host hides the main badge.
            holder.badgeView.setVisibility(View.GONE);
        }
    }

  /**
   * Market face row: no bubble background, taps go to the activity, and the holder type is 9.
   */
  private void bindMarkFace(ViewHolder holder, MarkFaceMessage message) {
    holder.bubbleView.setOnClickListener(chatActivity.sixthClickListener);
    holder.bubbleView.setBackgroundDrawable(null);
    // Only the left padding is kept.
    holder.bubbleView.setPadding(holder.bubbleView.getPaddingLeft(), 0, 0, 0);
    holder.viewType = 9;

    if (message != null) {
      holder.emoticon = EmoticonUtils.getEmoticon(message, app);
    }

    // A missing emoticon shows the error image; otherwise the drawable at status 1, its badges and
    // the send state are drawn.
    if (holder.emoticon == null) {
      setDrawableWithStyle(holder.bubbleTextView, chatActivity.getResources().getDrawable(R.drawable.aio_fskin_err), 3, false);
    } else {
      URLDrawable urlDrawable = generateEmotionDrawable(holder, 1);
      setDrawableWithStyle(holder.bubbleTextView, urlDrawable, 3, false);
      updateMediaBadge(holder, urlDrawable);
      updateSendStatus(holder);
    }
  }

  public void bindSoundEmoticon(ViewHolder holder) {
    // Sound faces only. Status 2 makes generateEmotionDrawable start playback when this message is
    // the one playing.
    if (holder.emoticon.info.isSound) {
      URLDrawable urlDrawable = generateEmotionDrawable(holder, 2);
      setDrawableWithStyle(holder.bubbleTextView, urlDrawable, 3, false);
      updateMediaBadge(holder, urlDrawable);
    }
  }

  public void bindAnimatedSound(ViewHolder holder) {
    // Like bindSoundEmoticon with status 3, but it first returns when the emoticon, its info or
    // the sound flag is missing.
    if (holder.emoticon == null || holder.emoticon.info == null || !holder.emoticon.info.isSound) {
      return;
    }
    URLDrawable urlDrawable = generateEmotionDrawable(holder, 3);
    setDrawableWithStyle(holder.bubbleTextView, urlDrawable, 3, false);
    updateMediaBadge(holder, urlDrawable);
  }

  private void receiveImage(ViewHolder holder) {

    boolean canDownLoad = false;
    URLDrawable displayableDrawable = null;
    // Draws a received picture; share-app, -3001, -30002 and -30003 use the mixed layout.
    boolean isMixed = ActionMsgUtil.isShareAppActionMsg(holder.msgSubType)
            || holder.msgSubType == -3001
            || holder.msgSubType == -30002
            || holder.msgSubType == -30003;
    // auto download on wifi, or when the user allows it
    if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1 ||
            PreferenceManager.getDefaultSharedPreferences(
                    chatActivity).getBoolean(chatActivity.getString(R.string.PrefsNewMessage), true)) {
      // It downloads by itself when the network type is 1 or the new-message preference is on
      // (default on).
      canDownLoad = true;
    }
    displayableDrawable = createThumbDrawable(holder, isMixed, canDownLoad, "[down]handleImageReceive");
    // Style 0 padding is applied first, then setCompoundDrawable sets the final size and position.
    setDrawableWithPadding(holder.bubbleTextView, displayableDrawable, isMixed);
    setCompoundDrawable(holder.bubbleTextView, displayableDrawable, isMixed);
    // The transfer status is drawn from the drawable's state.
    updateTransferStatus(holder, displayableDrawable, canDownLoad);

    // Mixed messages add the share line.
    if (isMixed) {
      bindShareAppText(holder, holder.isOutgoing());
    }

  }

  public URL buildImageUrl(ViewHolder holder) {
    boolean isShareApp = ActionMsgUtil.isShareAppActionMsg(holder.msgSubType)
            || holder.msgSubType == -3001
            || holder.msgSubType == -30002
            || holder.msgSubType == -30003;
    // The same URL createThumbDrawable builds: type 2 for mixed messages and 1 otherwise.
    int fowardFlag = 0;
    if (isShareApp)
      fowardFlag = 2;
    else
      fowardFlag = 1;
    URL url = URLDrawableHelper.generateURL(this.context, holder.filePath, holder.serverPath, holder.requestType, fowardFlag, holder.extraFlags, holder.reqWidth, holder.reqHeight);
    return url;
  }

  /**
   * Thumbnail drawable for a picture row. Headers carry the user, peer, time, id, server path and
   * extra info the loader needs.
   */
  public URLDrawable createThumbDrawable(ViewHolder holder, boolean isShareApp, boolean canDownLoad, String tag) {
    int fowardFlag = 0;
    if (isShareApp)
      fowardFlag = 2;
    else
      fowardFlag = 1;

    logPic(holder, "generateThumbDrawable", "" + tag);
    URL url = URLDrawableHelper.generateURL(this.context, holder.filePath, holder.serverPath, holder.requestType, fowardFlag, holder.extraFlags, holder.reqWidth, holder.reqHeight);
    URLDrawable displayableDrawable = URLDrawable.getDrawable(url, defaultDrawable, errorDrawable, false);
    displayableDrawable.addHeader("my_uin", app.getCurrentAccountUin());
    displayableDrawable.addHeader("peer_uin", holder.peerUin);
    displayableDrawable.addHeader("msg_time", String.valueOf(holder.msgTime));
    displayableDrawable.addHeader("need_round_corner", "true");
    displayableDrawable.addHeader("msg_id", String.valueOf(holder.msgId));
    displayableDrawable.addHeader("server_path", holder.serverPath);
    displayableDrawable.addHeader("image_dl_extra_info", URLDrawableHelper.createExtraInfo(holder.requestType, holder.reqHeight));

    displayableDrawable.setTag(holder.tag);

    // other_terim and is_mixed are added only when true.
    if (holder.isOtherTerminal()) {
      displayableDrawable.addHeader("other_terim", String.valueOf(holder.isOtherTerminal()));
    }
    if (isShareApp)
      displayableDrawable.addHeader("is_mixed", "true");

    displayableDrawable.setAutoDownload(canDownLoad);
    // ThumbDownloadListener gets the holder, tag and flags to redraw the row as loading moves on.
    displayableDrawable.setURLDrawableListener(new ThumbDownloadListener(this, holder, tag, isShareApp, canDownLoad));

    // load a cached image right away unless it is already loading
    if (displayableDrawable.getStatus() != 1 && displayableDrawable.hasDiskCache()) {
      // A disk-cached image that is not already loading (status 1) is decoded at once. Out of
      // memory there is logged and the drawable returned unloaded.
      logPic(holder, "generateThumbDrawable", tag + " d.hasDiskCache");
      try {
        displayableDrawable.downloadImediatly();
      } catch (OutOfMemoryError e) {
        logPic(holder, "generateThumbDrawable", tag + " d.downloadImediatly oom", e);
      }
    }

    return displayableDrawable;
  }

  private void updateTransferStatus(ViewHolder holder, URLDrawable displayableDrawable, boolean canDownLoad) {
    // Works out a picture's status. A sent row uses its stored send status. A received one maps
    // the drawable's state: 0 becomes 2002 only when it may download (otherwise -1), 1 and 4
    // become 2003, 2 becomes 2005, 3 becomes 2004, and other values give -1.
    int sendStatus = -1;
    if (holder.isSendMessage()) {
      sendStatus = holder.sendStatus;
      if (QLog.isColorLevel()) {
        QLog.d("ChatAdapter", 2, "<--updateSendStatus status=" + sendStatus);
      }
    } else {
      if (displayableDrawable != null) {

        switch (displayableDrawable.getStatus()) {
        case 0:
          if (canDownLoad)
            sendStatus = 2002;
          break;
        case 1:
        case 4:
          // On this branch isSendMessage() was already false, so this gives 2003.
          if (holder.isSendMessage())
            sendStatus = holder.sendStatus;
          else
            sendStatus = 2003;
          break;
        case 2:
          sendStatus = 2005;
          break;
        case 3:
          sendStatus = 2004;
          break;
        default:
          break;
        }
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "<--updateReceiveStatus status=" + sendStatus);
        }
      }
    }

    // The holder's disk cache flags are refreshed before drawing.
    checkDiskCacheStatus(holder);
    // disabled true keeps the current thumbnail on failure statuses.
    showImageItem(holder, sendStatus, true);

  }

  void bindImageMessage(ViewHolder holder) {

    // Disk cache flags (bit 0 thumbnail, bit 4 big image) go to diskCacheState and state; then the
    // direction picks the send or receive path.
    holder.diskCacheState = checkDiskCacheStatus(holder);
    holder.state = holder.diskCacheState;

    if (holder.isSendMessage()) {
      sendImage(holder);

    } else {
      receiveImage(holder);
    }
  }

  private void bindPttItem(ViewHolder holder) {

    // Voice rows. filePath is non-null here, because resolveLocalFile sets it to "" at the least.
    if (holder.isSendMessage()) {//Outgoing

      // Sent: a local file's size also encodes its state: positive or -3 is done (1003), -1 failed
      // (1005), -2 sending (1001), and 0 or other values ask the transfer manager.
      boolean isLocalPath = holder.filePath.startsWith(AppConstants.SDCARD_ROOT);
      if (isLocalPath) {
        if (holder.fileSize > 0) {
          applyPttStatus(holder, 1003);
        } else if (holder.fileSize == -1) {
          applyPttStatus(holder, 1005);
        } else if (holder.fileSize == -2) {
          applyPttStatus(holder, 1001);
        } else if (holder.fileSize == -3) {
          applyPttStatus(holder, 1003);
        }

        else {
          holder.localPath = buildLocalPath(holder);
          applyPttStatus(holder, app.getTransferManager().getTransferStatus(holder.peerUin, holder.filePath, holder.msgId));
        }

      } else {
        // A sent voice whose path is not local is drawn as status 1004.
        applyPttStatus(holder, 1004);
      }

    } else {//receive

      if (QLog.isColorLevel()) {
        QLog.d("ChatAdapter", 2, "handlePttItem recieve friendUin " + holder.peerUin + " url " + holder.filePath + " _id " + holder.msgId);
      }
      boolean isLocalPath = holder.filePath.startsWith(AppConstants.SDCARD_ROOT);
      // Received: an existing local file is ready (2003) and may play by itself when it is unread.
      if (isLocalPath && FileUtils.fileExists(holder.filePath)) {
        applyPttStatus(holder, 2003);
        chatActivity.dispatchAutoPlay(2, 2003, holder.msgId, holder.filePath,
                holder.isUnread);
      } else {
        holder.localPath = buildLocalPath(holder);
        int pttLoadStatus = app.getTransferManager().getTransferStatus(holder.peerUin, holder.filePath, holder.msgId);
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "handlePttItem recieve status " + pttLoadStatus);
        }
        // Otherwise the transfer status decides: -1 starts a download, and autoplay is offered as
        // already read.
        if (pttLoadStatus == -1) {
          requestPttDownload(holder);
        }
        chatActivity.dispatchAutoPlay(2, pttLoadStatus, holder.msgId, holder.filePath, false);
        applyPttStatus(holder, pttLoadStatus);
      }
    }
  }

  /**
   * Draws a voice bubble for a transfer status. Everything is reset first; in-progress statuses
   * show a loading view and a blinking bubble; done statuses show the play icon and the length in
   * seconds with a trailing quote (12 gives 12"); failures show the failure icon. While this
   * message is playing, the playing animation replaces the icon.
   */
  void applyPttStatus(ViewHolder holder, int sendStatus) {
    String timeString = null;
    Animation blinkAnim = null;
    int desc = View.INVISIBLE;

    holder.pttIconView.setImageDrawable(null);
    holder.loadingView.setVisibility(View.GONE);
    holder.pttIconView.setPadding(0, 0, 0, 0);
    holder.bubbleTextView.setCompoundDrawablePadding(0);
    holder.bubbleTextView.setCompoundDrawables(null, null, null, null);
    holder.bubbleTextView.setTextColor(chatActivity.getResources().getColor(R.color.chat_textdesc_color));

    switch (sendStatus) {

    // In-progress statuses: wide fixed padding, a loading view and no text.
    case -1:
    case 1000:
    case 1001:
    case 2000:
    case 2001:
    case 2002:
    {
      clearUrlDrawableListeners(holder.bubbleTextView);
      holder.bubbleTextView.setPadding((int) (density * 40.0f), this.bubblePaddingTop, (int) (density * 40.0f), this.bubblePaddingBottom);
      holder.loadingView.setVisibility(View.VISIBLE);

      // One blink animation (alpha 1 to 0, 1 s, reversing forever) is made once and shared by
      // every loading bubble.
      if (blinkAnimation == null) {
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setInterpolator(new ChatBubbleInterpolator(this));
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setDuration(1000);
      }
      blinkAnim = blinkAnimation;
      desc = View.INVISIBLE;
      timeString = null;
      break;
    }
    // Failed sends show the failure icon and then draw like a finished one.
    case 1004:
    case 1005:
      holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
      desc = View.VISIBLE;
      // fall through
    case 1003:
    {
      holder.pttIconView.setImageResource(R.drawable.aio_ptt_sound_play_right_icon);
      holder.pttIconView.setPadding(0, 0, this.iconPadding, 0);
      String filePath = holder.filePath;
      // Last 10 characters of the path, for the log only.
      String pathTail = filePath != null && filePath.length() >= 10 ? filePath.substring(filePath.length() - 10, filePath.length()) : "";
      if (QLog.isColorLevel()) {
        QLog.d("QQRecorder", 2, "bindview path: " + pathTail);
      }
      int len = QQRecorder.getAmrFilePlayTime(holder.filePath);
      timeString = len + "\"";

      // Sent bubbles carry the width in their left padding.
      holder.bubbleTextView.setPadding(this.computeBubbleWidth(len), this.bubblePaddingTop, this.bubblePaddingEnd, this.bubblePaddingBottom);
      break;

    }
    case 2003: {
      int len = QQRecorder.getAmrFilePlayTime(holder.filePath);

      // A zero-length file returns here, after the reset above and before the text, animation or
      // status are set.
      if (len <= 0) {
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "get a amr file length = 0 return now");
        }

        return;
      }

      timeString = len + "\"";

      if (holder.isOutgoing()) {
        holder.pttIconView.setImageResource(R.drawable.aio_ptt_sound_play_right_icon);
        holder.pttIconView.setPadding(0, 0, iconPadding, 0);
        holder.bubbleTextView.setPadding(this.computeBubbleWidth(len), this.bubblePaddingTop, this.bubblePaddingEnd, this.bubblePaddingBottom);
        desc = View.INVISIBLE;

        break;

      } else {

        // A received message that has been read shows the played mark.
        if (!holder.isUnread) {
          holder.statusIcon.setImageResource(R.drawable.aio_list_ptt_exted_icon_bg);
          desc = View.VISIBLE;
        }
        holder.pttIconView.setImageResource(R.drawable.aio_ptt_sound_play_left_icon);
        holder.pttIconView.setPadding(iconPadding, 0, 0, 0);
        // Received bubbles carry the width in their right padding.
        holder.bubbleTextView.setPadding(bubblePaddingEnd, this.bubblePaddingTop, this.computeBubbleWidth(len), this.bubblePaddingBottom);
        break;
      }

    }
    // 2004 and 2005: failed to receive; failure icon and no text.
    case 2004:
    case 2005:
      clearUrlDrawableListeners(holder.bubbleTextView);
      holder.bubbleTextView.setPadding((int) (density * 10.0f), this.bubblePaddingTop, (int) (density * 10.0f), this.bubblePaddingBottom);
      holder.statusIcon.setImageResource(R.drawable.chat_actionbar_stickerbuble_downloading_failed_icon_selector);
      desc = View.VISIBLE;
      timeString = null;
      break;

    default:
      timeString = null;
      desc = View.INVISIBLE;
      break;
    }

    // show the playing animation on the message that is being played
    if (chatActivity.playingPttInfo != null && chatActivity.playingPttInfo.shareId != -1
            && holder.msgId == chatActivity.playingPttInfo.shareId) {
      // This message is playing: the right or left playing animation and the bubble animation
      // start. The drawable is kept in loadingAnimation so that stopAnimations can stop it.
      if (holder.isOutgoing()) {
        loadingAnimation = (AnimationDrawable) chatActivity.getResources().getDrawable(R.anim.ptt_playing_large_right_anim);
        holder.pttIconView.setImageDrawable(loadingAnimation);
      } else {
        loadingAnimation = (AnimationDrawable) chatActivity.getResources().getDrawable(R.anim.ptt_playing_large_anim);
        holder.pttIconView.setImageDrawable(loadingAnimation);
      }

      if (chatActivity.bubbleAnimationView != null) {
        chatActivity.bubbleAnimationView.playBubbleAnimation(holder.bubbleView, holder, AnimType.PTT);
      }
      loadingAnimation.start();
    }

    holder.bubbleTextView.setText(timeString);
    // A null animation removes a previous blink.
    holder.bubbleView.setAnimation(blinkAnim);

    holder.statusIcon.setVisibility(desc);
    holder.placeholderView.setVisibility(View.GONE);
    // The status is recorded for later redraws.
    holder.sendStatus = sendStatus;
  }

  private Animation itemAnimation;

  private boolean firstLoad = true;

  private int thumbWidth;

  private int thumbHeight;

  private int minBubbleHeight;

  private int nickPadding;

  private int bubblePaddingStart;

  private int minBubbleWidth;

  private int screenWidth;

  /**
   * AV rows: field 0 trimmed is the text, field 1 the kind (5 without it), and field 2 becomes the
   * holder's viewType. Padding depends on direction, and NewVideoMsgTools picks the icon and
   * colour from kind and text.
   */
  void bindIconItem(ViewHolder paramViewHolder)
  {
    paramViewHolder.bubbleView.setAnimation(null);
    paramViewHolder.messageText.setAutoLinkMask(0);
    paramViewHolder.messageText.setMovementMethod(null);
    paramViewHolder.messageText.setAnimation(null);
    paramViewHolder.messageText.setText(null);
    if ((this.msgParts != null) && (this.msgParts.length > 0)) {
      paramViewHolder.content = this.msgParts[0].trim();
    } else {
      paramViewHolder.content = "";
    }
    int msgKind = 5;
    if ((this.msgParts != null) && (this.msgParts.length > 1)) {
      msgKind = Integer.valueOf(this.msgParts[1]);
    }
    paramViewHolder.viewType = (this.msgParts != null) && (this.msgParts.length > 2) ? Integer.parseInt(this.msgParts[2]) : 0;
    paramViewHolder.bubbleView.setOnClickListener(this.chatActivity.sixthClickListener);
    if (paramViewHolder.isOutgoing()) {
      paramViewHolder.messageText.setPadding(this.imageMaxWidth, this.bubbleMinWidth, this.bubblePaddingEnd, this.bottomPadding);
    } else {
      paramViewHolder.messageText.setPadding(this.bubblePaddingEnd, this.bubbleMinWidth, this.imageMaxWidth, this.bottomPadding);
    }
    int msgIcon = NewVideoMsgTools.getMsgIcon(msgKind, paramViewHolder.content, this.chatActivity.getApplicationContext());
    paramViewHolder.iconView.setImageResource(msgIcon);
    paramViewHolder.iconView.setPadding(this.iconPadding, 0, 0, 0);
    int msgColor = NewVideoMsgTools.getMsgColor(msgKind, paramViewHolder.content, this.chatActivity.getApplicationContext());
    paramViewHolder.messageText.setTextColor(this.chatActivity.getResources().getColor(msgColor));
    paramViewHolder.messageText.setText(paramViewHolder.content);
  }

  void bindLinkItem(ViewHolder paramViewHolder)
  {
    // Four spaces, the content and a string resource; a clickable ShowDialogSpan covers the last
    // four characters before a trailing space. Example: content "Hi" and resource text "More" give
    // "    HiMore ", with the span on "More" (6 to 10). 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
    String str2 = "    " + paramViewHolder.content + this.chatActivity.getString(2131495245);
    int i = str2.length() - 4;
    int j = str2.length();
    String withSpace = str2 + " ";
    SpannableString localSpannableString = new SpannableString(withSpace);
    localSpannableString.setSpan(new ShowDialogSpan(this), i, j, 33);
    paramViewHolder.messageText.setText(localSpannableString);
    paramViewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  void bindTextMessage(ViewHolder paramViewHolder)
  {
    // Text rows. A map link becomes a map preview; otherwise the text gets its size, links, emoji
    // and touch handling, translation for bubble 100000, and padding by direction.
    this.translateEntity = null;
    // The row shows its message's text unless a translation takes its place below.
    paramViewHolder.displayText = this.buildLocalPath;
    // Map rows: fixed 195 dp width, padding of 4 dp with 8 dp at the bottom, and holder type -2.
    if (bindMapMessage(paramViewHolder))
    {
      paramViewHolder.messageText.setAutoLinkMask(0);
      paramViewHolder.messageText.setMovementMethod(null);
      paramViewHolder.viewType = -2;
      paramViewHolder.bubbleView.setOnClickListener(this.chatActivity.sixthClickListener);
      int i = (int)(4.0F * this.density);
      int j = (int)(8.0F * this.density);
      paramViewHolder.messageText.setMaxWidth((int)(195.0F * this.density));
      paramViewHolder.messageText.setPadding(i, i, i, j);
    }
    else
    {
      // Plain text: holder type -1. The text view handles long press and clicks itself, and the
      // bubble mirrors its pressed state.
      paramViewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontScale);
      paramViewHolder.messageText.setLinksClickable(false);
      paramViewHolder.messageText.setMovementMethod(new CustomerLinkMovementMethod(this.chatActivity));
      paramViewHolder.viewType = -1;
      paramViewHolder.messageText.setTag(paramViewHolder);
      paramViewHolder.messageText.setOnTouchListener(this.chatActivity.bubbleLongClickListener);
      paramViewHolder.messageText.setOnLongClickListener(this.chatActivity.bubbleLongClickListener);
      paramViewHolder.messageText.setLongClickable(true);
      paramViewHolder.messageText.setOnClickListener(this.chatActivity.sixthClickListener);
      paramViewHolder.messageText.setClickable(true);
      ((ViewGroup) paramViewHolder.bubbleView).setAddStatesFromChildren(true);
      long l = System.currentTimeMillis();
      int linkType;
      // Link type: 0 normally. For the newest message (time equal to the activity's last message
      // time) it is 1, or 2 when autoReplyText lists the message as "NAR<id>,", e.g. "NAR57,".
      if (paramViewHolder.msgTime == this.chatActivity.lastMsgTime)
      {
        if (!this.chatActivity.autoReplyText.contains("NAR" + paramViewHolder.msgId + ",")) {
          linkType = 1;
        } else {
          linkType = 2;
        }
      }
      else
      {
        linkType = 0;
      }
      // Translation bubble: a received message with a saved translation shows the translated text,
      // and taps on the bubble go to the translate handler.
      if (paramViewHolder.bubbleType == 100000)
      {
        paramViewHolder.originalText = this.buildLocalPath;
        String str = LocaleUtil.getTranslateLanguage(this.context.getApplicationContext());
        this.translateEntity = TranslateCache.get_disk_instance(this.context.getApplicationContext()).getTranslation(this.buildLocalPath, paramViewHolder.msgTime, str);
        if ((this.translateEntity != null) && (this.translateEntity.isTranslated()) && (!paramViewHolder.isOutgoing())) {
          paramViewHolder.displayText = this.translateEntity.getTranslatedText();
        } else {
          paramViewHolder.displayText = this.buildLocalPath;
        }
        paramViewHolder.bubbleView.setOnClickListener(this.chatActivity.fourthClickListener);
      }
      String displayText = paramViewHolder.displayText;
      // Emoticon codes become images, then emoji are added; when no emoji text comes back, the
      // plain display text is linked instead.
      SpannableStringBuilder emoText = EmoWindow.getEmoText(paramViewHolder.displayText, this.density, this.chatActivity, paramViewHolder.messageText);
      SpannableStringBuilder realEmojiText = EmojiEmoticonInfo.getRealEmojiText(paramViewHolder.displayText, emoText, this.density, 30, this.context);
      CharSequence sequence;
      if (realEmojiText != null)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ChatAdapter", 2, "emotion cost " + (System.currentTimeMillis() - l));
        }
        sequence = ChatUtils.getherHyperLink(realEmojiText, linkType, this.chatActivity.chatType, this.app.getAccount(), this.chatActivity.friendUin);
      }
      else
      {
        sequence = ChatUtils.getherHyperLink(paramViewHolder.displayText, linkType, this.chatActivity.chatType, this.app.getAccount(), this.chatActivity.friendUin);
      }
      if (paramViewHolder.bubbleType == 100000)
      {
        String originalText = this.buildLocalPath;
        // loadState 0 sets the text at once. loadState 1 on a received translated message measures
        // the new text at unspecified size, puts the old text back, and animates the bubble by the
        // difference over 300 ms; the listener sets the new text at the end. Other states leave
        // the text alone.
        if (paramViewHolder.loadState == 0)
        {
          paramViewHolder.messageText.setText(sequence);
        }
        else if ((!paramViewHolder.isOutgoing()) && (this.translateEntity != null) && (paramViewHolder.loadState == 1))
        {
          // Measure the new text to animate the bubble from the old size to the new one
          CharSequence oldText = paramViewHolder.messageText.getText();
          int measuredWidth = paramViewHolder.messageText.getMeasuredWidth();
          int measuredHeight = paramViewHolder.messageText.getMeasuredHeight();
          paramViewHolder.messageText.setText(sequence);
          paramViewHolder.messageText.measure(0, 0);
          // Width grows only while the new width stays below avatarSize. Example: old 200×60 px
          // and new 260×90 px give deltas of 60 and 30.
          int widthDelta = paramViewHolder.messageText.getMeasuredWidth() < this.avatarSize ? paramViewHolder.messageText.getMeasuredWidth() - measuredWidth : 0;
          int heightDelta = paramViewHolder.messageText.getMeasuredHeight() - measuredHeight;
          paramViewHolder.messageText.setText(oldText);
          BubbleResizeAnimation animation = new BubbleResizeAnimation(paramViewHolder.bubbleView, 300, widthDelta, heightDelta);
          animation.setAnimationListener(new ResizeAnimationListener(this, paramViewHolder, originalText, sequence));
          paramViewHolder.bubbleView.startAnimation(animation);
        }
      }
      else
      {
        paramViewHolder.messageText.setText(sequence);
      }
      // The padding sides swap for outgoing rows.
      int left = this.iconPadding;
      int right = this.imageMaxWidth;
      if (paramViewHolder.isOutgoing())
      {
        left = this.imageMaxWidth;
        right = this.iconPadding;
      }
      // Clears the image state a recycled image row may have left on this view.
      clearUrlDrawableListeners(paramViewHolder.messageText);
      paramViewHolder.messageText.setPadding(left, this.bubbleMinWidth, right, this.bottomPadding);
      paramViewHolder.messageText.setCompoundDrawablePadding(0);
      paramViewHolder.messageText.setCompoundDrawables(null, null, null, null);
    }
    // The translate hint and the send progress are hidden for text rows.
    paramViewHolder.translateHint.setVisibility(View.GONE);
    paramViewHolder.sendProgress.setVisibility(View.GONE);
    updateSendStatus(paramViewHolder);
  }

  private void updateSendStatus(ViewHolder paramViewHolder)
  {
    // Failed (flags 32768 on an expired message) shows the failure icon; sending shows the
    // indicator; otherwise both are hidden.
    int failed = (paramViewHolder.flags == 32768) && (paramViewHolder.isExpired()) ? 1 : 0;
    boolean sending = MessageCache.getMsgSending().contains(paramViewHolder.msgUniseq + paramViewHolder.uin + paramViewHolder.uinType);
    if (failed != 0)
    {
      paramViewHolder.statusIcon.setVisibility(View.VISIBLE);
      paramViewHolder.statusIcon.setImageResource(2130837661);
    }
    else if (sending)
    {
      paramViewHolder.statusIcon.setVisibility(View.INVISIBLE);
      paramViewHolder.sendingIndicator.setVisibility(View.VISIBLE);
    }
    else
    {
      paramViewHolder.statusIcon.setVisibility(View.INVISIBLE);
      paramViewHolder.sendingIndicator.setVisibility(View.INVISIBLE);
    }
  }

  void bindEmoticonItem(ViewHolder paramViewHolder)
  {
    // Small emoticon by code: looked up by MD5 and then by file key in set 1, then the same in set
    // 2.
    int emoticonSet = 1;
    paramViewHolder.bubbleView.setAnimation(null);
    if ((paramViewHolder.content != null) && (paramViewHolder.content.length() > 0))
    {
      int position = -1;
      int found;
      try
      {
        position = EmoWindow.MD5ToPosition(paramViewHolder.content);
        if (position == -1) {
          position = EmoWindow.fileKeyToPosition(paramViewHolder.content);
        }
        if (position == -1)
        {
          position = EmoWindow.billd2MD5ToPosition(paramViewHolder.content);
          if (position == -1) {
            position = EmoWindow.billd2FileKeyToPosition(paramViewHolder.content);
          }
          if (position == -1)
          {
            QLog.w("ChatActivity", 2, "handleBilld1_Item fail");
            found = 0;
          }
          else
          {
            found = 1;
            emoticonSet = 2;
          }
        }
        else
        {
          found = 1;
        }
      }
      catch (NumberFormatException localNumberFormatException)
      {
        // A code that isn't a number counts as not found in set 1.
        emoticonSet = 1;
        found = 0;
      }
      // A hit shows its image with no bubble background; a miss shows the placeholder.
      if (found != 0)
      {
        int billdPositionToResource = EmoWindow.billdPositionToResource(position);
        int resId = emoticonSet == 2 ? EmoWindow.billd2PositionToResource(position) : billdPositionToResource;
        Drawable localDrawable = this.chatActivity.getApplicationContext().getResources().getDrawable(resId);
        setPlainDrawable(paramViewHolder.messageText, localDrawable);
        paramViewHolder.bubbleView.setBackgroundDrawable(null);
        paramViewHolder.bubbleView.setPadding(paramViewHolder.bubbleView.getPaddingLeft(), 0, 0, 0);
      }
      else
      {
        setPlainDrawable(paramViewHolder.messageText, this.chatActivity.getResources().getDrawable(2130837631));
      }
      paramViewHolder.statusIcon.setVisibility(View.INVISIBLE);
      paramViewHolder.sendingIndicator.setVisibility(View.GONE);
    }
    else
    {
      // An empty code also shows the placeholder.
      setPlainDrawable(paramViewHolder.messageText, this.chatActivity.getResources().getDrawable(2130837631));
    }
    paramViewHolder.translateHint.setVisibility(View.GONE);
    paramViewHolder.sendProgress.setVisibility(View.GONE);
  }

  /**
   * Puts a drawable on the left of a text view, sized by style: 0 and unknown styles use 36 to 100
   * dp with 6 dp padding; 1 and 3 use 36 to 100 with no padding; 2 allows up to 120.
   */
  private void setDrawableWithStyle(TextView paramTextView, Drawable paramDrawable, int paramInt, boolean paramBoolean)
  {
    if (paramDrawable != null)
    {
      int padding = 0;
      switch (paramInt)
      {
      case 0: 
        padding = (int)(this.density * 6.0F);
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      case 1: 
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      case 2: 
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 120, this.density));
        break;
      case 3: 
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      default: 
        padding = (int)(this.density * 6.0F);
        paramDrawable.setBounds(ImageUtil.calculateThumbBounds(paramDrawable, 36, 100, this.density));
        break;
      }
      paramTextView.setPadding(padding, padding, padding, padding);
    }
    else
    {
      // A null drawable detaches URL listeners, sets 10 dp padding and clears the drawables.
      clearUrlDrawableListeners(paramTextView);
      paramTextView.setPadding((int)(this.density * 10.0F), (int)(this.density * 10.0F), (int)(this.density * 10.0F), (int)(this.density * 10.0F));
    }
    paramTextView.setCompoundDrawablePadding(0);
    paramTextView.setCompoundDrawables(paramDrawable, null, null, null);
    // Animatable drawables are started with the view as callback, so that their frames redraw.
    if ((paramDrawable instanceof Animatable))
    {
      paramDrawable.setCallback(paramTextView);
      ((Animatable)paramDrawable).start();
    }
  }

  private void setThumbDrawable(TextView paramTextView, Drawable paramDrawable)
  {
    // Rounded copy of the drawable; nothing changes when rounding gives no bitmap.
    Drawable roundedDrawable = roundDrawable(paramDrawable);
    if (roundedDrawable != null) {
      setPlainDrawable(paramTextView, roundedDrawable);
    }
  }

  private Drawable roundDrawable(Drawable paramDrawable)
  {
    Bitmap drawableBitmap = SkinUtils.getDrawableBitmap(paramDrawable);
    // Radius from getCornerRadius of the larger side.
    Bitmap localBitmap = ImageUtil.round(drawableBitmap, getCornerRadius(Math.max(0, Math.max(drawableBitmap.getHeight(), drawableBitmap.getWidth()))));
    return localBitmap != null ? new BitmapDrawable(localBitmap) : null;
  }

  private void setPlainDrawable(TextView paramTextView, Drawable paramDrawable)
  {
    // Style 0: 36 to 100 dp with 6 dp padding.
    setDrawableWithStyle(paramTextView, paramDrawable, 0, false);
  }

  private void setDrawableWithPadding(TextView paramTextView, Drawable paramDrawable, boolean paramBoolean)
  {
    // Also style 0; the flag is passed on unchanged.
    setDrawableWithStyle(paramTextView, paramDrawable, 0, paramBoolean);
  }

  /**
   * True when the text contains the map link prefix. The text from there is parsed into latitude,
   * longitude and place name, the name becomes the text, and a static map image (200×100 dp, zoom
   * 14, one marker) is placed above it, or to its left when the name is empty.
   */
  private boolean bindMapMessage(ViewHolder paramViewHolder)
  {
    boolean isMap = true;
    int index = paramViewHolder.displayText.indexOf("http://maps.google.com/maps?q=");
    if (index != -1)
    {
      paramViewHolder.content = paramViewHolder.displayText.substring(index);
      String[] arrayOfString = QQMessageFacade.parseFromGoogleMapUrl(paramViewHolder.content);
      paramViewHolder.latitude = arrayOfString[0];
      paramViewHolder.longitude = arrayOfString[1];
      paramViewHolder.locationName = arrayOfString[2];
      paramViewHolder.messageText.setText(arrayOfString[2]);
      try
      {
        int width = (int)(200.0F * this.density);
        int height = (int)(100.0F * this.density);
        StringBuilder builder = new StringBuilder("http://ditu.google.cn/maps/api/staticmap");
        builder.append("?center=").append(paramViewHolder.latitude).append(",").append(paramViewHolder.longitude);
        builder.append("&zoom=14");
        builder.append("&size=").append(width).append("x").append(height);
        builder.append("&sensor=false");
        builder.append("&&markers=").append(URLEncoder.encode("color:red|")).append(paramViewHolder.latitude).append(",")
                .append(paramViewHolder.longitude);
        URL url = new URL(builder.toString());
        Drawable placeholder = this.chatActivity.getResources().getDrawable(2130838154);
        URLDrawable mapDrawable = URLDrawable.getDrawable(url, placeholder, placeholder);
        CharSequence localCharSequence = paramViewHolder.messageText.getText();
        // The map is drawn at 187×98 dp.
        mapDrawable.setBounds(0, 0, (int)(187.0F * this.density), (int)(98.0F * this.density));
        if ((localCharSequence != null) && (localCharSequence.length() > 0))
        {
          paramViewHolder.messageText.setCompoundDrawables(null, mapDrawable, null, null);
          paramViewHolder.messageText.setCompoundDrawablePadding((int)(8.0F * this.density));
        }
        else
        {
          paramViewHolder.messageText.setCompoundDrawables(mapDrawable, null, null, null);
          paramViewHolder.messageText.setCompoundDrawablePadding(0);
        }
      }
      catch (MalformedURLException localMalformedURLException)
      {
        // A malformed URL is printed and the method still returns true.
        localMalformedURLException.printStackTrace();
      }
    }
    else
    {
      isMap = false;
    }
    return isMap;
  }

  void requestMsgDetail(ViewHolder paramViewHolder)
  {
    // Registers a MsgDetailCallback for this holder on app; the callback does the rest.
    this.app.addObserver(new MsgDetailCallback(this, paramViewHolder));
  }

  public void requestImageDetail(ViewHolder paramViewHolder)
  {
    // Registers an ImageDetailCallback for this holder on app.
    this.app.addObserver(new ImageDetailCallback(this, paramViewHolder));
  }

  public void requestVideoDetail(ViewHolder paramViewHolder)
  {
    // Registers a VideoDetailCallback for this holder on app.
    this.app.addObserver(new VideoDetailCallback(this, paramViewHolder));
  }

  void postDelayedRefresh(ViewHolder paramViewHolder)
  {
    // Runs DelayedRefreshTask for this holder after one second on the text view's thread.
    paramViewHolder.messageText.postDelayed(new DelayedRefreshTask(this, paramViewHolder), 1000L);
  }

  void requestAudioDetail(ViewHolder paramViewHolder)
  {
    // Registers an AudioDetailCallback for this holder on app.
    this.app.addObserver(new AudioDetailCallback(this, paramViewHolder));
  }

  void requestPttDetail(ViewHolder paramViewHolder)
  {
    // Registers a PttDetailCallback for this holder on app.
    this.app.addObserver(new PttDetailCallback(this, paramViewHolder));
  }

  void requestFileDetail(ViewHolder paramViewHolder)
  {
    // Registers a FileDetailCallback for this holder on app.
    this.app.addObserver(new FileDetailCallback(this, paramViewHolder));
  }

  void requestStoryDetail(ViewHolder paramViewHolder)
  {
    // Registers a StoryDetailCallback for this holder on app.
    this.app.addObserver(new StoryDetailCallback(this, paramViewHolder));
  }

  // Clamps the value to 1..60 and maps it to a width in pixels
  private int computeBubbleWidth(int paramInt)
  {
    float f = this.chatActivity.getResources().getDisplayMetrics().density;
    // Examples: 10 s gives 20 + 20 = 40 dp; 50 s gives 90 + 20 = 110 dp; 0 counts as 1 (22 dp);
    // 100 is capped at 60 (120 dp). The result is multiplied by density.
    int i = Math.min(60, Math.max(1, paramInt));
    if (i > 40) {
      i += 40;
    } else {
      i *= 2;
    }
    return (int)((i + this.extraWidth) * f);
  }

  String getLocationImagePath(ViewHolder paramViewHolder)
  {
    // Latitude and longitude joined by an underscore, e.g. 22.5 and 114.1 give "22.5_114.1.png"
    // under PATH_LOCATION_IMG.
    return AppConstants.PATH_LOCATION_IMG + paramViewHolder.latitude + "_" + paramViewHolder.longitude + ".png";
  }

  private boolean downloadStaticMap(String paramString1, String paramString2, File paramFile)
  {
    // Downloads the static map for the coordinates into the file at the same size as the preview;
    // any exception is printed and gives false.
    boolean bool = false;
    try
    {
      int width = (int)(200.0F * this.density);
      int height = (int)(100.0F * this.density);
      bool = HttpDownloadUtil.download(this.app,
              new URL(String.format("http://ditu.google.cn/maps/api/staticmap?center=%s,%s&zoom=14&size=%sx%s&sensor=false&&markers=color:red|%s,%s",
              paramString1, paramString2, Integer.valueOf(width), Integer.valueOf(height), paramString1, paramString2)), paramFile);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }

  // Bit 0: thumbnail exists, bit 4: original file exists
  private int getThumbStatus(ViewHolder paramViewHolder)
  {
    int status = 0;
    // Only local paths are checked. Example: a thumbnail present with the original missing gives
    // 1; both present give 17.
    if (FileUtils.isLocalPath(paramViewHolder.content))
    {
      Uri uri = Uri.parse(paramViewHolder.content);
      int thumbExists = FileUtils.fileExists(ImageUtil.getThumbPath(this.chatActivity, uri)) ? 1 : 0;
      if (FileUtils.fileExists(paramViewHolder.content)) {
        status = 16;
      }
      status = (thumbExists | status) & 0x11;
    }
    return status;
  }

  // Bit 0: thumbnail in disk cache, bit 4: big image in disk cache
  private int checkDiskCacheStatus(ViewHolder paramViewHolder)
  {
    // Two URLs for the same picture, kind 1 (thumbnail) and kind 2 (big image). Example: only the
    // thumbnail cached gives 1, both cached give 17.
    URL thumbUrl = URLDrawableHelper.generateURL(this.context, paramViewHolder.content, String.valueOf(paramViewHolder.fileKey), paramViewHolder.msgType, 1, paramViewHolder.extra, paramViewHolder.width, paramViewHolder.height);
    URL bigUrl = URLDrawableHelper.generateURL(this.context, paramViewHolder.content, String.valueOf(paramViewHolder.fileKey), paramViewHolder.msgType, 2, paramViewHolder.extra, paramViewHolder.width, paramViewHolder.height);
    URLDrawable thumbDrawable = URLDrawable.getDrawable(thumbUrl);
    URLDrawable bigDrawable = URLDrawable.getDrawable(bigUrl);
    paramViewHolder.diskCacheFlags = ((!thumbDrawable.hasDiskCache() ? 0 : 1) | (bigDrawable.hasDiskCache() ? 16 : 0)) & 0x11;
    return paramViewHolder.diskCacheFlags;
  }

  boolean canResend(ViewHolder paramViewHolder)
  {
    // Not expired, and msgType neither 1 nor 3000.
    return (paramViewHolder != null) && (!paramViewHolder.isExpired()) && (paramViewHolder.msgType != 1) && (paramViewHolder.msgType != 3000);
  }

  void stopAnimations()
  {
    // Stops the voice playing animation, the bubble animation with it, and the sound badge
    // animation.
    if (this.loadingAnimation != null)
    {
      this.loadingAnimation.stop();
      if (this.chatActivity.bubbleAnimationView != null) {
        this.chatActivity.bubbleAnimationView.stopAnimation();
      }
    }
    if (this.animationDrawable != null) {
      this.animationDrawable.stop();
    }
  }

  private void bindShareAppText(ViewHolder paramViewHolder, boolean paramBoolean)
  {
    // Share line under a share message: the app's message tail when its share info is known,
    // otherwise a default text.
    String text = this.chatActivity.getString(2131495268);
    if (paramViewHolder.shareAppId != 0L)
    {
      String str = AppShareIDUtil.toPkgName(paramViewHolder.shareAppId);
      AppShareID shareId = this.app.getAppShareIdManager().findAppShareId(str);
      if (shareId != null)
      {
        if (shareId.messagetail != null) {
          text = this.chatActivity.getString(2131495267) + shareId.messagetail;
        }
      }
      else if (!this.expandedMsgKeys.contains(str))
      {
        // Info not cached yet is requested once per package name.
        ConfigUtil.getShareAppIDInfo(this.app, this.app.getCurrentAccountUin(), str);
        this.expandedMsgKeys.add(str);
      }
    }
    else if (paramViewHolder.tipType == -3001)
    {
      // -3001 tips use their own text.
      text = this.chatActivity.getString(2131495510);
    }
    // rightPadding is used as an absolute size.
    paramViewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rightPadding);
    // The text is set after its pixel size from rightPadding.
    paramViewHolder.messageText.setText(text);
  }

  private int getFileTransStatus(String paramString1, String paramString2, boolean paramBoolean, long paramLong1, long paramLong2, long paramLong3, long paramLong4)
  {
    // File status from the first source that knows it: the transfer controller by fileKey, then
    // the file manager entity, then the stored transfer record (by sequence, time, account and
    // uin) mapped through FileManagerUtil.getStatus, with 2 turned into 0. With none of them it is
    // 0.
    int status = this.app.getTransFileController().getFileStatus(paramLong4, paramString1, 0, -1L);
    if (status != -1)
    {
      if (QLog.isColorLevel()) {
        QLog.d("filetrans", 2, "getFileTransStatus processor.getFileStatus() " + status);
      }
    }
    else
    {
      FileManagerEntity localFileManagerEntity = this.app.getFileManagerDataCenter().queryFileEntity(paramLong4, paramString1, 0);
      if (localFileManagerEntity != null)
      {
        status = localFileManagerEntity.status;
      }
      else
      {
        EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
        TransFileInfo localTransFileInfo = (TransFileInfo)localEntityManager.find(TransFileInfo.class, String.valueOf(paramLong3),
                String.valueOf(paramLong2), this.app.getCurrentAccountUin(), paramString1);
        // The entity manager is closed right after the lookup.
        localEntityManager.close();
        if (localTransFileInfo == null)
        {
          status = 0;
        }
        else
        {
          localTransFileInfo.status = FileManagerUtil.getStatus(localTransFileInfo.status);
          if (localTransFileInfo.status == 2) {
            localTransFileInfo.status = 0;
          }
          status = localTransFileInfo.status;
        }
      }
    }
    return status;
  }

  private void setMaxWidthByType(ViewHolder paramViewHolder, int paramInt)
  {
    // Caps widths by type: the thumbnail always to maxBubbleWidth; file rows (2) get the bubble
    // width avatarSize; text in other rows, except secret files (7), to maxBubbleWidth.
    paramViewHolder.thumbContainer.setMaxWidth(this.maxBubbleWidth);
    if (paramInt == 2) {
      paramViewHolder.bubbleView.getLayoutParams().width = this.avatarSize;
    } else if (paramInt == 6) {
      paramViewHolder.messageText.setMaxWidth(this.maxBubbleWidth);
    } else if (paramInt != 7) {
      paramViewHolder.messageText.setMaxWidth(this.maxBubbleWidth);
    }
  }

  private String getTransFileName(long paramLong1, long paramLong2, String paramString1, String paramString2)
  {
    // Stored transfer record for (sequence, time, account, uin); the first long parameter is the
    // time and the second the sequence. Missing gives "".
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    TransFileInfo info = (TransFileInfo)localEntityManager.find(TransFileInfo.class, String.valueOf(paramLong2), String.valueOf(paramLong1),
            this.app.getCurrentAccountUin(), paramString2);
    localEntityManager.close();
    return info != null ? info.fileName : "";
  }

  private long getTransferredSize(long paramLong1, long paramLong2, String paramString1, String paramString2)
  {
    // Same lookup as getTransFileName; missing gives 0.
    EntityManager localEntityManager = this.app.getEntityManagerFactory().createEntityManager();
    TransFileInfo info = (TransFileInfo)localEntityManager.find(TransFileInfo.class, String.valueOf(paramLong2), String.valueOf(paramLong1),
            this.app.getCurrentAccountUin(), paramString2);
    localEntityManager.close();
    return info != null ? info.transferedSize : 0L;
  }

    private int lastPosition = -1;

    private int contentWidth;

    private String getFileBaseName(long id, long uniSeq, String strFile, String suffix) {
        String filename = null;
        // A null path uses the stored file name without its extension, e.g. "movie.mp4" gives
        // "movie". getTransFileName never returns null, so a null path always returns from this
        // branch.
        if (strFile == null) {
            filename = getTransFileName(id, uniSeq, strFile, suffix);
            if (filename != null) {
                int end = filename.lastIndexOf(".");
                if (end < 0)
                    return filename;
                return filename.substring(0, end);
            }
        }

        // Otherwise the last segment with its extension: "/sdcard/a/report.pdf" gives "report.pdf"
        // and "a.txt" stays "a.txt". A separator at index 0, as in "/x", or a trailing separator
        // gives "".
        int start = strFile.lastIndexOf(File.separator);
        if (start < 0) {
            filename = strFile;
        } else {
            if (start <= 0 || start + 1 >= strFile.length())
                filename = "";
            else
                filename = strFile.substring(start + 1);
        }
        return filename;
    }

    private String getFileExtension(String strFile) {
        String filename = strFile;
        String fileExtension = null;
        int start = filename.lastIndexOf(File.separator);
        int end = filename.lastIndexOf(".");

        // Examples: "/sdcard/report.pdf" gives "pdf"; "/sdcard.d/file" gives "" because the dot is
        // before the separator; "/a/b." and "a.txt" (no separator) also give "".
        if (start <= 0 || end <= 0 || end <= start || end + 1 >= filename.length())
            fileExtension = "";
        else
            fileExtension = filename.substring(end + 1);
        return fileExtension;
    }

    /** A secret file's transfer status (FileMsg's) shown on its row. */
    public void updateSecretFileStatus(ViewHolder holder, int status) {
        updateSecretfileItemForFileTransfer(holder, status);
    }

    /** A picture's transfer status shown on its row. */
    public void updatePicStatus(ViewHolder holder, int status, boolean disabled) {
        showImageItem(holder, status, disabled);
    }

    /** A voice message's transfer status shown on its row. */
    public void updatePttStatus(ViewHolder holder, int status) {
        applyPttStatus(holder, status);
    }

    /** A file's transfer status shown on its row. */
    public void updateFileStatus(ViewHolder holder, int status, boolean force) {
        holder.itemStatus = status;
        bindFileState(holder, status, force);
    }

    /** A transfer ended: the rows are bound again from the store, which now holds its result. */
    public void setTransferFinished(ViewHolder holder, boolean finished) {
        // false leaves the list as it is.
        if (finished) {
            notifyDataSetChanged();
        }
    }

    public void updateSecretfileItemForFileTransfer(ViewHolder holder, int status) {
        if (QLog.isColorLevel()) {
            QLog.d(SecretFileContents.TAG, 2,
                    "msgId:" + holder.msgId + " (ChatAdapter.updateSecretfileItemForFileTransfer)msgId:" + holder.msgId
                    + ",frienduin" + holder.friendUin + ",holder.sinfo.status" + holder.secretFileInfo.status
                    + ",status" + status);
        }
        // Maps the transfer status to a secret file status and redraws; -1 (no mapping) leaves the
        // row alone. Example: a sent row at 1004 becomes 4 and shows the retry state.
        int secretFileStatus = transferStatusToSecretFileStatus(status, holder.isOutgoing());
        if (secretFileStatus != -1 && holder != null && holder.secretFileInfo != null) {
            holder.secretFileInfo.status = secretFileStatus;
            updateSecretFileStatus(holder);
        }
    }

    /**
     * Sender: 1000 to 1003 give 0, 1004 and 1005 give 4. Receiver: 2000 to 2002 give 8, 2003 gives
     * 5, 2004 and 2005 give 6. Anything else is -1.
     */
    public static int transferStatusToSecretFileStatus(int status, boolean isSend) {
        int result = -1;
        if (isSend) {
            switch (status) {
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                    result = 0;
                    break;
                case 1004:
                case 1005:
                    result = 4;
                    break;
                default:
                    break;
            }
        } else {
            switch (status) {
                case 2000:
                case 2001:
                case 2002:
                    result = 8;
                    break;
                case 2003:
                    result = 5;
                    break;
                case 2004:
                case 2005:
                    result = 6;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private void clearUrlDrawableListeners(TextView view) {
        // Detaches listeners, so a drawable from an earlier bind does not call back into this
        // recycled view.
        Drawable[] compoundDrawables = view.getCompoundDrawables();
        if (compoundDrawables != null) {
            for (Drawable drawable : compoundDrawables) {
                if (drawable instanceof URLDrawable) {
                    ((URLDrawable) drawable).setURLDrawableListener(null);
                }
            }
        }
    }

    private PAMessage cursorToPaMessage(Cursor cursor) {
        // Public account message built from frienduin, shmsgseq, msgUid and the msgData blob.
        String frienduin = cursor.getString(cursor.getColumnIndex("frienduin"));
        long clientSeq = cursor.getLong(cursor.getColumnIndex("shmsgseq"));
        long uniSeq = cursor.getLong(cursor.getColumnIndex("msgUid"));
        byte[] extra = cursor.getBlob(cursor.getColumnIndex("msgData"));
        return XMLMessageUtils.getPaMessage(frienduin, clientSeq, uniSeq, extra);
    }

    /**
     * Whether layoutMessageItem lays out the translate view. Types 2 and 10 always do, and type 7
     * does too.
     */
    private boolean shouldShowTranslate(int type, ViewHolder holder) {
    	boolean result = false;
    	// For type 0 it depends on msgType: -20000 yes; picture and secret types when fields exist
    	// and the content is not empty; others when the content starts with 0x16 and field 2 is 1,
    	// or contains the map link prefix.
    	if (type == 0) {
    		switch (msgType) {
    		case -20000:
    			result = true;
    			break;
    		case -3005:
    		case -3004:
    		case -3001:
    		case -3000:
    		case -2008:
    		case -2000:
    		case -1003:
    			if (msgParts != null && !"".equals(holder.content))
    				result = true;
    			break;
    		default:
    			if (holder.content != null && holder.content.length() > 0 && holder.content.charAt(0) == 0x16) {
    				int msgtype = msgParts != null && msgParts.length > 2 ? Integer.parseInt(msgParts[2]) : 0;
    				if (msgtype == 1)
    					result = true;
    			} else if (holder.content != null && holder.content.indexOf("http://maps.google.com/maps?q=") != -1) {
    				result = true;
    			}
    			break;
    		}
    	} else if (type == 7) {
    		result = true;
    	}
    	return type == 10 || type == 2 || result;
    }

    /**
     * Places member faces on a circle of radius 60 dp inside a 200 dp wheel, each face 30 dp;
     * views past memberCount are hidden.
     */
    private void initBigWheel(int memberCount, ViewHolder holder, FunnyFaceMessage.Turntable table) {
    	final ArrayList<View> wheelViews = holder.wheelViews;
    	
    	if (QLog.isColorLevel())
    		QLog.d("ChatAdapter", 2, "initBigWheel memberCount " + memberCount);
    	
    	final Resources res = chatActivity.getResources();
    	final DisplayMetrics dm = res.getDisplayMetrics();
    	final float bigWheelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm);
    	final float bigWheelmHiddenRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
    	final float bigWheelFaceSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
    	
    	// Half a slice; e.g. 4 members give 45, so faces sit at 45, 135, 225 and 315 degrees.
    	final int angle = (360 / memberCount) / 2;
    	
    	for (int i = 0; i < wheelViews.size(); i++) {
    		View faceView = wheelViews.get(i);
    		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) faceView.getLayoutParams();
    		double xMargin, yMargin;
    		if (i < memberCount) {
    			faceView.setVisibility(View.VISIBLE);
    			xMargin = bigWheelmHiddenRadius * Math.sin((angle + angle * 2 * i) * Math.PI / 180);
    			yMargin = bigWheelmHiddenRadius * Math.cos((angle + angle * 2 * i) * Math.PI / 180);
    			// For 45 degrees sin and cos are about 0.707, so top is about 100 − 42.4 − 15 =
    			// 42.6 dp and left about 127.4 dp, in pixels after applyDimension.
    			lp.topMargin = (int) (bigWheelSize / 2 - yMargin - bigWheelFaceSize / 2);
    			lp.leftMargin = (int) (bigWheelSize / 2 + xMargin - bigWheelFaceSize / 2);
    			
    			// Each face is the member's avatar, with the adapter's placeholder and error
    			// images.
    			Drawable fd = FaceDrawable.getFaceDrawable(app, 0, "" + table.uinList.get(i), 1, 
    					defaultDrawable, errorDrawable, false);
 		
    			faceView.setBackgroundDrawable(fd);
    		} else {
    			faceView.setVisibility(View.GONE);
    		}
    	}
    }

    private void startWheelAnimation(int position, final ViewHolder holder, 
    		final float degree, final FunnyFaceMessage message, long timeInterval) {
    	// Spins the loading view to degree plus twenty full turns over 4 s, accelerating and then
    	// slowing, pivoting on bigWheelBitmap's centre.
    	holder.progressView.setVisibility(View.INVISIBLE);
    	holder.loadingView.setVisibility(View.VISIBLE);
    	holder.placeholderView.setVisibility(View.INVISIBLE);
    	
        Animation rotateAnimation = new RotateAnimation(0, degree + 360 * 20, 
        		bigWheelBitmap.getWidth()/2, bigWheelBitmap.getHeight() / 2);
        rotateAnimation.setDuration(4000);
        // The negative start offset shifts the start back by timeInterval ms.
        rotateAnimation.setStartOffset(- timeInterval);
        // WheelAnimationListener handles the end of the spin.
        rotateAnimation.setAnimationListener(new WheelAnimationListener(this, holder, message));
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        holder.loadingView.startAnimation(rotateAnimation);
    }

    void setBitmapToHolders(ViewHolder[] holders, Bitmap bitmap, int type) {
        // Does nothing for null or empty holders or a null bitmap. Type 1 draws through a matrix
        // with BitmapDisplayRule; other types fit to the start.
        if (holders == null || holders.length == 0 || bitmap == null)
            return;
        for (int i = 0; i < holders.length; i++) {
            ViewHolder holder = holders[i];
            if (type == 1) {
            	holder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            	holder.imageView.setDisplayRuleDef(new BitmapDisplayRule(this));
            	holder.imageView.setImageBitmap(bitmap);
            } else {
            	holder.imageView.setScaleType(ImageView.ScaleType.FIT_START);
            	holder.imageView.setImageBitmap(bitmap);
            }
        }
    }

    public URLDrawable.URLDrawableListener newUrlDrawableListener() {
        // A new UrlDrawableListener bound to this adapter; each call makes a new one.
        return new UrlDrawableListener(this);
    }

    public void updateEmoticonDrawables(boolean isSuccess, URLDrawable currentURLDrawable) {
        ViewHolder currentHolder = null;
        // Walks the visible list rows for drawables of the same emoticon (same epId and eId) as
        // the one that just finished loading.
        String host = currentURLDrawable.getURL().getHost();
        Object tag = currentURLDrawable.getTag();
        if (tag == null || !(tag instanceof Emoticon)) {
            return;
        }
        Emoticon tempEmoticon = (Emoticon) tag;
        if (chatActivity.chatListView == null)
        	return;
        int totalChildCount = chatActivity.chatListView.getChildCount();
        View currentView = null;
        for (int i = 0; i < totalChildCount; i++) {
            currentView = chatActivity.chatListView.getChildAt(i);
            currentHolder = (ViewHolder) currentView.getTag();
            if (currentHolder != null && currentHolder.contentView != null) {
                Drawable[] drawables = currentHolder.contentView.getCompoundDrawables();
                Drawable childDrawable = null;
                if (drawables != null && drawables.length > 0)
                    childDrawable = drawables[0];
                if (childDrawable instanceof URLDrawable) {
                    URLDrawable findURLDrawable = (URLDrawable) childDrawable;
                    if (isSuccess) { // 加载成功
                        Object tag2 = findURLDrawable.getTag();
                        if (tag2 instanceof Emoticon) {
                            Emoticon tempEmoticon2 = (Emoticon) tag2;
                            if (tempEmoticon.epId.equals(tempEmoticon2.epId)
                                    && tempEmoticon.eId.equals(tempEmoticon2.eId)) {
                                boolean doNext;
                                String findHost = findURLDrawable.getURL().getHost();
                                // On success, the same drawable is redrawn. A different one is
                                // replaced only when the finished one is a big image or sound and
                                // the row still shows the preview; then a big drawable is made
                                // with status 2.
                                if (findURLDrawable != currentURLDrawable) {
                                    if (QLog.isColorLevel()) {
                                        QLog.d("Q.emoji.EmoDown", 2, "find != current, findHost=" + findHost
                                                + " currentHost=" + host);
                                    }
                                    if (("big_img".equals(host) || "big_sound".equals(host))
                                            && "aio_preview".equals(findHost)) {
                                        findURLDrawable = generateEmotionDrawable(currentHolder, 2);
                                        doNext = true;
                                        if (QLog.isColorLevel()) {
                                            QLog.d("Q.emoji.EmoDown", 2, "findURLDrawable generateEmotionDrawable:"
                                                    + findURLDrawable);
                                        }
                                    } else {
                                        doNext = false;
                                    }
                                } else {
                                    doNext = true;
                                }
                                if (QLog.isColorLevel()) {
                                    QLog.d("Q.emoji.EmoDown", 2, "doNext=" + doNext);
                                }
                                if (doNext) {
                                    updateHolderStatus(currentHolder, findURLDrawable);
                                    updateMediaBadge(currentHolder, findURLDrawable);
                                    setDrawableWithStyle(currentHolder.contentView, findURLDrawable, 3,
                                            false);
                                }
                                // A pending voice tap for this message starts playback once its
                                // big sound face is ready.
                                if (chatActivity.pendingPttSeq != -1
                                        && chatActivity.pendingPttSeq == currentHolder.msgId
                                        && "big_sound".equals(findHost) && currentHolder.emoticonInfo != null
                                        && currentHolder.emoticonInfo.isSoundEmoticon()) {
                                    chatActivity.onPttClicked(currentHolder);
                                }
                            }
                        }
                    } else if (!isSuccess) { // 加载失败
                        // On failure only the exact same drawable is redrawn, and the walk stops
                        // after it.
                        if (findURLDrawable == currentURLDrawable) {
                            updateHolderStatus(currentHolder, currentURLDrawable);
                            updateMediaBadge(currentHolder, currentURLDrawable);
                            setDrawableWithStyle(currentHolder.contentView, currentURLDrawable, 3, false);
                            if (QLog.isColorLevel()) {
                                QLog.d("Q.emoji.EmoDown", 2,
                                        "isSuccess == false, findURLDrawable == currentURLDrawable");
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    public URLDrawable loadEmotionDrawable(ViewHolder holder) {
        URLDrawable drawable = holder.emoticonInfo.getDrawable(chatActivity, density, true,
                newUrlDrawableListener());
        setDrawableWithStyle(holder.contentView, drawable, 3, false);
        // drawableState is set to 3 and then replaced by the drawable's status; a null drawable
        // returns null and keeps 3.
        holder.drawableState = 3;
        if (drawable instanceof URLDrawable) {
            URLDrawable urlDrawable = drawable;
            updateHolderStatus(holder, urlDrawable);
            return urlDrawable;
        }
        return null;
    }

    public URLDrawable generateEmotionDrawable(ViewHolder holder, int status) {
        URLDrawable drawable = null;
        // A big image on disk: sound faces use the playing drawable only while this message plays,
        // and status 2 starts it; otherwise the sound is stopped and the static drawable used.
        if (holder.emoticonInfo.isBigExist()) {
            if (holder.emoticonInfo.isSoundEmoticon()) {
                if (chatActivity.playingPttInfo != null && chatActivity.playingPttInfo.msgId != -1
                        && holder.msgId == chatActivity.playingPttInfo.msgId) {
                    drawable = holder.emoticonInfo.getSoundBigDrawable(chatActivity, density);
                    if (QLog.isColorLevel()) {
                        QLog.d("ChatAdapter", 2, "generateEmotionDrawable| local existBig getSoundBigDrawable");
                    }
                    if (status == 2) {
                        if (drawable != null) {
                            PicEmoticonInfo.startSoundDrawablePlay(drawable);
                        }
                        if (QLog.isColorLevel()) {
                            QLog.d("ChatAdapter", 2, "showMarketFaceImage start 1");
                        }
                    }
                } else {
                    Drawable[] compoundDrawables = holder.contentView.getCompoundDrawables();
                    if (compoundDrawables != null && compoundDrawables.length > 0) {
                        Drawable bigDrawable = compoundDrawables[0];
                        if (bigDrawable instanceof URLDrawable) {
                            PicEmoticonInfo.stopSoundDrawablePlay((URLDrawable) bigDrawable);
                        }
                    }
                    drawable = holder.emoticonInfo.getDrawable(chatActivity, density, true, null);
                    if (QLog.isColorLevel()) {
                        QLog.d("ChatAdapter", 2, "generateEmotionDrawable| local existBig sound getLoadingDrawable");
                    }
                }
                updateHolderStatus(holder, drawable);
            } else {
                // A face without sound uses its big drawable.
                drawable = holder.emoticonInfo.getBigDrawable(chatActivity, density);
                if (QLog.isColorLevel()) {
                    QLog.d("ChatAdapter", 2, "generateEmotionDrawable| local existBig getBigDrawable");
                }
                updateHolderStatus(holder, drawable);
            }
        } else {
            int netType = NetworkUtil.getNetworkType(BaseApplication.getContext());

            // No big image: on network type 1, or when no download is wanted, the small icon is
            // used when present and the network is not type 1, else a loading drawable that does
            // not start a download; otherwise a loading drawable that does start one.
            if (netType == 1 || !EmoticonController.getInstance(app).shouldDownload(holder.emoticonInfo.emoticonId, 4)) {
                if (holder.emoticonInfo.hasSmallIcon() && netType != 1) {
                    drawable = holder.emoticonInfo.getSmallDrawable(chatActivity, density);
                    updateHolderStatus(holder, drawable);
                } else {
                    drawable = holder.emoticonInfo.getDrawable(chatActivity, density, false, newUrlDrawableListener());
                    if (QLog.isColorLevel()) {
                        QLog.d("ChatAdapter", 2, "generateEmotionDrawable| getLoadingDrawable local not exist");
                    }
                    updateHolderStatus(holder, drawable);
                }
            } else {
                drawable = holder.emoticonInfo.getDrawable(chatActivity, density, true, newUrlDrawableListener());
                updateHolderStatus(holder, drawable);
                return drawable;
            }
        }
        return drawable;
    }

    private void updateHolderStatus(ViewHolder holder, URLDrawable drawable) {
        // URL drawable status 0 gives 1, 1 gives 2, and 2, 3 and 4 give 3; any other status keeps
        // the old value.
        switch (drawable.getStatus()) {
            case 0:
                holder.drawableState = 1;
                break;
            case 1:
                holder.drawableState = 2;
                break;
            case 2:
            case 3:
            case 4:
                holder.drawableState = 3;
                break;
            default:
                break;
        }
    }

    protected void onTranslateClicked(ViewHolder holder) {
    	// Only received rows with uinType 100000 and subType -1000 translate.
    	if (holder == null || holder.uinType != 100000 || holder.subType != -1000 || holder.isOutgoing())
    		return;
    	
    	// A pending skipClick swallows one tap.
    	if (holder.skipClick) {
			holder.skipClick = false;
			return;
		}
    	
    	final long currentTime = System.currentTimeMillis();
    	// Taps on the same message within 800 ms are ignored; e.g. taps at 1000 and 1500 ms run
    	// only the first.
    	final long lastTime = lastTranslateClickTime.get(holder.msgId) == null ? 0 : lastTranslateClickTime.get(holder.msgId);
    	if ((currentTime - lastTime) < 800)
    		return;
    	
    	lastTranslateClickTime.put(holder.msgId, currentTime);
    	
    	if (QLog.isColorLevel())
    		QLog.i("Translator", 2, "on click translate status:" + holder.translateStatus);
    	
    	// Only idle rows (translateStatus 0) go on.
    	if (holder.translateStatus != 0)
    		return;
		final ChatActivity activity = chatActivity;
    	final String targetLanguage = LocaleUtil.getTranslateLanguage(activity);
    	Trans_entity translateEntity = TranslateCache.get_disk_instance(activity)
    			.getEntity(holder.sourceText, holder.msgId, targetLanguage);
    	
    	if (translateEntity != null) {
    		// A saved translation equal to the source, ignoring case, only shows a toast.
    		if (!translateEntity.getTranslatedText().equalsIgnoreCase(holder.sourceText)) {
    			// Switching back to the original is counted once per message and language.
    			if (translateEntity.isShowingTranslation() && !TranslateCache.get_mem_instance(activity).getHasChangeToOriginalTextFlag(targetLanguage, holder.sourceText, holder.msgId)) {
    				backOriginalCount++;
    				TranslateCache.get_mem_instance(activity).setHasChangeToOriginalTextFlag(targetLanguage, holder.sourceText, holder.msgId, true);
    			}
    			
				// The shown side toggles, is saved, and the row is marked busy and redrawn.
				translateEntity.toggle();
				TranslateCache.get_disk_instance(activity).saveShowState(targetLanguage, holder.sourceText, holder.msgId, translateEntity.isShowingTranslation());
				holder.translateStatus = 1;
				notifyDataSetChanged();
    		} else {
    			activity.showToast(2131496057);
    		}
    	} else {
    		// No saved translation: a request is counted and started.
    		spacing++;
    		if (AITranslator.getInstance().translate(activity, holder, holder.content, Language.fromString(targetLanguage),
    				new TranslateCallback(this, holder, activity, targetLanguage))) {
    			holder.translateIcon.setVisibility(View.VISIBLE);
				// setImageAlpha exists from API 16 on; older devices use setAlpha.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					holder.translateIcon.setImageAlpha(0);
				else
					holder.translateIcon.setAlpha(0);
    			Animation animation = AnimationUtils.loadAnimation(context, 2130968665);
    			animation.setAnimationListener(new TranslateAnimationListener(this, holder, holder.msgId));
    			holder.translateIcon.startAnimation(animation);
    			// The tween flag keeps the icon visible across rebinds in resetTranslateState.
    			TranslateCache.get_mem_instance(context.getApplicationContext())
    				.setTweenFlag(targetLanguage, holder.sourceText, holder.msgId, true);
    			
    		} else {
    			holder.translateIcon.clearAnimation();
    			holder.translateIcon.setVisibility(View.GONE);
    			// The toast text depends on whether the translator is available.
    			if (AITranslator.getInstance().isAvailable(activity)) {
    				activity.showToast(2131496057);
				} else {
					activity.showToast(2131496060);
				}
    		}
    	}
    }

    public int reportTranslateStats(int uinType) {
    	final Context context = BaseApplication.getContext();
    	String chatType = "";
    	// Chat type code: "0" for uinType 0, "1" for 1, "2" for 3000, "" otherwise.
    	if (uinType == 0)
    		chatType = "0";
    	else if (uinType == 1) {
    		chatType = "1";
    	} else if (uinType == 3000) {
    		chatType = "2";
    	}
    	// Each counter is reported only when non-zero.
    	if (spacing != 0)
    		StatisticCollector.getInstance(context)
    				.reportEvent(this.app, this.app.getAccount()
    				, "", "Translate_external", "Clk_bubble__translate", 0, spacing, 0
    				, "", chatType, "", "");
    	if (backOriginalCount != 0)
    		StatisticCollector.getInstance(context)
    				.reportEvent(this.app, this.app.getAccount()
    				, "", "Translate_external", "Back_original_text", 0, backOriginalCount, 0
    				, "", chatType, "", "");
    	if (margin != 0)
    		StatisticCollector.getInstance(context)
    				.reportEvent(this.app, this.app.getAccount()
    				, "", "Translate_external", "Same_language", 0, margin, 0
    				, "", chatType, "", "");
    	// All three counters are reset; the method always returns 0.
    	spacing = backOriginalCount = margin = 0;
    	return 0;
    }

    public static void logPic(ViewHolder holder, String method, String tag) {
        // No error to attach.
        logPic(holder, method, tag, null);
    }

    public static void logPic(ViewHolder holder, String method, String tag, Throwable e) {
        // Hands the tag and error to RichMediaUtil.logUI under "ChatAdapter." plus the method
        // name, with whether the message was sent from this device.
        boolean sendFromLocal = MsgUtils.isSendFromLocal(holder.sendFlag);
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("[").append(tag).append("]");
        sbLog.append(",").append("url:").append(holder.url);
        sbLog.append(",").append("urlAtServer:").append(holder.urlAtServer);
        sbLog.append(",").append("md5:").append(holder.md5);
        sbLog.append(",").append("friendUin:").append(holder.friendUin);
        RichMediaUtil.logUI(holder.requestType, sendFromLocal, 1, String.valueOf(holder.msgId), "ChatAdapter." + method, tag, e);
    }
}
