package com.tencent.mobileqq.nearpeople;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.BrandItem;
import unnamed.FlingCallbackAdapter;
import unnamed.VoteCallback;
import unnamed.CardAnimationListener;

/**
 * TurnBrandView：滑动牌流显示view
 *
 */
public class TurnBrandView extends FrameLayout implements OnClickListener {
    /**
     * Zero, used as the end offset of the entry translation in onLayout and passed as the start
     * value to FlingBrandListener.
     */
    private static final float DEFAULT_ALPHA_OFFSET = 0.0f;
    /**
     * Number of stacked card views. refreshCards fills at most this many from the queue, and
     * onMeasure and onLayout size and place each one.
     */
    private static final int CARD_COUNT = 4;

    private static final String TAG = "TurnBrandView";

    private static final int LEFT_MARGIN_DP = 15;

    private static final int RIGHT_MARGIN_DP = 15;

    private static final int TOP_MARGIN_DP = 25;

    // 每往下一张卡片递减的透明度
    private static final int ALPHA_STEP = 20;

    /**
     * Holds BrandItem objects, and its head is the brand shown on the top card. Every access
     * except brandIterator and hasNoBrands is guarded by queueLock.
     */
    private Queue brandQueue;

    private final Object queueLock = new Object();

    private Context context;

    private Resources resources;

    private TurnBrandCardView[] cards;

    private QQAppInterface app;

    private FlingBrandListener flingBrandListener;

    /**
     * Only changed through the static setCardIndex and incrementCardIndex helpers.
     */
    private int cardIndex;

    /**
     * Child count right after inflation. Each card is inserted at this index, so cards stay above
     * the inflated buttons in drawing order. A card added later pushes earlier ones back, which
     * leaves cards[0] drawn on top.
     */
    private int atInitCount;

    private int contentWidth;

    private int contentHeight;

    private int horizontalGap;

    private int verticalGap;

    private boolean initialized;

    private TurnBrandView$onFlingListener flingCallback;

    private int leftMarginPx;

    private int rightMarginPx;

    private int topMarginPx;

    private ImageView dislikeButton;

    private ImageView likeButton;

    private FlingBrandListener$FlingListener flingEventListener;

    /**
     * When true, the next onLayout plays the entry animation. It is set by the constructor, by
     * setDataList and by refreshCards when the queue is empty.
     */
    private boolean pendingMoving;

    private TurnBrandCardView topCard;

    public TurnBrandView(Context paramContext) {
        super(paramContext);
        context = paramContext;
        resources = context.getResources();
        // The cast means the context passed in must be a TurnBrandActivity, or construction fails
        // with a ClassCastException.
        app = ((TurnBrandActivity) paramContext).app;
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903811, this, true);

        dislikeButton = (ImageView)findViewById(2131299659);
        dislikeButton.setOnClickListener(this);
        likeButton = (ImageView)findViewById(2131299660);
        likeButton.setOnClickListener(this);

        brandQueue = new LinkedList();
        flingEventListener = new FlingCallbackAdapter(this);

        cards = new TurnBrandCardView[CARD_COUNT];
        atInitCount = getChildCount();
        leftMarginPx = AIOUtils.dpToPx(LEFT_MARGIN_DP, resources);
        rightMarginPx = AIOUtils.dpToPx(RIGHT_MARGIN_DP, resources);
        topMarginPx = AIOUtils.dpToPx(TOP_MARGIN_DP, resources);
        for (int i = 0; i < CARD_COUNT; i++) {
            cards[i] = new TurnBrandCardView(context);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            lp.leftMargin = leftMarginPx;
            lp.rightMargin = rightMarginPx;
            lp.topMargin = topMarginPx;
            cards[i].setLayoutParams(lp);
            addView(cards[i], atInitCount, lp);
        }

