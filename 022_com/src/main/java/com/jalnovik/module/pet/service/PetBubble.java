/*
 * Shows, lays out, animates and hides speech bubbles beside on-screen pets, with one reusable
 * bubble view per pet keyed by the pet's mUin. Public entry points such as showPetBubble,
 * hidePetBubble, hidePetBubbleImmediately and clear only post messages to a Handler on the main
 * looper. handleMessage then calls the matching handle method, so all view and record changes run
 * on the main thread in posting order. showBubbleInner copies a ContentInfo into the pet's
 * BubbleRecord, initView builds and places the view for the bubble type, and playShowAnim or
 * playDismissAnim run the scale and alpha transitions. Option bubbles step through a chain of
 * CellPetActionInfo entries held in the record until a choice points outside the chain.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.PetHelper;
import com.syteria.petsdk.R;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.syteria.widget.CellTextView;
import com.jalnovik.module.pet.chat.ui.PetChatImageView;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetActionSet;
import com.jalnovik.module.pet.model.CellPetChoiceInfo;
import com.jalnovik.module.pet.model.CellPetContentInfo;
import com.jalnovik.module.pet.model.CellPetFile;
import com.jalnovik.module.pet.model.CellRelationChain;
import com.jalnovik.module.pet.model.CellUserInfo;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import com.jalnovik.module.pet.utils.PetUtil;
import com.jalnovik.module.pet.view.AvatarListView;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements Handler.Callback so the handler built in the constructor delivers every posted
 * message to handleMessage on the main looper.
 */
public class PetBubble implements Handler.Callback {
    /**
     * Values for ContentInfo.scene; initView gives scene 1 the narrower UGC_BUBBLE_WDITH.
     */
    public static final int BUBBLE_SCENE_NORMAL = 0;
    public static final int BUBBLE_SCENE_UGC_INTERACTION = 1;
    /**
     * Bubble type values held in ContentInfo.mType and BubbleRecord.mType. The code compares
     * against the literal numbers, so these constants and the literals must stay equal.
     */
    public static final int BUBBLE_TYPE_AVATAR_LIST = 9;
    public static final int BUBBLE_TYPE_CHAT = 2;
    public static final int BUBBLE_TYPE_COMMENT_IMAGE_LIST = 101;
    public static final int BUBBLE_TYPE_FACE_IMAGE_LIST = 7;
    public static final int BUBBLE_TYPE_FRAME_ANI = 8;
    public static final int BUBBLE_TYPE_IMAGE = 5;
    public static final int BUBBLE_TYPE_NOMAL = 1;
    public static final int BUBBLE_TYPE_OPTION = 4;
    public static final int BUBBLE_TYPE_URL = 3;
    /**
     * Bundle keys for hide messages; hidePetBubble and handleMessage write and read the same
     * strings as literals.
     */
    private static final String KEY_BUBBLE_ABANDON = "key_bubble_abandon";
    private static final String KEY_BUBBLE_HIDE_REASON = "key_bubble_hide_reason";
    private static final String SCHEME_PREFIX_VISITOR = "mqzone://arouse/visitor";
    private static final String TAG = "petmanager_PetBubble";
    /**
     * Handler message codes. handleMessage switches on the literal values, so each constant must
     * match its case; code 5 falls to the default branch and does nothing.
     */
    private static final int WHAT_MESSAGE_CLEAR = 6;
    private static final int WHAT_MESSAGE_HIDE_BUBBLE = 3;
    private static final int WHAT_MESSAGE_HIDE_BUBBLE_IMMEDIATELY = 4;
    private static final int WHAT_MESSAGE_PLAY_WAITING_ACTION = 5;
    private static final int WHAT_MESSAGE_SHOW_BUBBLE = 2;
    private static final int WHAT_MESSAGE_SHOW_TIMEOUT = 1;
    /**
     * Maximum bubble widths in pixels, fixed at construction from the screen width; the
     * constructor comment has a worked example.
     */
    private final int BUBBLE_WIDTH;
    /**
     * Horizontal and vertical gaps between the pet's position and the bubble anchor, converted
     * from dp once.
     */
    private final int DEFAULT_OFFSET_X = PetUtil.dip2px(43.0f);
    private final int DEFAULT_OFFSET_Y = PetUtil.dip2px(54.0f);
    /**
     * One record per pet, keyed by PetModel.mUin. A record and its view are reused for every later
     * bubble of that pet until clearPetModel or clearInner drops it.
     */
    private HashMap<String, BubbleRecord> mBubbleRecordList = null;
    private final int QUICK_IMAGE_LIST_WIDTH;
    private final int UGC_BUBBLE_WDITH;
    private final int displayH;
    private final int displayW;
    /**
     * Bound to the main looper, so the handle methods that touch records and views run on the main
     * thread.
     */
    private Handler mHandler = null;
    private FrameLayout mParent;
    private PlayCallback mPlayCallback = null;
    /**
     * True while a frame animation bubble is on screen. showBubbleInner sets it for type 8, and
     * stopFrameAni and clearInner reset it.
     */
    private boolean isShowFrameAniFlag = false;

    /**
     * Widths come from the screen width. On a 1080 px wide screen where 40 dp is 120 px and 70 dp
     * is 210 px, BUBBLE_WIDTH is 540, UGC_BUBBLE_WDITH is 540 - 120 = 420 and
     * QUICK_IMAGE_LIST_WIDTH is 540 + 210 = 750.
     */
    @TargetApi(3)
    public PetBubble(FrameLayout parent, PlayCallback callback) {
        this.mParent = parent;
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.mPlayCallback = callback;
        this.mBubbleRecordList = new HashMap<>();
        this.displayH = parent.getResources().getDisplayMetrics().heightPixels;
        this.displayW = parent.getResources().getDisplayMetrics().widthPixels;
        this.BUBBLE_WIDTH = this.displayW / 2;
        this.UGC_BUBBLE_WDITH = (this.displayW / 2) - ViewUtils.dpToPx(40.0f);
        this.QUICK_IMAGE_LIST_WIDTH = (this.displayW / 2) + ViewUtils.dpToPx(70.0f);
    }

    /**
     * Inflates the bubble layout, adds a PetChatImageView with id pet_normal_image_view to
     * qipao_container for image bubbles, and attaches the result to mParent at once with
     * wrap-content size. initView later finds every child by id, so the layout must contain each
     * id it looks up.
     */
    private ViewGroup createView() {
        QZLog.d(TAG, "createView");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        LinearLayout viewlayout = (LinearLayout) LayoutInflater.from(this.mParent.getContext()).inflate(R.layout.qzone_qipao_layout, (ViewGroup) null);
        CellTextView textView = (CellTextView) viewlayout.findViewById(R.id.qipao_text);
        textView.setTextSize(PetUtil.getSpValue(16.0f));
        // The text view is made non-clickable so taps reach qipao_content, which carries the
        // bubble's click listener.
        textView.setClickable(false);
        textView.setLongclickable(false);
        LinearLayout qipaoContainer = (LinearLayout) viewlayout.findViewById(R.id.qipao_container);
        PetChatImageView image = new PetChatImageView(this.mParent.getContext());
        image.setAsyncDefaultImage(null);
        image.setId(R.id.pet_normal_image_view);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(-2, -2);
        imageParam.gravity = 17;
        image.setLayoutParams(imageParam);
        qipaoContainer.addView(image);
        viewlayout.setLayoutParams(params);
        // The root is clickable, so it consumes taps on the bubble instead of passing them to
        // views behind it in mParent.
        viewlayout.setClickable(true);
        this.mParent.addView(viewlayout);
        return viewlayout;
    }

