/*
 * Shows speech bubbles beside pet models inside a FrameLayout, keeping one reusable bubble view
 * and one BubbleRecord per model, keyed by the model's mUin. Public calls only post messages to a
 * Handler on the main looper, and handleMessage sends each one to a handle method, so all view
 * work runs on the UI thread in the order the calls were posted. A show goes from showPetBubble to
 * handleShowBubble and then showBubbleInner, which copies the content into the record, lays it out
 * by type in initView, plays the grow-in animation and schedules an automatic hide. Option bubbles
 * step through a cached CellWAActionSet: each menu item carries the index of the next step, and a
 * click re-enters showBubbleInner until the index falls out of range. Hides use either the shrink
 * animation in playDismissAnim or an instant INVISIBLE, and report back through PlayCallback.
 */
package com.jalnovik.module.pet.service;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.component.util.QZLog;
import com.syteria.petsdk.R;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.syteria.widget.CellTextView;
import com.jalnovik.module.pet.chat.ui.WAChatImageView;
import com.jalnovik.module.pet.model.CellRelationChain;
import com.jalnovik.module.pet.model.CellUserInfo;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.CellWAActionSet;
import com.jalnovik.module.pet.model.CellWAChoiceInfo;
import com.jalnovik.module.pet.model.CellWAContentInfo;
import com.jalnovik.module.pet.model.CellWAFile;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import com.jalnovik.module.pet.utils.PetUtil;
import com.jalnovik.module.pet.view.AvatarListView;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements Handler.Callback so that the Handler built in the constructor routes every message to
 * handleMessage; returning false there lets the Handler's own handleMessage run as well.
 */
public class WABubble implements Handler.Callback {
    /**
     * Message codes. SHOW_TIMEOUT carries a BubbleRecord, SHOW_BUBBLE a ContentInfo, HIDE_BUBBLE a
     * WAModel (null means every bubble) plus Bundle extras, HIDE_BUBBLE_IMMEDIATELY a
     * HideBubbleCommand, and CLEAR carries nothing.
     */
    private static final int WHAT_MESSAGE_SHOW_TIMEOUT = 1;
    private static final int WHAT_MESSAGE_SHOW_BUBBLE = 2;
    private static final int WHAT_MESSAGE_HIDE_BUBBLE = 3;
    private static final int WHAT_MESSAGE_HIDE_BUBBLE_IMMEDIATELY = 4;
    private static final int WHAT_MESSAGE_PLAY_WAITING_ACTION = 5;
    private static final int WHAT_MESSAGE_CLEAR = 6;
    /**
     * Bundle keys that hideCalbeVelBubble fills and handleMessage reads back: abandon is stored as
     * the int 1 or 0, and the reason is stored as a log string.
     */
    private static final String KEY_BUBBLE_HIDE_REASON = "key_bubble_hide_reason";
    private static final String KEY_BUBBLE_ABANDON = "key_bubble_abandon";

    /**
     * Compared with startsWith only in the avatar-list click listener, where a match sends the
     * click to the visitor page jump instead of the browser helper.
     */
    private static final String SCHEME_PREFIX_VISITOR = "mqzone://arouse/visitor";

    private static final String TAG = "WidgetAImanager_CalbeVelBubble";
    /**
     * Bubble types, compared against ContentInfo.mType and BubbleRecord.mType. showBubbleInner
     * copies CellWAContentInfo.iContentType straight into mType, so these values share that
     * field's numbering. initView logs any type outside this list and returns before positioning
     * the bubble.
     */
    public static final int BUBBLE_TYPE_NOMAL = 1;
    public static final int BUBBLE_TYPE_CHAT = 2;
    public static final int BUBBLE_TYPE_URL = 3;
    public static final int BUBBLE_TYPE_OPTION = 4;
    public static final int BUBBLE_TYPE_IMAGE = 5;
    public static final int BUBBLE_TYPE_FACE_IMAGE_LIST = 6;
    public static final int BUBBLE_TYPE_FRAME_ANI = 8;
    public static final int BUBBLE_TYPE_AVATAR_LIST = 9;
    public static final int BUBBLE_TYPE_COMMENT_IMAGE_LIST = 101;

    /**
     * Scene values for ContentInfo.scene. Outside chat, only the UGC interaction scene changes the
     * width limit, to UGC_BUBBLE_WDITH.
     */
    public static final int BUBBLE_SCENE_NORMAL = 0;
    public static final int BUBBLE_SCENE_UGC_INTERACTION = 1;

    /**
     * Pixel sizes worked out once in the constructor from the display metrics of that moment; a
     * later change in display size does not update them.
     */
    private final int displayH;
    private final int displayW;
    private final int DEFAULT_OFFSET_X;
    private final int DEFAULT_OFFSET_Y;
    /**
     * Width limits in pixels. On a 1080 px wide display at density 3, BUBBLE_WIDTH is 540,
     * UGC_BUBBLE_WDITH is 540 - 120 = 420 and QUICK_IMAGE_LIST_WIDTH is 540 + 210 = 750.
     */
    private final int BUBBLE_WIDTH;
    private final int UGC_BUBBLE_WDITH;
    private final int QUICK_IMAGE_LIST_WIDTH;

    /**
     * Parent that createView adds bubble views to and that clearInner and deletePetBubble remove
     * them from.
     */
    private FrameLayout mParent;

    /**
     * One record per model uin. A record and its view are created on the first show and reused
     * after that; only clearPetModel and clearInner drop records.
     */
    private HashMap<String, BubbleRecord> mBubbleRecordList = null;

    private Handler mHandler = null;
    private PlayCallback mPlayCallback = null;

    /**
     * Set when a frame-animation bubble is shown or markFrameAniIsRunning is called. Cleared by
     * showing any other type, by stopFrameAni for any record, and by clearInner.
     */
    private boolean isShowFrameAniFlag = false;

    /**
     * The parent must be non-null and must already have resources, because the display metrics are
     * read right away.
     */
    @TargetApi(3)
    public WABubble(final FrameLayout parent, final PlayCallback callback) {
        mParent = parent;
        // Bound to the main looper so that posts from any thread are handled on the UI thread, one
        // after another.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mPlayCallback = callback;
        mBubbleRecordList = new HashMap<String, WABubble.BubbleRecord>();

        displayH = mParent.getResources().getDisplayMetrics().heightPixels;
        displayW = mParent.getResources().getDisplayMetrics().widthPixels;

        DEFAULT_OFFSET_X = PetUtil.dip2px(43);
        DEFAULT_OFFSET_Y = PetUtil.dip2px(54);
        BUBBLE_WIDTH = displayW / 2;
        UGC_BUBBLE_WDITH = displayW / 2 - ViewUtils.dpToPx(40);
        QUICK_IMAGE_LIST_WIDTH = displayW / 2 + ViewUtils.dpToPx(70);
    }

    /**
     * Inflates the bubble layout, adds a WAChatImageView to qipao_container and attaches the whole
     * layout to mParent at once, so each new record adds one child to the parent even before it is
     * shown.
     */
    private ViewGroup createView() {
        QZLog.d(TAG, "createView");
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout viewlayout = (LinearLayout) LayoutInflater.from(mParent.getContext()).inflate(R.layout.qzone_qipao_layout, null);
        CellTextView textView = (CellTextView) viewlayout.findViewById(R.id.qipao_text);
        textView.setTextSize(PetUtil.getSpValue(16));
        // The text view is made non-clickable and non-long-clickable, so it takes no tap or long
        // press of its own; qipao_content gets its click listener in initView.
        textView.setClickable(false);
        textView.setLongclickable(false);
        LinearLayout qipaoContainer = (LinearLayout) viewlayout.findViewById(R.id.qipao_container);

        WAChatImageView image = new WAChatImageView(mParent.getContext());
        image.setAsyncDefaultImage(null);
        // The id lets initView find this image again with
        // findViewById(R.id.pet_normal_image_view).
        image.setId(R.id.pet_normal_image_view);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParam.gravity = Gravity.CENTER;
        image.setLayoutParams(imageParam);
        qipaoContainer.addView(image);

        viewlayout.setLayoutParams(params);
        // A clickable root consumes touches that land on the bubble, so they do not reach views
        // below it in the parent.
        viewlayout.setClickable(true);
        mParent.addView(viewlayout);

        return viewlayout;
    }