        // cards[0] ends up last in child order, so it is the visible top card that receives the
        // fling touch listener.
        topCard = cards[0];
        pendingMoving = true;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131299660: // like button
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "user clicked like!");
                }
                handleVote(false);
                break;
            case 2131299659: // dislike button
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "user clicked dislike!");
                }
                handleVote(true);
                break;
        }
    }

    /**
     * Offline, this only shows a message. Online, it forwards the flag to flingBrandListener,
     * which is created in the first onLayout. In both cases a VoteCallback is handed to
     * app.execute.
     */
    private void handleVote(boolean auto) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ((TurnBrandActivity)context).showMessage(2131368866);
        } else {
            flingBrandListener.fling(auto);
        }
        app.execute(new VoteCallback(this));
    }

    protected void onMeasure(int intWidth, int intHeight) {
        super.onMeasure(intWidth, intHeight);
        int width = MeasureSpec.getSize(intWidth);
        int height = MeasureSpec.getSize(intHeight);
        // Example: width 1080 with 45px margins gives contentWidth 990, contentHeight 990*21/20 =
        // 1039, horizontalGap 30 and verticalGap 31.
        contentWidth = (width - leftMarginPx - rightMarginPx);
        contentHeight = contentWidth * 21 / 20;
        horizontalGap = contentWidth / 33;
        verticalGap = contentHeight / 33;
        for (int i = 0; i < CARD_COUNT; i++) {
            TurnBrandCardView card = cards[i];
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)card.getLayoutParams();
            // 最后一张卡片与倒数第二张同样大小
            int cardIndex = i == 3 ? i - 1 : i;
            // Each deeper card shrinks by two gaps per side. With the example numbers, cards 0 to
            // 3 are 990, 930, 870 and 870 wide.
            final int childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth - (cardIndex * 2 * horizontalGap), MeasureSpec.EXACTLY);
            final int childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight - (cardIndex * 2 * verticalGap), MeasureSpec.EXACTLY);
            card.measure(childWidthSpec, childHeightSpec);
        }
    }

    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        super.onLayout(change, left, top, right, bottom);

        // 布局左右两个按钮
        int buttonWidth = dislikeButton.getWidth();
        int buttonHeight = dislikeButton.getHeight();
        // Centres the buttons vertically on the average of bottom+topMarginPx and
        // contentHeight+verticalGap.
        int buttonTop = ((bottom + topMarginPx) + contentHeight + verticalGap) / 2 - buttonHeight / 2;
        int buttonBottom = buttonTop + buttonHeight;
        // The free width left after both buttons is split into three equal gaps. Example: width
        // 1080 with 150px buttons leaves 780, so dislike sits at 260 and like at 670, leaving
        // 260px gaps.
        int dislikeButtonLeft = left + (right - left - 2 * buttonWidth) / 3;
        dislikeButton.layout(dislikeButtonLeft, buttonTop, dislikeButtonLeft + buttonWidth, buttonBottom);
        int likeButtonLeft = left + (right - left - 2 * buttonWidth) * 2 / 3 + buttonWidth;
        likeButton.layout(likeButtonLeft, buttonTop, likeButtonLeft + +buttonWidth, buttonBottom);

        int brandCount = getBrandCount();

        for (int i = 0; i < CARD_COUNT; i++) {
            TurnBrandCardView card = cards[i];
            LayoutParams lp = (LayoutParams)card.getLayoutParams();
            int measuredWidth = card.getMeasuredWidth();
            int measuredHeight = card.getMeasuredHeight();
            // Centres the card horizontally, then shifts it by the difference between left and
            // right margins, which is zero with the default 15dp each.
            final int childLeft = (getWidth() + getPaddingLeft() - getPaddingRight() - measuredWidth) / 2 + lp.leftMargin - lp.rightMargin;
            final int childTop = getPaddingTop() + lp.topMargin;
            int cardIndex = i == 3 ? i - 1 : i;
            // Each level moves down three vertical gaps but loses only two in height, so each card
            // peeks out by one gap below the card above. Card 3 shares card 2's position and size
            // and sits beneath it.
            final int finalTop = childTop + cardIndex * 3 * verticalGap;
            card.setInitAlpha((int)(255 - i * ALPHA_STEP));
            card.setInitLeftAndTop(childLeft, finalTop);

            card.layout(childLeft, finalTop, childLeft + measuredWidth, finalTop + measuredHeight);

            // The card is hidden and slid in from one full card size up and to the left.
            // CardAnimationListener is given the card to handle the animation events.
            if (pendingMoving) {
                card.setVisibility(GONE);
                TranslateAnimation animation = new TranslateAnimation(-measuredWidth, DEFAULT_ALPHA_OFFSET, -measuredHeight, DEFAULT_ALPHA_OFFSET);
                animation.setDuration(500L);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setAnimationListener(new CardAnimationListener(this, card));
                card.startAnimation(animation);
            }
            // Runs after the animation block, so cards with no brand behind them stay hidden even
            // if an animation started.
            if (i >= brandCount) {
                card.setVisibility(GONE);
            }
        }

        // The touch listener is created once, bound to the top card and the brand at the queue
        // head at that moment.
        if (!initialized) {
            initialized = true;
            flingBrandListener = new FlingBrandListener(context, topCard, peekBrand(), DEFAULT_ALPHA_OFFSET, flingEventListener);
            topCard.setOnTouchListener(flingBrandListener);
        }
        pendingMoving = false;
    }

    /**
     * A null or empty collection just clears the queue. refreshCards then calls
     * flingCallback.onBrandsEmpty, so setOnFlingListener must be called first. pendingMoving is
     * set after requestLayout because the layout pass runs later, and it should then animate.
     */
    public void setDataList(Collection brandCollection) {
        synchronized (queueLock) {
            brandQueue.clear();
            if ((brandCollection != null) && (!brandCollection.isEmpty())) {
                brandQueue.addAll(brandCollection);
            }
        }

        refreshCards();
        requestLayout();

        pendingMoving = true;
    }

    /**
     * Returns null when the queue is empty, as LinkedList.poll does, and rebinds the cards to the
     * remaining brands.
     */
    public BrandItem pollBrand() {
        BrandItem brand;
        synchronized (queueLock) {
            brand = (BrandItem)brandQueue.poll();
        }

        refreshCards();
        return brand;
    }

    public BrandItem peekBrand() {
        synchronized (queueLock) {
            return (BrandItem)brandQueue.peek();
        }
    }

    /**
     * Copies the queue under the lock and binds the views outside it. Cards beyond the queue
     * length keep their old content; onLayout hides them by comparing against getBrandCount.
     */
    private void refreshCards() {
        Iterator iter;
        synchronized (queueLock) {
            iter = new LinkedList(brandQueue).iterator();
        }
        if (!iter.hasNext()) {
            flingCallback.onBrandsEmpty();
            pendingMoving = true;
        } else {
            int i = 0;
            for (; (iter.hasNext()) && (i < CARD_COUNT); i++) {
                TurnBrandCardView card = cards[i];
                BrandItem brand = (BrandItem)iter.next();
                card.setBrandInfo(brand.imageUrl, brand.title, brand.description);
                // The cached bitmap may be missing. onImageLoaded later sets the image on the card
                // whose URL matches.
                Bitmap bitmap = TurnBrandDownloader.getCachedBitmap(brand.imageUrl);
                card.setImage(bitmap);
            }
        }
    }

    public int getBrandCount() {
        // Unlike this one, the two methods below read the queue without taking queueLock.
        synchronized (queueLock) {
            return brandQueue.size();
        }
    }

    public Iterator brandIterator() {
        return brandQueue.iterator();
    }

    public boolean hasNoBrands() {
        return brandQueue.isEmpty();
    }

    /**
     * Updates only the first card with a matching URL. A null url would throw here.
     */
    public void onImageLoaded(Bitmap bitmap, String url) {
        for (int i = 0; i < CARD_COUNT; i++) {
            TurnBrandCardView card = cards[i];
            if (url.equals(card.getImageUrl())) {
                card.setImage(bitmap);
                break;
            }
        }
    }

    public void setOnFlingListener(TurnBrandView$onFlingListener cb) {
        flingCallback = cb;
    }

    /**
     * Static accessors like this one take the view as a parameter and expose private fields to
     * code outside the instance.
     */
    public static int getHorizontalGap(TurnBrandView tbv) {
        return tbv.horizontalGap;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setCardIndex(TurnBrandView tbv, int i) {
        return tbv.cardIndex = i;
    }

    public static Context getViewContext(TurnBrandView tbv) {
        return tbv.context;
    }

    public static QQAppInterface getApp(TurnBrandView tbv) {
        return tbv.app;
    }

    public static TurnBrandView$onFlingListener getFlingCallback(TurnBrandView tbv) {
        return tbv.flingCallback;
    }

    public static TurnBrandCardView[] getCards(TurnBrandView tbv) {
        return tbv.cards;
    }

    public static int getVerticalGap(TurnBrandView tbv) {
        return tbv.verticalGap;
    }

    /**
     * Pre-increments, so it returns the new index.
     */
    public static int incrementCardIndex(TurnBrandView tbv) {
        return ++tbv.cardIndex;
    }
}