    /**
     * Builds a wrap-content AvatarImageView with the same id as the normal image view; unlike
     * createView it does not attach the view to mParent.
     */
    private View createImageView() {
        AvatarImageView image = new AvatarImageView(this.mParent.getContext());
        image.setAsyncDefaultImage(null);
        image.setId(R.id.pet_normal_image_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        image.setLayoutParams(params);
        return image;
    }

    /**
     * Posts a show request only when all of these hold: the current scene is not 3, the pet's
     * bound rect is non-empty, and the bubble either has type 4, 5, 7, 8, 9 or 101 or carries
     * non-empty text. Text types such as normal, chat and url with empty text are dropped here.
     * The real work runs later in handleShowBubble on the main looper.
     */
    void showPetBubble(ContentInfo info) {
        QZLog.d(TAG, "showPetBubble: type=" + info.mType + ", text=" + info.strText + "， url=" + info.strUrl + ", reason=" + info.comFrom + ", model=" + info.ownerModel);
        if (PetManager.g().getCurScene() != 3 && ((info.mType == 4 || info.mType == 5 || info.mType == 7 || info.mType == 8 || info.mType == 9 || info.mType == 101 || !TextUtils.isEmpty(info.strText)) && !info.ownerModel.getBoundRect().isEmpty())) {
            Message ms = this.mHandler.obtainMessage(2);
            ms.obj = info;
            this.mHandler.sendMessage(ms);
        }
    }

    /**
     * Reuses the pet's record when one exists. Otherwise it builds a view with createView, stores
     * the record under the pet's mUin and shows it. fromChat and showRight are set here and again
     * in showBubbleInner.
     */
    private void handleShowBubble(ContentInfo info) {
        if (this.mBubbleRecordList.containsKey(info.ownerModel.mUin)) {
            showBubbleInner(this.mBubbleRecordList.get(info.ownerModel.mUin), info);
            return;
        }
        BubbleRecord record = new BubbleRecord();
        record.mView = createView();
        record.mModel = info.ownerModel;
        record.fromChat = info.fromChat;
        record.showRight = info.showRight;
        this.mBubbleRecordList.put(info.ownerModel.mUin, record);
        showBubbleInner(record, info);
    }

    /**
     * Reports isShowFrameAniFlag, which stays true from a frame animation show until stopFrameAni
     * or clearInner.
     */
    public boolean isRunningFrameAni() {
        return this.isShowFrameAniFlag;
    }

    /**
     * Sets the flag without showing anything; the next showBubbleInner resets it unless that
     * bubble is type 8.
     */
    public void markFrameAniIsRunning() {
        this.isShowFrameAniFlag = true;
    }

    /**
     * Copies the request into the record, builds the view, makes it visible with the show
     * animation and, when not chatting with a positive duration, schedules a timeout hide. Option
     * requests are first resolved to the current step of the story chain, which may change the
     * type shown.
     */
    private void showBubbleInner(BubbleRecord record, ContentInfo info) {
        // A new bubble replaces this pet's current one, so its pending timeout hide is
        // cancelled first; otherwise it would hide the new bubble early.
        this.mHandler.removeMessages(1, record);
        record.fromChat = info.fromChat;
        // Option bubbles: on the first show the chain is loaded from the pet's story event actions
        // and the index starts at 0. On later shows, such as after a menu click, the cached chain
        // and mCurIndex are reused.
        if (info.mType == 4) {
            if (record.mOptionData == null) {
                CellPetActionSet set = record.mModel.mData.getStoryEventActions(info.mStoryEventID);
                // An empty or missing chain clears any cached option state and shows nothing.
                if (set == null || set.vecActionInfo == null || set.vecActionInfo.size() <= 0) {
                    clearOptionCache(record, "data is empty");
                    QZLog.e(TAG, "showBubbleInner: option data is null");
                    return;
                }
                record.mCurIndex = 0;
                record.mOptionData = set;
                record.mStoryEventId = info.mStoryEventID;
                PetReport.g().report(record.mModel, PetManager.g().getActionType(), "203", "1", "");
            }
            ArrayList<CellPetActionInfo> data = record.mOptionData.vecActionInfo;
            CellPetContentInfo content = data.get(record.mCurIndex).stContentInfo;
            // The action for the current step plays first. Its content then overrides the
            // request's type, text, url, duration, relation chain and trace.
            this.mPlayCallback.playAction(record.mModel, data.get(record.mCurIndex));
            info.mType = content.iContentType;
            info.strText = content.strText;
            info.strUrl = content.strUrl;
            info.mDuration = content.iStayTimeMs;
            info.relationChain = content.relationChain;
            info.strTrace = data.get(record.mCurIndex).strTrace;
            // A step whose content is not an option ends the chain here, so the next option
            // request loads its story event again. An option step without choices is shown as a
            // normal text bubble, and the chain stays cached.
            if (info.mType != 4) {
                clearOptionCache(record, "option type chang");
                QZLog.d(TAG, "showBubbleInner: option bubble change to other type");
            } else if (content.vecChoice == null || content.vecChoice.size() < 1) {
                info.mType = 1;
                QZLog.d(TAG, "showBubbleInner: choice data is null, so change to normal type");
            }
        }
        // Every field initView reads is copied into the record first, because initView works only
        // from the record and the flags passed to it.
        RectF rect = record.mModel.getBoundRect();
        record.mPetRect.set(rect);
        record.mContent = info.strText;
        record.mUrl = info.strUrl;
        record.strTrace = info.strTrace;
        record.mType = info.mType;
        record.mImageFile = info.image;
        record.showRight = info.showRight;
        record.mLstFaceFile = info.lstFaceImage;
        record.mQuickCommentType = info.quickComentType;
        record.relationChain = info.relationChain;
        record.animationDrawable = info.animationDrawable;
        // The chatting flag selects the width rule in initView. The timeout below is also skipped
        // while chatting, so chat bubbles stay until a hide call.
        boolean chatting = PetManager.g().isChatting();
        initView(record, chatting, info.scene, info.showRight);
        record.mVisible = true;
        record.mView.setVisibility(0);
        // playShowAnim sets its pivot from the measured size that initView produced, so it must
        // run after initView.
        playShowAnim(record);
        QZLog.d(TAG, "showBubbleInner: duration=" + info.mDuration + " showright:" + info.showRight);
        // The timeout message carries the record as obj, so removeMessages(1, record) at the top
        // of this method cancels only this pet's pending hide. With the default 4000 ms duration
        // the bubble hides four seconds after showing unless another show comes first.
        if (!PetManager.g().isChatting() && info.mDuration > 0) {
            Message message = this.mHandler.obtainMessage(1);
            message.obj = record;
            this.mHandler.sendMessageDelayed(message, (long) info.mDuration);
        }
        // The frame animation flag is cleared for every show and set again only for type 8. Types
        // 3, 8 and 101 also send a report.
        this.isShowFrameAniFlag = false;
        if (info.mType == 3) {
            PetReport.g().report(record.mModel, PetManager.g().getActionType(), "202", "1", "");
        } else if (info.mType == 8) {
            PetReport.g().report(record.mModel, PetManager.g().getActionType(), "215", "1", "");
            this.isShowFrameAniFlag = true;
        } else if (info.mType == 101) {
            PetReport.g().report(record.mModel, PetManager.g().getActionType(), "211", "1", "");
        }
    }

    /**
     * Hides every PetChatImageView child, recycles it and clears its url, so reused face views
     * show no old image before initView loads new ones. Other child types are left as they are.
     */
    private void hideAllFaceImage(ViewGroup container) {
        if (container != null) {
            for (int index = 0; index < container.getChildCount(); index++) {
                View v = container.getChildAt(index);
                if (v != null && (v instanceof PetChatImageView)) {
                    v.setVisibility(8);
                    ((PetChatImageView) v).recycled();
                    ((PetChatImageView) v).loadAvatarByUrl(null);
                }
            }
        }
    }

    /**
     * Returns the child at index when it is a PetChatImageView, else null. ViewGroup.getChildAt
     * returns null past the last child, so callers create and add a new view for each index beyond
     * the existing ones.
     */
    private PetChatImageView getFaceImageView(ViewGroup container, int index) {
        if (container != null) {
            View v = container.getChildAt(index);
            if (v != null && (v instanceof PetChatImageView)) {
                return (PetChatImageView) v;
            }
        }
        return null;
    }

    /**
     * Resets the reused bubble view and fills it for record.mType. It then limits the text to the
     * chosen width, measures the view, places it beside the pet with setX and setY, and sets the
     * click listener. Unknown types return right after the reset, before sizing, placement and the
     * listener.
     */
    @TargetApi(11)
    private void initView(final BubbleRecord record, boolean chatting, int scene, boolean showright) {
        // When indownrect is true the bubble goes above the pet, so bottom-pointing backgrounds
        // and upward placement are used; see isPetInDownRect.
        boolean indownrect = isPetInDownRect(record);
        ViewGroup containerView = record.mView;
        CellTextView textView = (CellTextView) containerView.findViewById(R.id.qipao_text);
        textView.setRichText(record.mContent);
        textView.setTextSize(PetUtil.getSpValue(16.0f));
        textView.setTextColor(Color.argb(255, 255, 255, 255));
        // width is an upper bound for the measured view. While chatting it is the pet's x minus 97
        // dp: with posX 900 px and 1 dp = 3 px, width is 900 - 240 - 51 = 609.
        int width;
        if (chatting) {
            width = (int) (record.mModel.getPosX() - PetUtil.dip2px(40.0f) * 2 - PetUtil.dip2px(17.0f));
        } else if (scene == 1) {
            width = this.UGC_BUBBLE_WDITH;
        } else if (record.mType == 7) {
            width = this.QUICK_IMAGE_LIST_WIDTH;
        } else {
            width = this.BUBBLE_WIDTH;
        }
        // Every optional part starts hidden and the menu starts empty, because the same view may
        // have shown a different type last time.
        LinearLayout qipaoContent = (LinearLayout) containerView.findViewById(R.id.qipao_content);
        qipaoContent.setVisibility(0);
        ImageView qipaoIcon = (ImageView) containerView.findViewById(R.id.qipao_icon);
        qipaoIcon.setVisibility(8);
        LinearLayout qipaoMenu = (LinearLayout) containerView.findViewById(R.id.qipao_menu);
        qipaoMenu.setVisibility(8);
        RelativeLayout qipaoFaceLayout = (RelativeLayout) containerView.findViewById(R.id.qipao_face_list);
        qipaoFaceLayout.setVisibility(8);
        PetChatImageView image = (PetChatImageView) containerView.findViewById(R.id.pet_normal_image_view);
        image.setVisibility(8);
        AvatarListView avatarListView = (AvatarListView) containerView.findViewById(R.id.avatar_view);
        avatarListView.setVisibility(8);
        ImageView qipaoFrameAni = (ImageView) containerView.findViewById(R.id.qipao_frame_ani);
        qipaoFrameAni.setVisibility(8);
        if (qipaoMenu.getChildCount() > 0) {
            qipaoMenu.removeAllViews();
        }
        hideAllFaceImage(qipaoFaceLayout);
        int imageTotalWidth = 0;
        // Text-based types share the text view and pick a background from the side and vertical
        // placement. showRight takes precedence over the quick comment backgrounds.
        if (record.mType == 1 || record.mType == 2 || record.mType == 3 || record.mType == 7 || record.mType == 101) {
            textView.setVisibility(0);
            if (showright) {
                if (indownrect) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom_right);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top_right);
                }
            } else if (record.mType == 101) {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_quick_comment_bottom);
            } else if (indownrect) {
                if (record.mType == 7) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_quick_comment_bottom);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom);
                }
            } else if (record.mType == 7) {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_quick_comment_top);
            } else {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top);
            }
            // Chat and url bubbles show an icon; the two face list types recolor and shrink the
            // text and lay out face images.
            if (record.mType == 2) {
                qipaoIcon.setImageResource(R.drawable.qz_bubble_chat_icon);
                qipaoIcon.setVisibility(0);
            } else if (record.mType == 3) {
                qipaoIcon.setImageResource(R.drawable.qz_bubble_url_icon);
                qipaoIcon.setVisibility(0);
            } else if (record.mType == 101) {
                textView.setTextColor(Color.argb(255, 245, 108, 70));
                textView.setTextSize(PetUtil.getSpValue(15.0f));
                // Face images are placed in a row, each RIGHT_OF the previous one by id, with a 2
                // dp gap except before the first. imageTotalWidth sums image widths and gaps, and
                // the bubble widens to fit. Three 150 px images with 6 px gaps give 150 + 156 +
                // 156 = 462, so a 420 px width grows to 462.
                if (record.mLstFaceFile != null && record.mLstFaceFile.size() > 0) {
                    qipaoFaceLayout.setVisibility(0);
                    for (int i = 0; i < record.mLstFaceFile.size(); i++) {
                        final CellPetFile file = record.mLstFaceFile.get(i);
                        if (file != null) {
                            PetChatImageView view = getFaceImageView(qipaoFaceLayout, i);
                            if (view == null) {
                                view = new PetChatImageView(this.mParent.getContext());
                                view.setAsyncDefaultImage(null);
                                qipaoFaceLayout.addView(view);
                            }
                            // Each listener ignores clicks less than 1000 ms after its own
                            // previous accepted click. It acts only when the tapped view has both
                            // a url and a local image path and the record has a model. It then
                            // sends the image data to the event center and hides this pet's bubble
                            // with abandon.
                            view.setOnClickListener(new View.OnClickListener() {
                                public static final int MIN_CLICK_DELAY_TIME = 1000;
                                private long lastClickTime = 0;

                                @Override
                                public void onClick(View v) {
                                    long curTime = System.currentTimeMillis();
                                    if (curTime - this.lastClickTime >= 1000) {
                                        this.lastClickTime = curTime;
                                        if (v != null && (v instanceof PetChatImageView)) {
                                            PetChatImageView controlV = (PetChatImageView) v;
                                            String url = controlV.getUrl();
                                            String localPath = controlV.getImageFilePath();
                                            if (url == null) {
                                                url = "";
                                            }
                                            if (localPath == null) {
                                                localPath = "";
                                            }
                                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath) && record.mModel != null) {
                                                ArrayList<Object> bundle = new ArrayList<>();
                                                bundle.add("CalbeVel");
                                                bundle.add("petmanager_PetBubble");
                                                bundle.add(2);
                                                bundle.add(url);
                                                bundle.add(url);
                                                bundle.add(localPath);
                                                bundle.add(localPath);
                                                bundle.add(Integer.valueOf(ViewUtils.dpToPx((float) file.iWidth)));
                                                bundle.add(true);
                                                bundle.add(new Integer(record.mQuickCommentType));
                                                bundle.add(null);
                                                bundle.add(null);
                                                bundle.add(Boolean.valueOf(PetManager.g().getIsPrivateQuickComment()));
                                                PetEnvPolicy.g().sendPetQucikCommentDataToEventCenter(bundle);
                                                PetBubble.this.hidePetBubble(record.mModel, true, "click comment quickcomment bubble");
                                                if (record.mModel != null) {
                                                    PetReport.g().report(record.mModel, PetManager.g().getActionType(), "212", "2", "");
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            // The size comes from the file's dp size fitted by
                            // getFaceImageSizeInConstraint; isScaled chooses the bubble shape over
                            // a rectangle.
                            PetUtil.ImageSize finalSize = PetUtil.getFaceImageSizeInConstraint(ViewUtils.dpToPx((float) file.iWidth), ViewUtils.dpToPx((float) file.iHeight));
                            imageTotalWidth += finalSize.width;
                            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(finalSize.width, finalSize.height);
                            int leftMargin = ViewUtils.dpToPx(2.0f);
                            if (i == 0) {
                                leftMargin = 0;
                            }
                            imageParam.leftMargin = leftMargin;
                            // face views get ids starting at 100 so each one can be placed right of the previous one
                            view.setId(i + 100);
                            if (i > 0) {
                                imageParam.addRule(1, (i - 1) + 100);
                            }
                            imageTotalWidth += leftMargin;
                            view.setLayoutParams(imageParam);
                            view.setImageSize(finalSize.width, finalSize.height);
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            view.setVisibility(0);
                            // File type 13 goes through the GIF loader with a rectangular shape;
                            // other files load as still images.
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
                    }
                    if (width < imageTotalWidth) {
                        width = imageTotalWidth;
                    }
                }
            } else if (record.mType == 7) {
                textView.setTextColor(Color.argb(255, 245, 108, 70));
                textView.setTextSize(PetUtil.getSpValue(15.0f));
                if (record.mLstFaceFile != null && record.mLstFaceFile.size() > 0) {
                    qipaoFaceLayout.setVisibility(0);
                    int cnt = record.mLstFaceFile.size();
                    int i = 0;
                    while (i < cnt) {
                        CellPetFile file = record.mLstFaceFile.get(i);
                        if (file != null) {
                            PetChatImageView view = getFaceImageView(qipaoFaceLayout, i);
                            if (view == null) {
                                view = new PetChatImageView(this.mParent.getContext());
                                view.setAsyncDefaultImage(null);
                                qipaoFaceLayout.addView(view);
                            }
                            // An accepted click with a url, a local path and a model only calls
                            // getFeedsQuickCommentViewInfo on the model; the bubble stays visible.
                            view.setOnClickListener(new View.OnClickListener() {
                                public static final int MIN_CLICK_DELAY_TIME = 1000;
                                private long lastClickTime = 0;

                                @Override
                                public void onClick(View v) {
                                    long curTime = System.currentTimeMillis();
                                    if (curTime - this.lastClickTime >= 1000) {
                                        this.lastClickTime = curTime;
                                        if (v != null && (v instanceof PetChatImageView)) {
                                            PetChatImageView controlV = (PetChatImageView) v;
                                            String url = controlV.getUrl();
                                            String localPath = controlV.getImageFilePath();
                                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath) && record.mModel != null) {
                                                record.mModel.getFeedsQuickCommentViewInfo();
                                            }
                                        }
                                    }
                                }
                            });
                            PetUtil.ImageSize finalSize = PetUtil.getFaceImageSizeInConstraint(ViewUtils.dpToPx((float) file.iWidth), ViewUtils.dpToPx((float) file.iHeight));
                            imageTotalWidth += finalSize.width;
                            int width1 = finalSize.width;
                            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(finalSize.width, finalSize.height);
                            view.setId(i + 100);
                            view.setLayoutParams(imageParam);
                            view.setImageSize(finalSize.width, finalSize.height);
                            view.setVisibility(0);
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
                        i++;
                    }
                    // With more than one image, the leftover width is split into cnt + 1 parts.
                    // Each image after the first is placed RIGHT_OF the previous one with that
                    // margin, at least 2 dp. Width 750 and three 200 px images leave 150, so each
                    // gap is 150 / 4 = 37. With 800 px of images each gap is clamped to 2 dp, say
                    // 6 px, giving 812, and width grows to 812.
                    if (cnt > 1) {
                        int difWidth = width - imageTotalWidth;
                        int intervalWidth = difWidth / (cnt + 1);
                        if (intervalWidth < ViewUtils.dpToPx(2.0f)) {
                            intervalWidth = ViewUtils.dpToPx(2.0f);
                        }
                        for (i = 1; i < cnt; i++) {
                            PetChatImageView view = getFaceImageView(qipaoFaceLayout, i);
                            if (!(view == null || view.getLayoutParams() == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams))) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                params.addRule(1, (i - 1) + 100);
                                params.leftMargin = intervalWidth;
                                if (difWidth < 0) {
                                    imageTotalWidth += intervalWidth;
                                }
                            }
                        }
                        if (imageTotalWidth > width) {
                            width = imageTotalWidth;
                        }
                    }
                }
            }
        } else if (record.mType == 4) {
            if (indownrect) {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_select_bottom_up);
            } else if (showright) {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_select_top_up_right);
            } else {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_select_top_up_left);
            }
            ArrayList<CellPetActionInfo> data = record.mOptionData.vecActionInfo;
            CellPetContentInfo content = data.get(record.mCurIndex).stContentInfo;
            record.mContent = content.strText;
            record.mUrl = content.strUrl;
            // vecChoice is non-null here, because showBubbleInner turns option steps without
            // choices into type 1 before initView.
            int num = content.vecChoice.size();
            for (int i = 0; i < num; i++) {
                CellPetChoiceInfo itemInfo = content.vecChoice.get(i);
                TextView item = getMenuItem(containerView.getContext(), record);
                item.setText(itemInfo.strText);
                // The tag holds the chain index this choice leads to, which getMenuItem's listener
                // reads back. The last item gets the closing background for the placement, the
                // others the middle one.
                item.setTag(Integer.valueOf(itemInfo.iNextIndex));
                qipaoMenu.addView(item);
                if (i == num - 1) {
                    if (indownrect) {
                        item.setBackgroundDrawable(containerView.getContext().getResources().getDrawable(R.drawable.qz_select_bottom_down));
                    } else {
                        item.setBackgroundDrawable(containerView.getContext().getResources().getDrawable(R.drawable.qz_select_top_down));
                    }
                } else {
                    item.setBackgroundDrawable(containerView.getContext().getResources().getDrawable(R.drawable.qz_select_mid));
                }
            }
            qipaoMenu.setVisibility(0);
            textView.setVisibility(0);
        } else if (record.mType == 5) {
            image.setVisibility(0);
            qipaoContent.setVisibility(8);
            qipaoIcon.setVisibility(8);
            if (!(record.mImageFile == null || TextUtils.isEmpty(record.mImageFile.strUrl))) {
                PetUtil.ImageSize finalSize = PetUtil.getChatImageSizeInConstraint(record.mImageFile.iWidth, record.mImageFile.iHeight);
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(finalSize.width, finalSize.height);
                imageParam.gravity = 80;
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
        } else if (record.mType == 9) {
            if (showright) {
                if (indownrect) {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom_right);
                } else {
                    qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top_right);
                }
            } else if (indownrect) {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_bottom);
            } else {
                qipaoContent.setBackgroundResource(R.drawable.qz_bubble_normal_top);
            }
            ArrayList<CellUserInfo> userInfos = null;
            if (record.relationChain != null) {
                userInfos = record.relationChain.vecFriInfo;
            }
            int total = 0;
            if (record.relationChain != null) {
                total = record.relationChain.iTotal;
            }
            qipaoContent.setVisibility(0);
            textView.setVisibility(0);
            avatarListView.setVisibility(0);
            avatarListView.setAvatarRadius(ViewUtils.dpToPx(20.0f));
            avatarListView.setAvaterOffsetX(ViewUtils.dpToPx(25.0f));
            avatarListView.setAvatarMaxNum(4);
            avatarListView.setAvatarData(userInfos, total);
            qipaoIcon.setImageResource(R.drawable.qz_bubble_url_icon);
            qipaoIcon.setVisibility(0);
        } else if (record.mType == 8) {
            // initFrameAniBubbleView hides the content box, so the click listener is also set on
            // the frame view below.
            initFrameAniBubbleView(record);
        } else {
            QZLog.d(TAG, "initView: error bubble type");
            return;
        }
        // The text may use the width minus the background's padding: width 540 with 30 px padding
        // on each side leaves 480 px.
        Rect qipaoContentRect = new Rect();
        Drawable drawable = qipaoContent.getBackground();
        if (drawable != null) {
            drawable.getPadding(qipaoContentRect);
            textView.setMaxWidth((width - qipaoContentRect.left) - qipaoContentRect.right);
            QZLog.d(TAG, "initView: rect = " + qipaoContentRect);
        }
        // Horizontal anchor: type 7 starts 9 dp left of the pet's bound rect, and type 101 starts
        // at its left edge moved left by 6 dp per face image plus 1 dp. Other types sit
        // DEFAULT_OFFSET_X right or left of the pet's x.
        float x = record.mModel.getPosX();
        float y = record.mModel.getPosY() - ((float) this.DEFAULT_OFFSET_Y);
        if (record.mType == 7) {
            x = record.mModel.getBoundRect().left - ((float) ViewUtils.dpToPx(9.0f));
        } else if (record.mType == 101) {
            x = record.mModel.getBoundRect().left;
            if (record.mLstFaceFile != null && record.mLstFaceFile.size() > 0) {
                x -= (float) ((ViewUtils.dpToPx(6.0f) * record.mLstFaceFile.size()) + ViewUtils.dpToPx(1.0f));
            }
        } else if (showright) {
            x += (float) this.DEFAULT_OFFSET_X;
        } else {
            x -= (float) this.DEFAULT_OFFSET_X;
        }
        // While chatting, the anchor is kept at least 96 dp from the right screen edge.
        if (chatting && ((float) this.displayW) - x < ((float) PetUtil.dip2px(96.0f))) {
            x = (float) (this.displayW - PetUtil.dip2px(96.0f));
        }
        // forceLayout makes the reused view measure again with its new content. The AT_MOST spec
        // caps the width at width, and the height is unspecified.
        containerView.forceLayout();
        containerView.measure(View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measureW = containerView.getMeasuredWidth();
        int measureH = containerView.getMeasuredHeight();
        QZLog.d(TAG, "showBubbleInner: measureW=" + measureW + ", measureH=" + measureH + ", posX=" + record.mModel.getPosX() + ", posY=" + record.mModel.getPosY());
        // Left-side bubbles end at the anchor, so their measured width is subtracted. A result
        // below 0 moves to 1 dp: an anchor of 300 px and a width of 400 px give -100, which
        // becomes 1 dp.
        if (!showright) {
            x -= (float) measureW;
        }
        if (x < 0.0f) {
            x = (float) ViewUtils.dpToPx(1.0f);
        }
        QZLog.e(TAG, "bubble measure, pos:" + record.mModel.getPosX() + " wdith:" + record.mModel.getBoundRect().width() + " measure width:" + measureW + " final x:" + x);
        // Vertical position: type 101 sits measureH plus 12 dp above the pet's y, and type 8 is
        // centred from the pet height and image height. Bubbles above the pet are raised by their
        // height less 10 dp from the default, which is pet y minus 54 dp.
        if (record.mType == 101) {
            y = (record.mModel.getPosY() - ((float) measureH)) - ((float) PetUtil.dip2px(12.0f));
        } else if (record.mType == 8) {
            y = (record.mModel.getPosY() - (((record.mModel.getBoundRect().bottom - record.mModel.getBoundRect().top) + ((float) PetUtil.dip2px((float) record.mImageFile.iHeight))) / 2.0f)) + ((float) PetUtil.dip2px(10.0f));
        } else if (indownrect) {
            y -= (float) (measureH - PetUtil.dip2px(10.0f));
        }
        containerView.setX(x);
        containerView.setY(y);
        // While chatting, the callback receives the vertical distance between the pet and the
        // bubble.
        if (chatting && this.mPlayCallback != null) {
            this.mPlayCallback.onPetBubbleShow(Math.abs(record.mModel.getPosY() - y));
        }
        // The listener is rebuilt for each show. Types without one pass null, which removes any
        // listener left on this reused view by an earlier type. The chat listener reads
        // record.mUrl when tapped; the url, avatar list and frame listeners capture the url now.
        View.OnClickListener listener = null;
        if (record.mType == 2) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = record.mUrl;
                    PetBubble.this.hidePetBubble(record.mModel, true, "click chat bubble");
                    PetHelper.toBrower(PetManager.g().getAttachActivity(), url);
                    PetReport.g().report(record.mModel, PetManager.g().getActionType(), "202", "2", "");
                }
            };
        } else if (record.mType == 3) {
            final String url = record.mUrl;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PetBubble.this.hidePetBubble(record.mModel, true, "click url bubble");
                    PetHelper.toBrower(PetManager.g().getAttachActivity(), url);
                    PetReport.g().report(record.mModel, PetManager.g().getActionType(), "202", "2", "");
                    PetReport.g().report(record.mModel.getUin(), record.strTrace, 1, null);
                }
            };
        } else if (record.mType == 9) {
            final String url = record.mUrl;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PetBubble.this.hidePetBubble(record.mModel, true, "click url bubble");
                    PetHelper.toBrower(PetManager.g().getAttachActivity(), url);
                    QZLog.d(PetBubble.TAG, "jumpH5Visitorpage");
                    PetReport.g().report(record.mModel, PetManager.g().getActionType(), "202", "2", "");
                    PetReport.g().report(record.mModel.getUin(), record.strTrace, 1, null);
                }
            };
        } else if (record.mType == 8) {
            final String url = record.mUrl;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PetBubble.this.hidePetBubble(record.mModel, true, "click frame ani bubble");
                    PetHelper.toBrower(PetManager.g().getAttachActivity(), url);
                    PetReport.g().report(record.mModel, PetManager.g().getActionType(), "215", "2", "");
                }
            };
            qipaoFrameAni.setOnClickListener(listener);
        }
        qipaoContent.setOnClickListener(listener);
        QZLog.d(TAG, "initView: record=" + record);
    }

    /**
     * Hides the content box and, when a drawable is present, shows it centred at the image file's
     * dp size and starts it. This reads record.mImageFile, so type 8 requests need an image with
     * sizes.
     */
    private void initFrameAniBubbleView(BubbleRecord record) {
        ViewGroup containerView = record.mView;
        LinearLayout qipaoContent = (LinearLayout) containerView.findViewById(R.id.qipao_content);
        qipaoContent.setBackgroundResource(0);
        qipaoContent.setVisibility(8);
        ImageView qipaoFrameAni = (ImageView) containerView.findViewById(R.id.qipao_frame_ani);
        if (record.animationDrawable != null) {
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(PetUtil.dip2px((float) record.mImageFile.iWidth), PetUtil.dip2px((float) record.mImageFile.iHeight));
            imageParam.gravity = 17;
            qipaoFrameAni.setLayoutParams(imageParam);
            qipaoFrameAni.setVisibility(0);
            qipaoFrameAni.setImageDrawable(record.animationDrawable);
            record.animationDrawable.start();
        }
    }

    /**
     * True when the pet's center is below the middle of the screen, or whenever chatting. With a
     * 2000 px tall screen, a pet centred at y 1200 is in the down rect, so its bubble goes above
     * it.
     */
    private boolean isPetInDownRect(BubbleRecord record) {
        return record.mPetRect.centerY() > ((float) (this.displayH / 2)) || PetManager.g().isChatting();
    }

    /**
     * Builds one full-width, centred, white, 16 sp option row capped at BUBBLE_WIDTH; its click
     * moves the record along the option chain.
     */
    private TextView getMenuItem(Context context, final BubbleRecord record) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        TextView item = new TextView(context);
        item.setGravity(17);
        item.setTextSize(2, 16.0f);
        item.setTextColor(Color.rgb(255, 255, 255));
        item.setLayoutParams(params);
        item.setClickable(true);
        item.setMaxWidth(this.BUBBLE_WIDTH);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // next comes from the choice's iNextIndex tag. An index outside the chain, such as
                // -1 or the chain size, clears the chain and hides the bubble directly, since
                // click callbacks already run on the main thread.
                int next = ((Integer) v.getTag()).intValue();
                if (record.mOptionData != null) {
                    ArrayList<CellPetActionInfo> data = record.mOptionData.vecActionInfo;
                    if (next < 0 || next > data.size() - 1) {
                        QZLog.d(PetBubble.TAG, "option click, bubble finish, next = " + next);
                        PetBubble.this.clearOptionCache(record, "next is invalid");
                        PetBubble.this.handleHidePetBubble(record.mModel, true, "option bubble finish");
                    } else {
                        QZLog.d(PetBubble.TAG, "option click, show next bubble, next = " + next);
                        CellPetContentInfo content = data.get(next).stContentInfo;
                        record.mCurIndex = next;
                        // A step that is not an option plays its action here and clears the chain,
                        // so showBubbleInner treats it as a plain bubble. An option step keeps the
                        // chain and the new mCurIndex, and showBubbleInner plays its action.
                        if (content.iContentType != 4) {
                            PetBubble.this.mPlayCallback.playAction(record.mModel, data.get(next));
                            PetBubble.this.clearOptionCache(record, "last one");
                        }
                        if (record.mModel == null) {
                            return;
                        }
                        // The next step is shown on the same record, with showRight decided again
                        // by the model.
                        ContentInfo info = ContentInfo.createFrom(content);
                        info.ownerModel = record.mModel;
                        info.comFrom = "show story continue";
                        info.showRight = record.mModel.checkBubbleShowRight();
                        PetBubble.this.showBubbleInner(record, info);
                    }
                    PetReport.g().report(record.mModel, PetManager.g().getActionType(), "203", "2", "");
                    PetReport.g().report(record.mModel.getUin(), record.strTrace, 1, null);
                }
            }
        });
        return item;
    }

    /**
     * Posts the command to the main looper; handleMessage ignores a null command.
     */
    public void hidePetBubbleImmediately(HideBubbleCommand hideBubbleCommand) {
        Message message = this.mHandler.obtainMessage(4);
        message.obj = hideBubbleCommand;
        this.mHandler.sendMessage(message);
    }

    /**
     * A null model or a pet without a record counts as not visible.
     */
    public boolean getModelBubbleVisiable(PetModel model) {
        BubbleRecord record;
        if (model == null || (record = this.mBubbleRecordList.get(model.mUin)) == null) {
            return false;
        }
        return record.mVisible;
    }

    /**
     * A null model targets every visible bubble, otherwise only that pet's. withoutAnim hides at
     * once; otherwise the dismiss animation hides later. For all pets the callback is notified
     * only while chatting; for one pet it is always notified. pendingTask runs after the hide
     * calls, but only when at least one record exists.
     */
    private void handlePetBubbleImmediately(PetModel model, boolean withoutAnim, Runnable pendingTask) {
        QZLog.d(TAG, "handlePetBubbleImmediately: " + model);
        if (this.mBubbleRecordList.size() > 0) {
            if (model == null) {
                Iterator<Map.Entry<String, BubbleRecord>> iterator = this.mBubbleRecordList.entrySet().iterator();
                while (iterator.hasNext()) {
                    BubbleRecord record = this.mBubbleRecordList.get((String) iterator.next().getKey());
                    if (record.mVisible) {
                        if (withoutAnim) {
                            stopFrameAni(record);
                            record.mVisible = false;
                            record.mView.setVisibility(4);
                            QZLog.d(TAG, "handlePetBubbleImmediately: hide all");
                            if (PetManager.g().isChatting()) {
                                this.mPlayCallback.onPetBubbleHided(record);
                            }
                        } else {
                            playDismissAnim(record);
                        }
                    }
                }
            } else if (this.mBubbleRecordList.containsKey(model.mUin)) {
                BubbleRecord record = this.mBubbleRecordList.get(model.mUin);
                if (record.mVisible) {
                    if (withoutAnim) {
                        stopFrameAni(record);
                        record.mVisible = false;
                        record.mView.setVisibility(4);
                        this.mParent.removeView(record.mImageView);
                        QZLog.d(TAG, "handlePetBubbleImmediately: hide " + model);
                        this.mPlayCallback.onPetBubbleHided(record);
                    } else if (record.mVisible) {
                        playDismissAnim(record);
                    }
                }
            }
            if (pendingTask != null) {
                pendingTask.run();
            }
        }
    }

    /**
     * Clears the frame flag for any record. For type 8 it then stops a running drawable and drops
     * the record's reference; a drawable that is not running is kept.
     */
    private void stopFrameAni(BubbleRecord record) {
        this.isShowFrameAniFlag = false;
        if (record != null && record.mType == 8) {
            try {
                if (record.animationDrawable != null && record.animationDrawable.isRunning()) {
                    record.animationDrawable.stop();
                    record.animationDrawable = null;
                    QZLog.d(TAG, "animationDrawable.stop()");
                }
            } catch (Exception e) {
                QZLog.e(TAG, e.getStackTrace().toString());
            }
        }
    }

    /**
     * Posts a hide with abandon stored as 1 or 0 and the reason in the message bundle; a null
     * model hides every pet's bubble.
     */
    public void hidePetBubble(PetModel model, boolean abandon, String reason) {
        Message message = this.mHandler.obtainMessage(3);
        message.obj = model;
        message.getData().putInt("key_bubble_abandon", abandon ? 1 : 0);
        message.getData().putString("key_bubble_hide_reason", reason);
        this.mHandler.sendMessage(message);
    }

    /**
     * While chatting, bubbles hide without animation; otherwise playDismissAnim fades them.
     * abandon also discards the story chain of a visible option bubble, so a later option request
     * reloads it. Without abandon, the chain and index stay for canContineShowOptions.
     */
    private void handleHidePetBubble(PetModel model, boolean abandon, String reason) {
        QZLog.d(TAG, "hidePetBubble: abandon = " + abandon + ", reason = " + reason + ", mode=" + model);
        if (this.mBubbleRecordList.size() > 0) {
            if (model == null) {
                Iterator<Map.Entry<String, BubbleRecord>> iterator = this.mBubbleRecordList.entrySet().iterator();
                while (iterator.hasNext()) {
                    BubbleRecord record = this.mBubbleRecordList.get((String) iterator.next().getKey());
                    if (record.mVisible) {
                        if (PetManager.g().isChatting()) {
                            stopFrameAni(record);
                            record.mVisible = false;
                            record.mView.setVisibility(4);
                        } else {
                            playDismissAnim(record);
                        }
                        if (abandon && record.mType == 4 && record.mOptionData != null) {
                            clearOptionCache(record, "hide all bubble");
                            QZLog.d(TAG, "hide bubble, abandon option bubble");
                        }
                        QZLog.d(TAG, "hide bubble, name = " + model);
                    }
                }
            } else if (this.mBubbleRecordList.containsKey(model.mUin)) {
                BubbleRecord record = this.mBubbleRecordList.get(model.mUin);
                if (record.mVisible) {
                    if (PetManager.g().isChatting()) {
                        stopFrameAni(record);
                        record.mVisible = false;
                        record.mView.setVisibility(4);
                    } else {
                        playDismissAnim(record);
                    }
                    if (abandon && record.mType == 4 && record.mOptionData != null) {
                        clearOptionCache(record, "hide bubble");
                        QZLog.d(TAG, "hide bubble, abandon option bubble");
                    }
                    QZLog.d(TAG, "hide bubble, name = " + model.mModelName + ", uin = " + model.mUin);
                }
            }
        }
    }

    /**
     * Runs posted work on the main looper; each branch ends by returning false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PetModel model = null;
        boolean abandon = true;
        switch (msg.what) {
            // Only option bubbles that still hold a chain are abandoned on timeout. Every other
            // bubble gets abandon false, which has the same effect in handleHidePetBubble.
            case 1:
                BubbleRecord record = (BubbleRecord) msg.obj;
                if (record.mType != 4 || record.mOptionData == null) {
                    abandon = false;
                }
                handleHidePetBubble(record.mModel, abandon, "time out");
                return false;
            case 2:
                handleShowBubble((ContentInfo) msg.obj);
                return false;
            case 3:
                if (msg.obj != null) {
                    model = (PetModel) msg.obj;
                }
                // Bundle.getInt returns 0 for a missing key, so a hide message without the key
                // keeps option state.
                if (msg.getData().getInt("key_bubble_abandon") == 0) {
                    abandon = false;
                }
                handleHidePetBubble(model, abandon, msg.getData().getString("key_bubble_hide_reason"));
                return false;
            case 4:
                HideBubbleCommand obj = null;
                if (msg.obj != null) {
                    obj = (HideBubbleCommand) msg.obj;
                }
                if (obj != null) {
                    handlePetBubbleImmediately(obj.model, obj.withoutAnim, obj.pendingTask);
                    break;
                }
                break;
            case 5:
            default:
                return false;
            case 6:
                clearInner();
                return false;
        }
        return false;
    }

    /**
     * Expects a non-null model, since it reads model.mUin directly, unlike getModelBubbleVisiable.
     */
    boolean isPetBubbleVisible(PetModel model) {
        if (this.mBubbleRecordList.containsKey(model.mUin)) {
            return this.mBubbleRecordList.get(model.mUin).mVisible;
        }
        return false;
    }

    /**
     * True while the pet's record still holds an option chain, whether the bubble is visible or
     * not.
     */
    public boolean canContineShowOptions(PetModel model) {
        if (this.mBubbleRecordList.containsKey(model.mUin)) {
            return this.mBubbleRecordList.get(model.mUin).mOptionData != null;
        }
        return false;
    }

    /**
     * Pets without a record give -1; clearOptionCache also sets the id to -1.
     */
    public int getStoryEventId(PetModel model) {
        if (this.mBubbleRecordList.containsKey(model.mUin)) {
            return this.mBubbleRecordList.get(model.mUin).mStoryEventId;
        }
        return -1;
    }

    /**
     * True only for a visible type 4 bubble that still holds its chain.
     */
    public boolean isShowOpetion(PetModel model) {
        if (this.mBubbleRecordList.containsKey(model.mUin)) {
            BubbleRecord record = this.mBubbleRecordList.get(model.mUin);
            if (!record.mVisible || record.mType != 4 || record.mOptionData == null) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Posts the clear so it runs on the main looper after any messages already queued.
     */
    public void clear() {
        this.mHandler.sendEmptyMessage(6);
    }

    /**
     * Removes all bubble views, then every other child of mParent except the Cocos2d-x GL surface.
     * The loop walks from the last child down, so removals do not shift children still to be read.
     */
    public void clearInner() {
        for (BubbleRecord record : this.mBubbleRecordList.values()) {
            this.mParent.removeView(record.mView);
        }
        int num = this.mParent.getChildCount();
        // With a single child left, nothing besides the bubble views is removed.
        if (num > 1) {
            for (int i = num - 1; i >= 0; i--) {
                View view = this.mParent.getChildAt(i);
                if (view instanceof Cocos2dxGLSurfaceView) {
                    QZLog.e(TAG, "clear: contine, index=" + i);
                } else {
                    this.mParent.removeView(view);
                    QZLog.e(TAG, "clear: remove " + (view == null ? "null" : view.toString()));
                }
            }
        }
        this.isShowFrameAniFlag = false;
        // Records are dropped after their views are removed, so the next show for each pet builds
        // a new view.
        this.mBubbleRecordList.clear();
        QZLog.d(TAG, "clear bubble views");
    }

    /**
     * Posted so it runs after queued messages. deletePetBubble must run before the record is
     * removed, because it finds the view through the map.
     */
    public void clearPetModel(final PetModel model) {
        if (this.mHandler != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PetBubble.this.deletePetBubble(model);
                    PetBubble.this.mBubbleRecordList.remove(model.mUin);
                }
            });
        }
    }

    /**
     * Hides a visible bubble first, then removes the record's view from mParent whether or not it
     * was visible.
     */
    private void deletePetBubble(PetModel model) {
        QZLog.d(TAG, "deletePetBubble, uin = " + model.mUin);
        BubbleRecord record = this.mBubbleRecordList.get(model.mUin);
        if (record != null && record.mVisible && record.mView != null) {
            stopFrameAni(record);
            record.mVisible = false;
            record.mView.setVisibility(4);
            if (this.mParent != null) {
                this.mParent.removeView(record.mView);
            }
            // The callback and the option cleanup run only when the bubble was visible.
            if (PetManager.g().isChatting()) {
                this.mPlayCallback.onPetBubbleHided(record);
            }
            if (record.mType == 4 && record.mOptionData != null) {
                clearOptionCache(record, "hide bubble");
            }
        }
        if (record != null && record.mView != null && this.mParent != null) {
            this.mParent.removeView(record.mView);
        }
    }

    /**
     * Cancels the show animation, then, unless a hide is already running, scales and fades the
     * view to 0.2 over 100 ms. The view becomes invisible only when the hide ends or is cancelled,
     * through the listener below.
     */
    @TargetApi(11)
    private void playDismissAnim(final BubbleRecord record) {
        record.showAnimatorSet.cancel();
        if (!record.hideAnimatorSet.isRunning()) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(record.mView, "alpha", new float[]{1.0f, 0.2f});
            anim1.setDuration(100);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 0.2f});
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 0.2f});
            ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(record.mView, new PropertyValuesHolder[]{pvhX, pvhY});
            anim2.setDuration(100);
            ViewGroup containerView = record.mView;
            // The pivot is the bubble's edge nearest the pet: its left edge for right-side
            // bubbles, its bottom edge for bubbles above the pet. It uses the measured size from
            // initView.
            if (record.showRight) {
                containerView.setPivotX(0.0f);
            } else {
                containerView.setPivotX((float) containerView.getMeasuredWidth());
            }
            if (isPetInDownRect(record)) {
                containerView.setPivotY((float) containerView.getMeasuredHeight());
            } else {
                containerView.setPivotY(0.0f);
            }
            // Old listeners are removed, so the set carries exactly one listener, bound to this
            // record.
            record.hideAnimatorSet.removeAllListeners();
            record.hideAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    QZLog.d(PetBubble.TAG, "HideListener onAnimationStart: ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    PetBubble.this.stopFrameAni(record);
                    record.mVisible = false;
                    record.mView.setVisibility(4);
                    // At the end, a chat bubble notifies the callback while chatting. Otherwise,
                    // if the model has waiting actions, playWaitingAction is called with 1500.
                    if (record.fromChat && PetManager.g().isChatting()) {
                        PetBubble.this.mPlayCallback.onPetBubbleHided(record);
                    } else if (record.mModel.mWaitingPlayActions.size() > 0) {
                        PetManager.g().playWaitingAction(record.mModel, 1500);
                    }
                    QZLog.d(PetBubble.TAG, "HideListener onAnimationEnd: ");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    PetBubble.this.stopFrameAni(record);
                    record.mVisible = false;
                    record.mView.setVisibility(4);
                    if (record.fromChat && PetManager.g().isChatting()) {
                        PetBubble.this.mPlayCallback.onPetBubbleHided(record);
                    }
                    QZLog.d(PetBubble.TAG, "HideListener onAnimationCancel: ");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    QZLog.d(PetBubble.TAG, "HideListener onAnimationRepeat: ");
                }
            });
            record.hideAnimatorSet.play(anim1).with(anim2);
            record.hideAnimatorSet.start();
        }
    }

    /**
     * Grows and fades the view in from 0.2 to full over 200 ms, using the same pivot rule as the
     * dismiss animation.
     */
    @TargetApi(11)
    private void playShowAnim(BubbleRecord record) {
        int dur = 200;
        // Listeners are removed before cancelling the hide, because cancel would call the hide
        // listener's onAnimationCancel and make the newly shown bubble invisible.
        record.hideAnimatorSet.removeAllListeners();
        record.hideAnimatorSet.cancel();
        ViewGroup containerView = record.mView;
        if (record.showRight) {
            containerView.setPivotX(0.0f);
        } else {
            containerView.setPivotX((float) containerView.getMeasuredWidth());
        }
        if (isPetInDownRect(record)) {
            containerView.setPivotY((float) containerView.getMeasuredHeight());
        } else {
            containerView.setPivotY(0.0f);
        }
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(containerView, "alpha", new float[]{0.2f, 1.0f});
        anim3.setDuration(200);
        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.2f, 1.0f});
        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.2f, 1.0f});
        ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(record.mView, new PropertyValuesHolder[]{pvhX1, pvhY1});
        anim4.setDuration((long) dur);
        record.showAnimatorSet.play(anim3).with(anim4);
        record.showAnimatorSet.start();
    }

    /**
     * Resets the chain to none and the index to 0, and asks the model data to clear the event
     * actions for the old story id with 3. Only then is the id set to -1, because that call uses
     * the old id.
     */
    private void clearOptionCache(BubbleRecord record, String reason) {
        QZLog.d(TAG, "clearOptionCache, reason =" + reason + ", " + record);
        record.mCurIndex = 0;
        record.mOptionData = null;
        record.mModel.mData.clearEventActions(3, record.mStoryEventId);
        record.mStoryEventId = -1;
    }

    /**
     * Returns the last text stored for the pet, even after its bubble is hidden. It returns null
     * for a null model or a pet without a record.
     */
    String getPetBubbleText(PetModel model) {
        if (model == null || !this.mBubbleRecordList.containsKey(model.mUin)) {
            return null;
        }
        return this.mBubbleRecordList.get(model.mUin).mContent;
    }

    /**
     * Request passed to showPetBubble. The defaults describe a right-side normal text bubble that
     * stays 4000 ms; an mDuration of 0 or less means no timeout.
     */
    public static class ContentInfo {
        public AnimationDrawable animationDrawable = null;
        public String comFrom = "";
        public int mDuration = 4000;
        public ArrayList<CellPetFile> lstFaceImage = new ArrayList<>();
        /**
         * Makes the end of the dismiss animation call onPetBubbleHided while chatting, instead of
         * playing waiting actions.
         */
        public boolean fromChat = false;
        public CellPetFile image = null;
        public PetModel ownerModel;
        public int quickComentType = 0;
        public CellRelationChain relationChain;
        public boolean showAnyState = false;
        public boolean showRight = true;
        public int scene = 0;
        public String strText = "";
        public String strTrace;
        public String strUrl = "";
        public int mStoryEventID = -1;
        public int mType = 1;

        /**
         * Builds a request from one chain step's content. It copies the type, stay time, text, url
         * and animation drawable, makes a new CellPetFile from the step's file and from each face
         * image, and keeps the relation chain reference. ownerModel, showRight and comFrom are
         * left for the caller to set.
         */
        public static ContentInfo createFrom(CellPetContentInfo info) {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.mType = info.iContentType;
            contentInfo.mDuration = info.iStayTimeMs;
            contentInfo.strText = info.strText;
            contentInfo.strUrl = info.strUrl;
            contentInfo.image = new CellPetFile(info.stFile);
            contentInfo.animationDrawable = info.animationDrawable;
            if (info.lstFaceImage != null) {
                for (int index = 0; index < info.lstFaceImage.size(); index++) {
                    contentInfo.lstFaceImage.add(new CellPetFile(info.lstFaceImage.get(index)));
                }
            }
            if (info.relationChain != null) {
                contentInfo.relationChain = info.relationChain;
            }
            return contentInfo;
        }
    }

    /**
     * Per-pet state that lasts across shows: the reused view and animator sets, a copy of the
     * shown content, and the option chain position in mOptionData and mCurIndex.
     */
    class BubbleRecord {
        AnimationDrawable animationDrawable = null;
        String mContent;
        int mCurIndex;
        CellPetFile mImageFile;
        View mImageView;
        ArrayList<CellPetFile> mLstFaceFile;
        PetModel mModel;
        CellPetActionSet mOptionData;
        int mQuickCommentType;
        int mStoryEventId;
        int mType;
        String mUrl;
        ViewGroup mView;
        /**
         * True from showBubbleInner until a hide path sets it false; the hide handlers check it
         * first, so hiding an already hidden bubble changes nothing.
         */
        boolean mVisible = false;
        /**
         * Copy of the pet's bound rect at show time. isPetInDownRect and the animation pivots use
         * this copy, so they follow where the bubble was placed even if the pet moves.
         */
        RectF mPetRect = new RectF();
        boolean showRight = false;
        boolean fromChat = false;
        /**
         * Reused across shows so playShowAnim and playDismissAnim can cancel each other's running
         * animation.
         */
        AnimatorSet showAnimatorSet = new AnimatorSet();
        CellRelationChain relationChain;
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        String strTrace;

        @TargetApi(11)
        BubbleRecord() {
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("BubbleRecord").append(", visible=").append(this.mVisible).append(", rect=").append(this.mPetRect).append(", type=").append(this.mType).append(", text=").append(this.mContent).append(", url=").append(this.mUrl).append(", curindex=").append(this.mCurIndex).append(", storyid=").append(this.mStoryEventId).append(", ").append(this.mModel);
            return builder.toString();
        }
    }

    /**
     * Supplied by the owner. playAction runs a chain step's action, onPetBubbleShow receives the
     * vertical distance between pet and bubble while chatting, and onPetBubbleHided is told when a
     * bubble is hidden.
     */
    interface PlayCallback {
        void onPetBubbleHided(BubbleRecord bubbleRecord);

        void onPetBubbleShow(float f);

        void playAction(PetModel petModel, CellPetActionInfo cellPetActionInfo);
    }
}