    /**
     * Builds a stand-alone AvatarImageView with the same id and wrap-content frame params; unlike
     * createView, it does not add the view to mParent.
     */
    private View createImageView() {
        AvatarImageView image = new AvatarImageView(mParent.getContext());
        image.setAsyncDefaultImage(null);
        image.setId(R.id.pet_normal_image_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(params);
        return image;
    }

    /**
     * Drops the request when the current scene value is 3, when the model's bound rect is empty,
     * or when the text is empty for a type that needs text; only normal, chat and URL bubbles need
     * text. info.ownerModel must be non-null, since its bound rect is read here.
     */
    void showPetBubble(ContentInfo info) {
        QZLog.d(TAG, "showCalbeVelBubble: type=" + info.mType + ", text=" + info.strText + "\uff0c url="
                + info.strUrl + ", reason=" + info.comFrom + ", model=" + info.ownerModel);


        if (WAManager.g().getCurScene() == 3 || (TextUtils.isEmpty(info.strText)
                && info.mType != BUBBLE_TYPE_OPTION && info.mType != BUBBLE_TYPE_IMAGE &&
                info.mType != BUBBLE_TYPE_FACE_IMAGE_LIST && info.mType != BUBBLE_TYPE_FRAME_ANI &&
                info.mType != BUBBLE_TYPE_AVATAR_LIST && info.mType != BUBBLE_TYPE_COMMENT_IMAGE_LIST)
                || info.ownerModel.getBoundRect().isEmpty()
                ) {
            return;
        }

        Message ms = mHandler.obtainMessage(WHAT_MESSAGE_SHOW_BUBBLE);
        ms.obj = info;
        // removeMessages by code alone removes the pending auto-hide of every record, not only
        // this model's, so a new show keeps any visible bubble up until that bubble's own next
        // timeout.
        mHandler.removeMessages(WHAT_MESSAGE_SHOW_TIMEOUT);
        mHandler.sendMessage(ms);
    }

    /**
     * Reuses the model's record if one exists; otherwise creates the view and record and stores
     * them before showing, so later hides and queries can find the bubble by uin.
     */
    private void handleShowBubble(final ContentInfo info) {
        if (mBubbleRecordList.containsKey(info.ownerModel.mUin)) {
            final BubbleRecord record = mBubbleRecordList.get(info.ownerModel.mUin);
            showBubbleInner(record, info);
        } else {
            final BubbleRecord record = new BubbleRecord();
            record.mView = createView();
            record.mModel = info.ownerModel;
            record.fromChat = info.fromChat;
            // showBubbleInner sets fromChat and showRight again, so these first values matter only
            // until that call.
            record.showRight = info.showRight;
            mBubbleRecordList.put(info.ownerModel.mUin, record);
            showBubbleInner(record, info);
        }
    }

    public boolean isRunningFrameAni() {
        return isShowFrameAniFlag;
    }

    public void markFrameAniIsRunning() {
        isShowFrameAniFlag = true;
    }

    /**
     * Copies one ContentInfo into the record, builds the view, shows it and schedules the
     * auto-hide. It is reached from handleShowBubble and again from option menu clicks, always on
     * the main thread.
     */
    private void showBubbleInner(final BubbleRecord record, final ContentInfo info) {
        record.fromChat = info.fromChat;
        // Option chains load their action set only on the first step. After that the cached
        // mOptionData and mCurIndex carry the chain forward, so a later option show for the same
        // model resumes where it stopped.
        if (info.mType == BUBBLE_TYPE_OPTION) {
            if (record.mOptionData == null) {
                final CellWAActionSet set = record.mModel.mData.getStoryEventActions(info.mStoryEventID);
                if (set == null || set.vecActionInfo == null || set.vecActionInfo.size() <= 0) {
                    // An empty or missing action set clears the cache and returns before anything
                    // is shown, so the record keeps its earlier visibility.
                    clearOptionCache(record, "data is empty");

                    QZLog.e(TAG, "showBubbleInner: option data is null");
                    return;
                }
                record.mCurIndex = 0;
                record.mOptionData = set;
                record.mStoryEventId = info.mStoryEventID;

                final WAModel model = record.mModel;
                WAReport.g().report(model, WAManager.g().getActionType(), "203", "1", "");
            }

            // The current step's content replaces the fields of info, so the rest of this method
            // treats the step like ordinary single content.
            final ArrayList<CellWAActionInfo> data = record.mOptionData.vecActionInfo;
            final CellWAContentInfo content = data.get(record.mCurIndex).stContentInfo;

            // The step's action is played before the bubble is laid out, using the same index that
            // supplies the content.
            mPlayCallback.playAction(record.mModel, data.get(record.mCurIndex));

            info.mType = content.iContentType;
            info.strText = content.strText;
            info.strUrl = content.strUrl;
            info.mDuration = content.iStayTimeMs;
            info.relationChain = content.relationChain;
            info.strTrace = data.get(record.mCurIndex).strTrace;

            // When the current step is no longer an option, the chain ends here and its cache is
            // cleared. For example, in a set of three actions where index 2 has type 1, reaching
            // index 2 shows a normal bubble and drops the set. An option step with no choices is
            // turned into a normal bubble, so initView never builds an empty menu.
            if (info.mType != BUBBLE_TYPE_OPTION) {
                clearOptionCache(record, "option type chang");
                QZLog.d(TAG, "showBubbleInner: option bubble change to other type");
            } else if (content.vecChoice == null || content.vecChoice.size() < 1) {
                info.mType = BUBBLE_TYPE_NOMAL;
                QZLog.d(TAG, "showBubbleInner: choice data is null, so change to normal type");
            }
        }

        final RectF rect = record.mModel.getBoundRect();
        // A copy of the bound rect at show time. isPetInDownRect and both animations read it, so
        // pivots and backgrounds follow where the pet was when the bubble appeared.
        record.mPetRect.set(rect);
        record.mContent = info.strText;
        record.mUrl = info.strUrl;
        record.strTrace = info.strTrace;
        record.mType = info.mType;
        record.mImageFile = info.image;
        record.showRight = info.showRight;
        record.mLstFaceFile = info.lstFaceImage;
        record.relationChain = info.relationChain;
        record.animationDrawable = info.animationDrawable;


        // Read once and passed to initView for width, clamping and height reporting; the timeout
        // check below asks WAManager again.
        boolean chatting = WAManager.g().isChatting();
        initView(record, chatting, info.scene, info.showRight);

        // The record is marked visible before the grow-in animation starts, so visibility queries
        // report true during the animation.
        record.mVisible = true;
        record.mView.setVisibility(View.VISIBLE);
        playShowAnim(record);

        QZLog.d(TAG, "showBubbleInner: duration=" + info.mDuration + " showright:"
                + info.showRight);
        // The auto-hide is scheduled only outside chat and only for a positive duration;
        // ContentInfo defaults to 4000. The message carries the record, and handleMessage turns it
        // into a hide that abandons only a cached option chain.
        if (!WAManager.g().isChatting() && info.mDuration > 0) {
            Message message = mHandler.obtainMessage(WHAT_MESSAGE_SHOW_TIMEOUT);
            message.obj = record;
            mHandler.sendMessageDelayed(message, info.mDuration);
        }

        // URL and frame-animation bubbles send their own show reports. The frame-animation flag
        // follows the type just shown.
        if (info.mType == BUBBLE_TYPE_URL) {
            final WAModel model = record.mModel;
            WAReport.g().report(model, WAManager.g().getActionType(), "202", "1", "");
            isShowFrameAniFlag = false;
        } else if (info.mType == BUBBLE_TYPE_FRAME_ANI) {
            WAReport.g().report(record.mModel, WAManager.g().getActionType(), "215", "1", "");
            isShowFrameAniFlag = true;
        } else {
            isShowFrameAniFlag = false;
        }

    }

    /**
     * Hides and recycles every face image in the container.
     */
    private void hideAllFaceImage(final View avatarContainer) {
        if (avatarContainer != null) {
            // Only WAChatImageView children are hidden. The views stay in the layout so that
            // getFaceImageView can reuse them by index, and a longer earlier list leaves no stale
            // images when the next list is shorter.
            for (int index = 0; index < ((ViewGroup) avatarContainer).getChildCount(); index++) {
                View v = ((ViewGroup) avatarContainer).getChildAt(index);
                if (v != null && v instanceof WAChatImageView) {
                    v.setVisibility(View.GONE);
                    ((WAChatImageView) v).recycled();
                    ((WAChatImageView) v).loadAvatarByUrl(null);
                }
            }
        }
    }

    /**
     * Returns the face image view at the given index, or null.
     */
    private WAChatImageView getFaceImageView(View faceImageParent, int index) {
        if (faceImageParent != null) {
            // ViewGroup.getChildAt returns null past the last child, so a new index yields null
            // and the caller creates and adds a view for it.
            View v = ((ViewGroup) faceImageParent).getChildAt(index);
            if (v != null && v instanceof WAChatImageView) {
                return (WAChatImageView) v;
            }
        }
        return null;
    }

    /**
     * Resets every optional part of the reused view to GONE, then shows the parts for record.mType
     * and works out a width limit. It then measures the view, places it with setX and setY, and
     * sets the click listener for the type. It must run before playShowAnim, which uses the
     * measured size for its pivots.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView(final BubbleRecord record, boolean chatting, int scene, boolean isBubbleRight) {
        final boolean inDownRect = isPetInDownRect(record);

        ViewGroup containerView = record.mView;
        CellTextView textView = (CellTextView) containerView.findViewById(R.id.qipao_text);
        textView.setRichText(record.mContent);
        textView.setTextSize(PetUtil.getSpValue(16));
        textView.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));

        int width;
        // In chat the limit is the pet's x position minus 97 dp. At density 3 with posX 900, the
        // limit is 900 - 240 - 51 = 609 px.
        if (chatting) {
            width = (int) (record.mModel.getPosX() - PetUtil.dip2px(40) * 2 - PetUtil.dip2px(17));
        } else {
            if (scene == BUBBLE_SCENE_UGC_INTERACTION) {
                width = UGC_BUBBLE_WDITH; // scene == BUBBLE_SCENE_UGC_INTERACTION
            } else {
                if (record.mType == BUBBLE_TYPE_FACE_IMAGE_LIST) {
                    width = QUICK_IMAGE_LIST_WIDTH;
                } else {
                    width = BUBBLE_WIDTH;
                }
            }
        }
        LinearLayout qipaoContent = (LinearLayout) containerView.findViewById(R.id.qipao_content);
        qipaoContent.setVisibility(View.VISIBLE);
        ImageView qipaoIcon = (ImageView) containerView.findViewById(R.id.qipao_icon);
        qipaoIcon.setVisibility(View.GONE);
        LinearLayout qipaoMenu = (LinearLayout) containerView.findViewById(R.id.qipao_menu);
        qipaoMenu.setVisibility(View.GONE);
        RelativeLayout qipaoFaceLayout = (RelativeLayout) containerView.findViewById(R.id.qipao_face_list);
        qipaoFaceLayout.setVisibility(View.GONE);
        WAChatImageView image = (WAChatImageView) containerView.findViewById(R.id.pet_normal_image_view);
        image.setVisibility(View.GONE);
        AvatarListView avatarListView = (AvatarListView) containerView.findViewById(R.id.avatar_view);
        avatarListView.setVisibility(View.GONE);
        ImageView qipaoFrameAni = (ImageView) containerView.findViewById(R.id.qipao_frame_ani);
        qipaoFrameAni.setVisibility(View.GONE);

        // Menu items from the previous option step are removed, so the items for each step do not
        // pile up in the reused menu.
        if (qipaoMenu.getChildCount() > 0) {
            qipaoMenu.removeAllViews();
        }

        hideAllFaceImage(qipaoFaceLayout);

        int imageTotalWidth = 0;
        // Text-based types share the text view. Their background depends on the side the bubble
        // opens to and on whether the pet is in the lower half or in chat.
        if (record.mType == BUBBLE_TYPE_NOMAL
                || record.mType == BUBBLE_TYPE_CHAT
                || record.mType == BUBBLE_TYPE_URL
                || record.mType == BUBBLE_TYPE_FACE_IMAGE_LIST
                || record.mType == BUBBLE_TYPE_COMMENT_IMAGE_LIST
        ) {
            textView.setVisibility(View.VISIBLE);
            if (isBubbleRight) {
                if (inDownRect) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom_right);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top_right);
                }
            } else {
                // On the left side a comment image list always uses the quick comment bottom
                // background, whatever the pet's position.
                if (record.mType == BUBBLE_TYPE_COMMENT_IMAGE_LIST) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_quick_comment_bottom);
                } else {
                    if (inDownRect) {
                        if (record.mType == BUBBLE_TYPE_FACE_IMAGE_LIST) {
                            qipaoContent.setBackgroundResource(R.drawable.qz_bubble_quick_comment_bottom);
                        } else {
                            qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom);
                        }
                    } else {
                        if (record.mType == BUBBLE_TYPE_FACE_IMAGE_LIST) {
                            qipaoContent.setBackgroundResource(R.drawable.qz_bubble_quick_comment_top);
                        } else {
                            qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top);
                        }
                    }
                }
            }
            if (record.mType == BUBBLE_TYPE_URL) {
                qipaoIcon.setImageResource(R.drawable.qz_bubble_url_icon);
                qipaoIcon.setVisibility(View.VISIBLE);
            } else if (record.mType == BUBBLE_TYPE_CHAT) {
                qipaoIcon.setImageResource(R.drawable.qz_bubble_chat_icon);
                qipaoIcon.setVisibility(View.VISIBLE);
            } else if (record.mType == BUBBLE_TYPE_COMMENT_IMAGE_LIST) {
                textView.setTextColor(Color.argb(0xFF, 0xF5, 0x6C, 0x46));
                textView.setTextSize(PetUtil.getSpValue(15));

                if (record.mLstFaceFile != null && record.mLstFaceFile.size() > 0) {
                    qipaoFaceLayout.setVisibility(View.VISIBLE);
                    // Each face image reuses the child at the same index or adds a new one; the
                    // view's id is 100 plus its index in the list.
                    for (int i = 0; i < record.mLstFaceFile.size(); i++) {
                        final CellWAFile file = record.mLstFaceFile.get(i);
                        if (file == null) {
                            continue;
                        }
                        WAChatImageView view = getFaceImageView(qipaoFaceLayout, i);
                        if (view == null) {
                            view = new WAChatImageView(mParent.getContext());
                            view.setAsyncDefaultImage(null);
                            qipaoFaceLayout.addView(view);
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            // Each listener keeps its own lastClickTime, so repeat taps are
                            // limited per view. Taps at 0 ms and 600 ms give one accepted click; a
                            // third tap at 1200 ms is accepted.
                            public static final int MIN_CLICK_DELAY_TIME = 1000;
                            private long lastClickTime = 0;

                            @Override
                            public void onClick(View v) {
                                long curTime = System.currentTimeMillis();
                                if (curTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                                    lastClickTime = curTime;
                                    if (v == null || !(v instanceof WAChatImageView))
                                        return;
                                    WAChatImageView controlV = ((WAChatImageView) v);
                                    String url = controlV.getUrl();
                                    String localPath = controlV.getImageFilePath();
                                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath)) {
                                        if (record.mModel != null) {
                                        }
                                    }
                                }
                            }
                        });
                        // PetUtil fits the dp size into its limits; isScaled picks the bubble
                        // shape over the plain rect for static images.
                        PetUtil.ImageSize finalSize = PetUtil.getFaceImageSizeInConstraint(
                                ViewUtils.dpToPx(file.iWidth),
                                ViewUtils.dpToPx(file.iHeight));
                        // The running width adds each image and its left margin, which is 0 for
                        // the first image and 2 dp for the rest. Three 100 px images at density 3
                        // give 100 + 100 + 6 + 100 + 6 = 312.
                        imageTotalWidth += finalSize.width;
                        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
                                finalSize.width,
                                finalSize.height);
                        int leftMargin = ViewUtils.dpToPx(2);
                        if (i == 0) {
                            leftMargin = 0;
                        }
                        imageParam.leftMargin = leftMargin;
                        // Ids from 100 let each RIGHT_OF rule point at the previous image, so the
                        // images form one row inside the RelativeLayout.
                        view.setId(i + 100);
                        if (i > 0) {
                            imageParam.addRule(RelativeLayout.RIGHT_OF, i - 1 + 100);
                        }
                        imageTotalWidth += leftMargin;

                        view.setLayoutParams(imageParam);
                        view.setImageSize(finalSize.width, finalSize.height);

                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        view.setVisibility(View.VISIBLE);

                        // File type 13 is loaded through setAsynGifImage with the rect shape;
                        // every other type goes through loadAvatarByUrl.
                        if (file.iFileType == 13) {
                            view.setRect();
                            view.setAsynGifImage(file.strUrl);
                        } else {
                            if (finalSize.isScaled) {
                                view.setBubble();
                            } else {
                                view.setRect();
                            }
                            view.loadAvatarByUrl(file.strUrl);
                        }
                    }
                    // The width limit grows to the image row, so the text max width set later is
                    // never narrower than the images.
                    if (width < imageTotalWidth) {
                        width = imageTotalWidth;
                    }
                }

            } else if (record.mType == BUBBLE_TYPE_FACE_IMAGE_LIST) {
                textView.setTextColor(Color.argb(0xFF, 0xF5, 0x6C, 0x46));
                textView.setTextSize(PetUtil.getSpValue(15));

                // Face lists are laid out in two passes. The first pass sizes the images without
                // margins; the second spreads images after the first across the width limit.
                if (record.mLstFaceFile != null && record.mLstFaceFile.size() > 0) {
                    qipaoFaceLayout.setVisibility(View.VISIBLE);
                    int cnt = record.mLstFaceFile.size();
                    for (int i = 0; i < cnt; i++) {
                        final CellWAFile file = record.mLstFaceFile.get(i);
                        if (file == null) {
                            continue;
                        }
                        WAChatImageView view = getFaceImageView(qipaoFaceLayout, i);
                        if (view == null) {
                            view = new WAChatImageView(mParent.getContext());
                            view.setAsyncDefaultImage(null);
                            qipaoFaceLayout.addView(view);
                        }

                        view.setOnClickListener(new View.OnClickListener() {
                            public static final int MIN_CLICK_DELAY_TIME = 1000;
                            private long lastClickTime = 0;

                            @Override
                            public void onClick(View v) {
                                long curTime = System.currentTimeMillis();
                                if ((curTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                                    lastClickTime = curTime;
                                    if (v == null || !(v instanceof WAChatImageView)) {
                                        return;
                                    }
                                    WAChatImageView controlV = ((WAChatImageView) v);
                                    String url = controlV.getUrl();
                                    String localPath = controlV.getImageFilePath();
                                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath)) {
                                        if (record.mModel != null) {
                                            record.mModel.getFeedsQuickCommentViewInfo();
                                        }
                                    }
                                }
                            }
                        });

                        PetUtil.ImageSize finalSize = PetUtil.getFaceImageSizeInConstraint(ViewUtils.dpToPx(file.iWidth), ViewUtils.dpToPx(file.iHeight));
                        imageTotalWidth += finalSize.width;
                        int width1 = finalSize.width;
                        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(finalSize.width, finalSize.height);

                        view.setId(i + 100);
                        view.setLayoutParams(imageParam);
                        view.setImageSize(finalSize.width, finalSize.height);
                        view.setVisibility(View.VISIBLE);

                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (file.iFileType == 13) {
                            view.setRect();
                            view.setAsynGifImage(file.strUrl);
                        } else {
                            if (finalSize.isScaled) {
                                view.setBubble();
                            } else {
                                view.setRect();
                            }
                            view.loadAvatarByUrl(file.strUrl);
                        }
                    }
                    // Spacing is the spare width divided by count + 1, with a floor of 2 dp. With
                    // a limit of 750 and three 200 px images, (750 - 600) / 4 = 37 px goes before
                    // the second and third images. With 800 px of images, the floor of 6 px
                    // applies, each gap is added to the total, and the limit grows to 812.
                    if (cnt > 1) {
                        int difWidth = width - imageTotalWidth;
                        int intervalWidth = difWidth / (cnt + 1);
                        if (intervalWidth < ViewUtils.dpToPx(2)) {
                            intervalWidth = ViewUtils.dpToPx(2);
                        }
                        for (int i = 1; i < cnt; i++) {
                            WAChatImageView view = getFaceImageView(qipaoFaceLayout, i);
                            if (view != null) {
                                if (view.getLayoutParams() != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                    params.addRule(RelativeLayout.RIGHT_OF, i - 1 + 100);
                                    params.leftMargin = intervalWidth;
                                    if (difWidth < 0) {
                                        imageTotalWidth += intervalWidth;
                                    }
                                }
                            }
                        }
                        if (imageTotalWidth > width) {
                            width = imageTotalWidth;
                        }
                    }
                }
            }
        } else if (record.mType == BUBBLE_TYPE_OPTION) {
            // The lower-half check comes first, so the left and right option backgrounds apply
            // only when the pet is in the upper half and not in chat.
            if (inDownRect) {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_select_bottom_up);
            } else {
                if (isBubbleRight) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_select_top_up_right);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_select_top_up_left);
                }
            }

            // Reaching this branch means showBubbleInner kept the option type, which needs a
            // cached set and at least one choice at mCurIndex, so neither read below can be empty.
            final ArrayList<CellWAActionInfo> data = record.mOptionData.vecActionInfo;
            final CellWAContentInfo content = data.get(record.mCurIndex).stContentInfo;
            record.mContent = content.strText;
            record.mUrl = content.strUrl;

            final int num = content.vecChoice.size();
            for (int i = 0; i < num; i++) {
                final CellWAChoiceInfo itemInfo = content.vecChoice.get(i);
                TextView item = getMenuItem(containerView.getContext(), record);
                item.setText(itemInfo.strText);
                // The boxed iNextIndex is stored as the tag; the listener from getMenuItem unboxes
                // it to choose the next step.
                item.setTag(itemInfo.iNextIndex);
                qipaoMenu.addView(item);

                // The last item gets the rounded end background that matches the bubble's
                // direction; every other item gets the middle background.
                if (i == (num - 1)) {
                    if (inDownRect) {
                        item.setBackgroundDrawable(containerView.getContext().getResources().getDrawable(R.drawable.qz_select_bottom_down));
                    } else {
                        item.setBackgroundDrawable(containerView.getContext().getResources().getDrawable(R.drawable.qz_select_top_down));
                    }
                } else {
                    item.setBackgroundDrawable(containerView.getContext().getResources().getDrawable(R.drawable.qz_select_mid));
                }

            }
            qipaoMenu.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else if (record.mType == BUBBLE_TYPE_IMAGE) {
            image.setVisibility(View.VISIBLE);
            qipaoContent.setVisibility(View.GONE);
            qipaoIcon.setVisibility(View.GONE);
            if (record.mImageFile != null && !TextUtils.isEmpty(record.mImageFile.strUrl)) {
                // The file's width and height are passed as they are here, while face images are
                // first converted with dpToPx.
                PetUtil.ImageSize finalSize = PetUtil.getChatImageSizeInConstraint(record.mImageFile.iWidth, record.mImageFile.iHeight);
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                        finalSize.width,
                        finalSize.height);
                imageParam.gravity = Gravity.BOTTOM;
                image.setLayoutParams(imageParam);
                image.setImageSize(finalSize.width, finalSize.height);
                if (record.mImageFile.iFileType == 13) {
                    image.setRect();
                    image.setAsynGifImage(record.mImageFile.strUrl);
                } else {
                    if (finalSize.isScaled) {
                        image.setBubble();
                    } else {
                        image.setRect();
                    }
                    image.loadAvatarByUrl(record.mImageFile.strUrl);
                }
            }
        } else if (record.mType == BUBBLE_TYPE_AVATAR_LIST) {
            if (isBubbleRight) {
                if (inDownRect) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom_right);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top_right);
                }
            } else {
                if (inDownRect) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top);
                }
            }

            // A null relation chain gives a null list and a total of 0. The view draws at most
            // four avatars, each with a 20 dp radius and a 25 dp horizontal offset.
            ArrayList<CellUserInfo> userInfos = null;
            int total = 0;
            if (record.relationChain != null) {
                userInfos = record.relationChain.vecFriInfo;
            }

            if (record.relationChain != null) {
                total = record.relationChain.iTotal;
            }

            qipaoContent.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            avatarListView.setVisibility(View.VISIBLE);
            avatarListView.setAvatarRadius(ViewUtils.dpToPx(20));
            avatarListView.setAvaterOffsetX(ViewUtils.dpToPx(25));
            avatarListView.setAvatarMaxNum(4);
            avatarListView.setAvatarData(userInfos, total);
            qipaoIcon.setImageResource(R.drawable.qz_bubble_url_icon);
            qipaoIcon.setVisibility(View.VISIBLE);
        } else if (record.mType == BUBBLE_TYPE_FRAME_ANI) {
            initFrameAniBubbleView(record);
        } else {
            // Unknown types return before measuring, positioning and listener setup, yet
            // showBubbleInner still makes the view visible afterwards with every optional part
            // GONE.
            QZLog.d(TAG, "initView: error bubble type");
            return;
        }

        // The text max width is the limit minus the background's horizontal padding; a 540 px
        // limit with 30 px padding on each side gives 480. Frame-animation bubbles clear the
        // background, so this step is skipped for them.
        final Rect qipaoContentRect = new Rect();
        Drawable qipaoBackground = qipaoContent.getBackground();
        if (qipaoBackground != null) {
            qipaoBackground.getPadding(qipaoContentRect);
            textView.setMaxWidth(width - qipaoContentRect.left - qipaoContentRect.right);
            QZLog.d(TAG, "initView: rect = " + qipaoContentRect);
        }

        // The anchor starts at the pet position, raised by 54 dp.
        float x = record.mModel.getPosX();
        float y = record.mModel.getPosY() - DEFAULT_OFFSET_Y;

        // Face lists anchor 9 dp left of the pet's rect. Comment lists anchor at the rect's left
        // edge, moved left by 6 dp per image plus 1 dp; three images at density 3 move it 57 px.
        // Other types move 43 dp toward the side the bubble opens to.
        if (record.mType == BUBBLE_TYPE_FACE_IMAGE_LIST) {
            x = record.mModel.getBoundRect().left - ViewUtils.dpToPx(9);
        } else if (record.mType == BUBBLE_TYPE_COMMENT_IMAGE_LIST) {
            x = record.mModel.getBoundRect().left;
            if (record.mLstFaceFile != null && record.mLstFaceFile.size() > 0) {
                x -= ViewUtils.dpToPx(6) * record.mLstFaceFile.size() + ViewUtils.dpToPx(1);
            }
        } else {
            if (isBubbleRight) {
                x = x + DEFAULT_OFFSET_X;
            } else {
                x = x - DEFAULT_OFFSET_X;
            }
        }


        // In chat the anchor stays at least 96 dp from the right edge; on a 1080 px display at
        // density 3, x is capped at 792.
        if (chatting) {
            if (displayW - x < PetUtil.dip2px(96)) {
                x = displayW - PetUtil.dip2px(96);
            }
        }

        // forceLayout makes measure recompute after the content change. The width is measured
        // AT_MOST the limit and the height is left unspecified.
        containerView.forceLayout();


        containerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int measureW = containerView.getMeasuredWidth();
        int measureH = containerView.getMeasuredHeight();

        QZLog.d(TAG, "showBubbleInner: measureW=" + measureW + ", measureH=" + measureH + ", posX=" + record.mModel.getPosX() + ", posY=" + record.mModel.getPosY());

        // For a left-opening bubble the anchor is its right edge, so it moves left by the measured
        // width. A result below 0 is set to 1 dp.
        if (!isBubbleRight) {
            x = x - measureW;
        }
        if (x < 0) {
            x = ViewUtils.dpToPx(1);
        }

        QZLog.e(TAG, "bubble measure, pos:" + record.mModel.getPosX() +
                " wdith:" + record.mModel.getBoundRect().width() + " measure width:" + measureW + " final x:" + x);

        // Comment lists sit fully above the pet, 12 dp higher. Frame animations are centred
        // between the pet's rect height and the image height; a 300 px rect and a 100 dp image at
        // density 3 give posY - 300 + 30. Other types in the lower half rise by their height minus
        // 10 dp, and upper-half bubbles hang down from y. The frame-animation case needs
        // mImageFile to be non-null.
        if (record.mType == BUBBLE_TYPE_COMMENT_IMAGE_LIST) {
            y = record.mModel.getPosY() - measureH - PetUtil.dip2px(12);
        } else if (record.mType == BUBBLE_TYPE_FRAME_ANI) {
            y = record.mModel.getPosY() - (record.mModel.getBoundRect().bottom - record.mModel.getBoundRect().top + PetUtil.dip2px(record.mImageFile.iHeight)) / 2 + PetUtil.dip2px(10);
        } else {
            if (inDownRect) {
                y -= (measureH - PetUtil.dip2px(10));
            }
        }

        containerView.setX(x);
        containerView.setY(y);

        if (chatting) {
            if (mPlayCallback != null) {
                // In chat the callback receives the vertical distance from the pet position to the
                // bubble's top.
                float bubbleRegionHeight = Math.abs(record.mModel.getPosY() - y);
                mPlayCallback.onPetBubbleShow(bubbleRegionHeight);
            }
        }

        // Types without a case leave listener null, and setting it clears whatever listener an
        // earlier type left on the reused qipao_content.
        OnClickListener listener = null;
        if (record.mType == BUBBLE_TYPE_CHAT) {
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat listener reads record.mUrl when tapped, so it uses the URL of
                    // whatever content the record holds at that time. The URL, avatar and frame
                    // cases capture the URL when initView runs.
                    final String url = record.mUrl;
                    // The hide is posted as a message, so it runs after this click handler
                    // returns.
                    hideCalbeVelBubble(record.mModel, true, "click chat bubble");
                    com.syteria.commoncode.module.calbevel.CalbeVelHelper.toBrower(WAManager.g().getAttachActivity(), url);
                    final WAModel model = record.mModel;
                    WAReport.g().report(model, WAManager.g().getActionType(), "202", "2", "");
                }
            };
        } else if (record.mType == BUBBLE_TYPE_URL) {
            final String url = record.mUrl;
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCalbeVelBubble(record.mModel, true, "click url bubble");
                    com.syteria.commoncode.module.calbevel.CalbeVelHelper.toBrower(WAManager.g().getAttachActivity(), url);

                    final WAModel model = record.mModel;
                    WAReport.g().report(model, WAManager.g().getActionType(), "202", "2", "");
                    WAReport.g().report(model.getUin(), record.strTrace, 1, null);
                }
            };
        } else if (record.mType == BUBBLE_TYPE_AVATAR_LIST) {
            final String url = record.mUrl;
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCalbeVelBubble(record.mModel, true, "click url bubble");
                    // The visitor page jump is used only when the URL has the visitor prefix and
                    // the environment supports that jump; otherwise the URL, which may be null,
                    // goes to the browser helper.
                    if (url != null && url.startsWith(SCHEME_PREFIX_VISITOR) &&
                            WAEnvPolicy.g().supportJumpToQzoneFeedsVisitor(WAEnvPolicy.g().getContext())) {
                        WAEnvPolicy.g().jumpQzoneVisitorpage(WAEnvPolicy.g().getContext(), WAEnvPolicy.g().getLoginUin());
                        QZLog.d(TAG, "jumpQzoneVisitorpage");
                    } else {
                        com.syteria.commoncode.module.calbevel.CalbeVelHelper.toBrower(WAManager.g().getAttachActivity(), url);
                        QZLog.d(TAG, "jumpH5Visitorpage");
                    }

                    final WAModel model = record.mModel;
                    WAReport.g().report(model, WAManager.g().getActionType(), "202", "2", "");
                    WAReport.g().report(model.getUin(), record.strTrace, 1, null);
                }
            };
        } else if (record.mType == BUBBLE_TYPE_FRAME_ANI) {
            final String url = record.mUrl;
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCalbeVelBubble(record.mModel, true, "click frame ani bubble");
                    com.syteria.commoncode.module.calbevel.CalbeVelHelper.toBrower(WAManager.g().getAttachActivity(), url);

                    final WAModel model = record.mModel;
                    WAReport.g().report(model, WAManager.g().getActionType(), "215", "2", "");
                }
            };
            // The frame view gets its own listener only for this type. For other types it keeps
            // its old listener, but initView has already set the view GONE.
            qipaoFrameAni.setOnClickListener(listener);
        }

        qipaoContent.setOnClickListener(listener);

        QZLog.d(TAG, "initView: record=" + record);
    }


    /**
     * Clears and hides the text bubble background, then shows the frame view sized in dp from
     * mImageFile and starts the drawable. With no drawable, nothing new is shown, and a drawable
     * needs mImageFile to be non-null.
     */
    private void initFrameAniBubbleView(BubbleRecord record) {
        ViewGroup containerView = record.mView;
        LinearLayout qipaoContent = (LinearLayout) containerView.findViewById(R.id.qipao_content);
        qipaoContent.setBackgroundResource(0);
        qipaoContent.setVisibility(View.GONE);

        ImageView qipaoFrameAni = (ImageView) containerView.findViewById(R.id.qipao_frame_ani);
        if (record.animationDrawable != null) {
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                    PetUtil.dip2px(record.mImageFile.iWidth),
                    PetUtil.dip2px(record.mImageFile.iHeight));
            imageParam.gravity = Gravity.CENTER;
            qipaoFrameAni.setLayoutParams(imageParam);
            qipaoFrameAni.setVisibility(View.VISIBLE);
            qipaoFrameAni.setImageDrawable(record.animationDrawable);
            record.animationDrawable.start();
        }
    }


    /**
     * True when the rect centre lies below half the display height, or always while chatting. With
     * a 2000 px display, a centre at 1200 gives true.
     */
    private boolean isPetInDownRect(final BubbleRecord record) {
        return record.mPetRect.centerY() > displayH / 2 || WAManager.g().isChatting();
    }


    /**
     * Builds one full-width option item whose click moves the record's option chain.
     */
    private TextView getMenuItem(final Context context, final BubbleRecord record) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
        item.setLayoutParams(params);
        item.setClickable(true);
        item.setMaxWidth(BUBBLE_WIDTH);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving from one option step to another plays its action inside showBubbleInner's
                // option branch. A final non-option step clears the cache first, which skips that
                // branch, so its action is played here instead.
                final int next = (Integer) v.getTag();
                if (record.mOptionData == null) {
                    return;
                }
                final ArrayList<CellWAActionInfo> data = record.mOptionData.vecActionInfo;
                // With three actions, a next of 2 shows that step, while 3 or -1 ends the chain,
                // clears the cache and hides the bubble directly on this thread.
                if (next >= 0 && next <= data.size() - 1) {
                    QZLog.d(TAG, "option click, show next bubble, next = " + next);

                    final CellWAContentInfo content = data.get(next).stContentInfo;
                    record.mCurIndex = next;

                    if (content.iContentType != BUBBLE_TYPE_OPTION) {
                        mPlayCallback.playAction(record.mModel, data.get(next));
                        clearOptionCache(record, "last one");
                    }

                    // A null model returns before the click reports; the out-of-range path reads
                    // the model without this check.
                    if (record.mModel == null) {
                        return;
                    }
                    final ContentInfo info = ContentInfo.createFrom(content);
                    info.ownerModel = record.mModel;
                    info.comFrom = "show story continue";
                    info.showRight = record.mModel.checkBubbleShowRight();
                    showBubbleInner(record, info);
                } else {
                    QZLog.d(TAG, "option click, bubble finish, next = " + next);
                    clearOptionCache(record, "next is invalid");
                    handleHidePetBubble(record.mModel, true, "option bubble finish");
                }

                final WAModel model = record.mModel;
                WAReport.g().report(model, WAManager.g().getActionType(), "203", "2", "");
                WAReport.g().report(model.getUin(), record.strTrace, 1, null);
            }
        });
        return item;
    }

    /**
     * Posts the command; handleMessage ignores a null command, and the command's model,
     * withoutAnim and pendingTask drive handlePetBubbleImmediately.
     */
    public void hidePetBubbleImmediately(final HideBubbleCommand hideBubbleCommand) {
        Message message = mHandler.obtainMessage(WHAT_MESSAGE_HIDE_BUBBLE_IMMEDIATELY);
        message.obj = hideBubbleCommand;
        mHandler.sendMessage(message);
    }

    /**
     * Unlike isPetBubbleVisible, this accepts a null model and returns false for it.
     */
    public boolean getModelBubbleVisiable(final WAModel model) {
        boolean yes = false;
        if (model != null) {
            BubbleRecord record = mBubbleRecordList.get(model.mUin);

            if (record != null) {
                yes = record.mVisible;
            }
        }
        return yes;
    }

    /**
     * A null model affects every visible bubble. withoutAnim hides at once: for a single model it
     * always calls onPetBubbleHided, while for all bubbles it does so only in chat. pendingTask
     * runs after the hides, but only when at least one record exists; with no records it never
     * runs.
     */
    private void handlePetBubbleImmediately(final WAModel model, final boolean withoutAnim, final Runnable pendingTask) {
        QZLog.d(TAG, "handleCalbeVelBubbleImmediately: " + model);
        if (mBubbleRecordList.size() > 0) {
            if (model == null) {
                Iterator<HashMap.Entry<String, BubbleRecord>> iterator = mBubbleRecordList.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, BubbleRecord> entry = iterator.next();
                    final String key = entry.getKey();
                    BubbleRecord record = mBubbleRecordList.get(key);

                    if (record.mVisible) {
                        if (withoutAnim) {
                            stopFrameAni(record);
                            record.mVisible = false;
                            record.mView.setVisibility(View.INVISIBLE);
                            QZLog.d(TAG, "handleCalbeVelBubbleImmediately: hide all");
                            if (WAManager.g().isChatting()) {
                                mPlayCallback.onPetBubbleHided(record);
                            }
                        } else {
                            playDismissAnim(record);
                        }
                    }
                }
            } else {
                if (mBubbleRecordList.containsKey(model.mUin)) {
                    BubbleRecord record = mBubbleRecordList.get(model.mUin);

                    if (record.mVisible) {
                        if (withoutAnim) {
                            stopFrameAni(record);
                            record.mVisible = false;
                            record.mView.setVisibility(View.INVISIBLE);
                            mParent.removeView(record.mImageView);
                            QZLog.d(TAG, "handleCalbeVelBubbleImmediately: hide " + model);
                            mPlayCallback.onPetBubbleHided(record);
                        } else {
                            if (record.mVisible) {
                                playDismissAnim(record);
                            }
                        }
                    }
                }
            }
            if (pendingTask != null) {
                pendingTask.run();
            }
        }
    }

    /**
     * Clears the frame-animation flag for any record. It stops and drops the drawable only when it
     * is running, so a later show needs a fresh drawable from its ContentInfo.
     */
    private void stopFrameAni(BubbleRecord record) {
        isShowFrameAniFlag = false;
        if (null != record && record.mType == BUBBLE_TYPE_FRAME_ANI) {
            try {
                AnimationDrawable animationDrawable = record.animationDrawable;

                if (null != animationDrawable && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    record.animationDrawable = null;
                    QZLog.d(TAG, "animationDrawable.stop()");
                }
            } catch (Exception e) {
                QZLog.e(TAG, e.getStackTrace().toString());
            }
        }
    }

    /**
     * Posts the hide, so it runs after any show already posted. A null model hides all bubbles,
     * and abandon decides whether option chains are discarded.
     */
    public void hideCalbeVelBubble(final WAModel model, final boolean abandon, final String reason) {
        Message message = mHandler.obtainMessage(WHAT_MESSAGE_HIDE_BUBBLE);
        message.obj = model;
        message.getData().putInt(KEY_BUBBLE_ABANDON, abandon ? 1 : 0);
        message.getData().putString(KEY_BUBBLE_HIDE_REASON, reason);

        mHandler.sendMessage(message);
    }


    /**
     * In chat the bubble is hidden at once; otherwise playDismissAnim hides it when the animation
     * ends. Only abandon clears an option cache, so a non-abandoning hide keeps the chain and
     * canContineShowOptions stays true for the next option show.
     */
    private void handleHidePetBubble(final WAModel model, final boolean abandon, final String reason) {
        QZLog.d(TAG, "hideCalbeVelBubble: abandon = " + abandon + ", reason = " + reason + ", mode=" + model);
        if (mBubbleRecordList.size() > 0) {
            if (model == null) {
                Iterator<HashMap.Entry<String, BubbleRecord>> iterator = mBubbleRecordList.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, BubbleRecord> entry = iterator.next();
                    final String key = entry.getKey();
                    BubbleRecord record = mBubbleRecordList.get(key);
                    if (record.mVisible) {
                        if (WAManager.g().isChatting()) {
                            stopFrameAni(record);
                            record.mVisible = false;
                            record.mView.setVisibility(View.INVISIBLE);
                        } else {
                            playDismissAnim(record);
                        }

                        if (abandon && record.mType == BUBBLE_TYPE_OPTION && record.mOptionData != null) {
                            clearOptionCache(record, "hide all bubble");
                            QZLog.d(TAG, "hide bubble, abandon option bubble");
                        }
                        QZLog.d(TAG, "hide bubble, name = " + model);

                    }
                }
            } else {
                if (mBubbleRecordList.containsKey(model.mUin)) {
                    BubbleRecord record = mBubbleRecordList.get(model.mUin);
                    if (record.mVisible) {
                        if (WAManager.g().isChatting()) {
                            stopFrameAni(record);
                            record.mVisible = false;
                            record.mView.setVisibility(View.INVISIBLE);
                        } else {
                            playDismissAnim(record);
                        }
                        if (abandon && record.mType == BUBBLE_TYPE_OPTION && record.mOptionData != null) {
                            clearOptionCache(record, "hide bubble");
                            QZLog.d(TAG, "hide bubble, abandon option bubble");
                        }
                        QZLog.d(TAG, "hide bubble, name = " + model.mModelName + ", uin = " + model.mUin);
                    }
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_MESSAGE_SHOW_TIMEOUT: {
                // A timeout abandons only an option chain that is still cached. The record may
                // already be hidden by then, and handleHidePetBubble then does nothing because
                // mVisible is false.
                final BubbleRecord record = (BubbleRecord) msg.obj;
                handleHidePetBubble(record.mModel,
                        record.mType == BUBBLE_TYPE_OPTION && record.mOptionData != null, "time out");
                break;
            }
            case WHAT_MESSAGE_SHOW_BUBBLE: {
                final ContentInfo info = (ContentInfo) msg.obj;
                handleShowBubble(info);
                break;
            }
            case WHAT_MESSAGE_HIDE_BUBBLE: {
                WAModel hideModel = null;
                if (msg.obj != null) {
                    hideModel = (WAModel) msg.obj;
                }
                // Bundle.getInt returns 0 for a missing key, which reads as no abandon.
                final boolean abandon = msg.getData().getInt(KEY_BUBBLE_ABANDON) != 0;
                final String reason = msg.getData().getString(KEY_BUBBLE_HIDE_REASON);
                handleHidePetBubble(hideModel, abandon, reason);
                break;
            }
            case WHAT_MESSAGE_HIDE_BUBBLE_IMMEDIATELY: {
                HideBubbleCommand obj = null;
                if (msg.obj != null) {
                    obj = (HideBubbleCommand) msg.obj;
                }
                if (obj != null) {
                    handlePetBubbleImmediately(obj.model, obj.withoutAnim, obj.pendingTask);
                }
                break;
            }
            case WHAT_MESSAGE_CLEAR:
                clearInner();
                break;
        }

        return false;
    }

    /**
     * The model must be non-null, since its mUin is read without a check.
     */
    boolean isPetBubbleVisible(final WAModel model) {
        boolean canShow = false;
        if (mBubbleRecordList.containsKey(model.mUin)) {
            BubbleRecord record = mBubbleRecordList.get(model.mUin);
            canShow = record.mVisible;
        }
        return canShow;
    }

    /**
     * Stays true while the option set is cached, even after the bubble is hidden, until
     * clearOptionCache runs.
     */
    public boolean canContineShowOptions(final WAModel model) {
        boolean yes = false;
        if (mBubbleRecordList.containsKey(model.mUin)) {
            BubbleRecord record = mBubbleRecordList.get(model.mUin);
            yes = (record.mOptionData != null);
        }
        return yes;
    }

    /**
     * Returns -1 when the model has no record or after clearOptionCache. A record that never ran
     * an option chain still has its int default of 0.
     */
    public int getStoryEventId(final WAModel model) {
        int eventid = -1;
        if (mBubbleRecordList.containsKey(model.mUin)) {
            BubbleRecord record = mBubbleRecordList.get(model.mUin);
            eventid = record.mStoryEventId;
        }
        return eventid;
    }

    /**
     * True only while an option bubble is visible and its chain is still cached.
     */
    public boolean isShowOpetion(final WAModel model) {
        boolean yes = false;
        if (mBubbleRecordList.containsKey(model.mUin)) {
            BubbleRecord record = mBubbleRecordList.get(model.mUin);
            yes = record.mVisible && record.mType == BUBBLE_TYPE_OPTION && record.mOptionData != null;
        }
        return yes;
    }

    /**
     * Posts the clear, so it runs after every message queued before it.
     */
    public void clear() {
        mHandler.sendEmptyMessage(WHAT_MESSAGE_CLEAR);
    }

    /**
     * Removes each record's view, then, if more than one child is left, makes num passes that each
     * look at the first child and remove it unless it is a Cocos2dxGLSurfaceView. Dropping every
     * record means the next show creates new views.
     */
    public void clearInner() {
        for (final BubbleRecord record : mBubbleRecordList.values()) {
            mParent.removeView(record.mView);
        }
        int num = mParent.getChildCount();
        if ((num > 1)) {
            for (int i = 0; i < num; i++) {
                View view = mParent.getChildAt(0);
                if (view instanceof Cocos2dxGLSurfaceView) {
                    QZLog.e(TAG, "clear: contine, index=" + i);
                    continue;
                } else {
                    mParent.removeView(view);
                    QZLog.e(TAG, "clear: remove " + view);
                }
            }
        }
        isShowFrameAniFlag = false;
        mBubbleRecordList.clear();
        QZLog.d(TAG, "clear bubble views");
    }

    /**
     * Once the record is removed, the next show for this model creates a new record and view.
     */
    public void clearPetModel(final WAModel model) {
        deletePetBubble(model);
        mBubbleRecordList.remove(model.mUin);
    }

    /**
     * Acts only on a visible record with a view. It stops the frame animation, removes the view
     * from the parent, reports the hide in chat and clears a cached option chain.
     */
    private void deletePetBubble(final WAModel module) {
        QZLog.d(TAG, "deleteCalbeVelBubble, uin = " + module.mUin);

        final BubbleRecord record = mBubbleRecordList.get(module.mUin);
        if (record != null && record.mVisible && record.mView != null) {
            stopFrameAni(record);

            record.mVisible = false;
            record.mView.setVisibility(View.INVISIBLE);

            if (mParent != null) {
                mParent.removeView(record.mView);
            }
            if (WAManager.g().isChatting()) {
                mPlayCallback.onPetBubbleHided(record);
            }
            if (record.mType == BUBBLE_TYPE_OPTION && record.mOptionData != null) {
                clearOptionCache(record, "hide bubble");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void playDismissAnim(final BubbleRecord record) {
        // Cancelling the show set stops a grow-in that is still running. If a dismiss is already
        // running, no second one is started.
        record.showAnimatorSet.cancel();
        if (!record.hideAnimatorSet.isRunning()) {
            ObjectAnimator anim1 = null;
            ObjectAnimator anim2 = null;
            // Alpha goes from 1 to 0.2 and scale from 1 to 0.2 together over 100 ms. The view is
            // left at those values, and playShowAnim restores them to 1.
            anim1 = ObjectAnimator.ofFloat(record.mView, "alpha", 1f, 0.2f);
            anim1.setDuration(100);

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.2f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.2f);
            anim2 = ObjectAnimator.ofPropertyValuesHolder(record.mView, pvhX, pvhY);
            anim2.setDuration(100);

            final ViewGroup containerView = record.mView;


            // Right-opening bubbles shrink toward their left edge and left-opening ones toward
            // their right edge. Lower-half bubbles also shrink toward their bottom.
            if (record.showRight) {
                containerView.setPivotX(0);
            } else {
                containerView.setPivotX(containerView.getMeasuredWidth());
            }

            if (isPetInDownRect(record)) {
                containerView.setPivotY(containerView.getMeasuredHeight());
            } else {
                containerView.setPivotY(0);
            }

            // The shared set's listeners are replaced every time, so only this record's latest
            // hide callbacks run.
            record.hideAnimatorSet.removeAllListeners();
            record.hideAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    QZLog.d(TAG, "HideListener onAnimationStart: ");

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    QZLog.d(TAG, "HideListener onAnimationRepeat: ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    stopFrameAni(record);

                    record.mVisible = false;
                    record.mView.setVisibility(View.INVISIBLE);
                    // Outside chat, or for bubbles not started from chat, the end of the hide
                    // starts the model's queued actions with a delay value of 1500.
                    if (record.fromChat && WAManager.g().isChatting()) {
                        mPlayCallback.onPetBubbleHided(record);
                    } else {
                        if (record.mModel.mWaitingPlayActions.size() > 0) {
                            WAManager.g().playWaitingAction(record.mModel, 1500);
                        }
                    }

                    QZLog.d(TAG, "HideListener onAnimationEnd: ");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel from outside hides the view the same way but starts no queued
                    // actions; playShowAnim removes these listeners before it cancels.
                    stopFrameAni(record);
                    record.mVisible = false;
                    record.mView.setVisibility(View.INVISIBLE);
                    if (record.fromChat && WAManager.g().isChatting()) {
                        mPlayCallback.onPetBubbleHided(record);
                    }
                    QZLog.d(TAG, "HideListener onAnimationCancel: ");
                }
            });
            record.hideAnimatorSet.play(anim1).with(anim2);
            record.hideAnimatorSet.start();
        }
    }

    /**
     * Grows the bubble from 0.2 to full alpha and scale over 200 ms. The pivots use the size
     * measured in initView, so initView must run first.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void playShowAnim(final BubbleRecord record) {
        ObjectAnimator anim3 = null;
        ObjectAnimator anim4 = null;

        // A running dismiss is cancelled without its listeners, whose callbacks would set mVisible
        // to false and make the view INVISIBLE after showBubbleInner has set them.
        record.hideAnimatorSet.removeAllListeners();
        record.hideAnimatorSet.cancel();
        long dur = 200;
        final ViewGroup containerView = record.mView;

        if (record.showRight) {
            containerView.setPivotX(0);
        } else {
            containerView.setPivotX(containerView.getMeasuredWidth());
        }
        if (isPetInDownRect(record)) {
            containerView.setPivotY(containerView.getMeasuredHeight());
        } else {
            containerView.setPivotY(0);
        }

        anim3 = ObjectAnimator.ofFloat(containerView, "alpha", 0.2f, 1);
        anim3.setDuration(dur);
        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        anim4 = ObjectAnimator.ofPropertyValuesHolder(record.mView, pvhX1, pvhY1);
        anim4.setDuration(dur);
        record.showAnimatorSet.play(anim3).with(anim4);
        record.showAnimatorSet.start();

    }

    /**
     * Resets the chain and asks the model data to clear event actions with the value 3 and the
     * current story id, which must be read before it is reset to -1.
     */
    private void clearOptionCache(final BubbleRecord record, final String reason) {
        QZLog.d(TAG, "clearOptionCache, reason =" + reason + ", " + record);

        record.mCurIndex = 0;
        record.mOptionData = null;
        record.mModel.mData.clearEventActions(3, record.mStoryEventId);
        record.mStoryEventId = -1;
    }


    /**
     * Returns the record's last content, even while the bubble is hidden; null when the model is
     * null or has no record.
     */
    String getPetBubbleText(final WAModel model) {
        String text = null;
        if (model != null && mBubbleRecordList.containsKey(model.mUin)) {
            BubbleRecord record = mBubbleRecordList.get(model.mUin);
            text = record.mContent;
        }
        return text;
    }

    /**
     * Implemented by the caller: playAction runs each option step's action, onPetBubbleHided
     * reports instant and chat hides, and onPetBubbleShow receives the bubble height during chat.
     */
    interface PlayCallback {
        void playAction(WAModel model, CellWAActionInfo data);

        void onPetBubbleHided(BubbleRecord record);

        void onPetBubbleShow(float height);
    }

    public static class ContentInfo {
        /**
         * Defaults give a normal bubble that stays 4000 before its auto-hide and opens to the
         * right.
         */
        public int mType = 1;
        public int mDuration = 4000;
        public int scene = WABubble.BUBBLE_SCENE_NORMAL;
        public int mStoryEventID = -1;
        public boolean showAnyState = false;

        public boolean showRight = true;
        public boolean fromChat = false;

        public String comFrom = "";
        public WAModel ownerModel;
        public CellRelationChain relationChain;
        public String strText = "";
        public String strUrl = "";
        public String strTrace;
        public CellWAFile image = null;
        public AnimationDrawable animationDrawable = null;
        public ArrayList<CellWAFile> lstFaceImage = new ArrayList<CellWAFile>();

        /**
         * Builds content for one option step. Each file is wrapped in a new CellWAFile built from
         * the source, so image is never null here. The owner model, side, scene and trace are left
         * for the caller to set.
         */
        public static ContentInfo createFrom(final CellWAContentInfo info) {
            final ContentInfo contentInfo = new ContentInfo();

            contentInfo.mType = info.iContentType;
            contentInfo.mDuration = info.iStayTimeMs;

            contentInfo.strText = info.strText;
            contentInfo.strUrl = info.strUrl;
            contentInfo.image = new CellWAFile(info.stFile);
            contentInfo.animationDrawable = info.animationDrawable;
            if (info.lstFaceImage != null) {
                for (int index = 0; index < info.lstFaceImage.size(); index++) {
                    contentInfo.lstFaceImage.add(new CellWAFile(info.lstFaceImage.get(index)));
                }
            }
            if (info.relationChain != null) {
                contentInfo.relationChain = info.relationChain;
            }
            return contentInfo;
        }
    }

    /**
     * Inner class holding one model's bubble state; the listeners created in initView and
     * getMenuItem keep a reference to it.
     */
    class BubbleRecord {
        WAModel mModel;

        int mType;
        String mContent;
        String mUrl;
        String strTrace;

        CellWAFile mImageFile;
        CellWAActionSet mOptionData;
        ArrayList<CellWAFile> mLstFaceFile;

        CellRelationChain relationChain;

        boolean showRight = false;
        boolean fromChat = false;

        ViewGroup mView;
        View mImageView;

        /**
         * Created once per record and reused for every show and hide; only the hide set's
         * listeners are replaced.
         */
        AnimatorSet showAnimatorSet = null;
        AnimatorSet hideAnimatorSet = null;

        /**
         * mCurIndex indexes mOptionData.vecActionInfo, and mStoryEventId names the cached chain;
         * clearOptionCache resets them to 0 and -1.
         */
        int mCurIndex;
        int mStoryEventId;
        boolean mVisible = false;

        /**
         * Filled from the model's bound rect on each show and read by isPetInDownRect.
         */
        RectF mPetRect = new RectF();

        AnimationDrawable animationDrawable = null;

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        BubbleRecord() {
            showAnimatorSet = new AnimatorSet();
            hideAnimatorSet = new AnimatorSet();
        }

        /**
         * Log form of the record, used by the debug lines in initView and clearOptionCache.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("BubbleRecord")
                    .append(", visible=")
                    .append(mVisible)
                    .append(", rect=")
                    .append(mPetRect)
                    .append(", type=")
                    .append(mType)
                    .append(", text=")
                    .append(mContent)
                    .append(", url=")
                    .append(mUrl)
                    .append(", curindex=")
                    .append(mCurIndex)
                    .append(", storyid=")
                    .append(mStoryEventId)
                    .append(", ")
                    .append(mModel);

            return builder.toString();
        }
    }
}
