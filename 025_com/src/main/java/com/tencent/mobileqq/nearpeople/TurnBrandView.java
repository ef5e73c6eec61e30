/*
 * A FrameLayout that stacks four card views over a locked queue of pending brand entries, with two
 * buttons placed beneath the stack. Data arrives through setDataList and is consumed through
 * pollBrand, and each change runs fillCards, which copies the queue and shows its first four
 * entries on the cards in order. onMeasure shrinks the cards step by step and onLayout shifts them
 * down, so they read as a pile. Its first layout creates the FlingBrandListener on the top card,
 * and both buttons later drive that listener. setOnFlingListener must be called before the queue
 * can run empty.
 */
package com.tencent.mobileqq.nearpeople;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import unnamed.BrandInfo;
import unnamed.FlingCallback;
import unnamed.PendingRefreshCallback;
import unnamed.IntroAnimationListener;

/**
 * 放置手势容器的view
 */
public class TurnBrandView extends FrameLayout implements View.OnClickListener {
    private final static String TAG = "TurnBrandView";

    private static final int CARD_COUNT = 4;
    private static final float defaultOffset = 0.0f;

    /**
     * Guards pendingBrands; readers copy or query under it and then work outside it.
     */
    private final Object lock = new Object();
    private Queue<BrandInfo> pendingBrands;

    /**
     * Ensures the touch listener is created only once, on the first layout.
     */
    private boolean initialized;
    /**
     * When true, the next onLayout plays the slide-in animation; onLayout then clears it.
     */
    private boolean introPending;

    private TurnBrandCardView[] cards;
    private TurnBrandCardView topCard;

    private ImageView dislikeButton;
    private ImageView likeButton;

    private FlingBrandListener flingListener;
    private FlingBrandListener.FlingListener flingEventListener;

    private TurnBrandView$onFlingListener flingCallback;
    private int flingCount;

    private Context context;
    private QQAppInterface app;
    private Resources resources;

    //边距
    private int lateralOffsetDp = 20;
    private int marginLeft, marginRight, marginTop;
    private int contentWidth;
    private int contentHeight;
    private int stepX;
    private int stepY;
    private int cardSize, cardSizeDp = 48+8;
    private int cardMarginLeftDp = 15,
            cardMarginRightDp = 15,
            cardMarginTopDp = 25;
    private int childCount;

    public TurnBrandView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        // The context must be a TurnBrandActivity, because the app interface is read from it.
        app = ((TurnBrandActivity)context).app;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.turn_brand_view, this, true);

        dislikeButton = (ImageView) findViewById(R.id.like_button);
        dislikeButton.setOnClickListener(this);
        likeButton = (ImageView) findViewById(R.id.dislike_button);
        likeButton.setOnClickListener(this);

        pendingBrands = new LinkedList<BrandInfo>();

        flingEventListener = new FlingCallback(this);

        cards = new TurnBrandCardView[CARD_COUNT];

        // The number of inflated children, taken before any card is added, so the cards can be
        // inserted above them.
        childCount = this.getChildCount();

        marginLeft = AIOUtils.dp2px(cardMarginLeftDp, resources);
        marginRight = AIOUtils.dp2px(cardMarginRightDp, resources);
        marginTop = AIOUtils.dp2px(cardMarginTopDp, resources);
        cardSize = AIOUtils.dp2px(cardSizeDp, resources);

        for (int idx = 0; idx < CARD_COUNT; idx++) {
            cards[idx] = new TurnBrandCardView(this.context);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
            params.topMargin = marginTop;
            cards[idx].setLayoutParams(params);

            // Every card is inserted at the same index, so each later card lands before the
            // earlier ones. That leaves cards[0] as the last child, drawn above the other cards
            // and above the inflated buttons.
            addView(cards[idx], childCount,
                    params);
        }

        topCard = cards[0];

        introPending = true;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.like_button:
                if (QLog.isColorLevel()) {
                    QLog.d(TAG,  QLog.CLR, "user clicked dislike!");
                }
                // The like_button id goes through the true (dislike) path, and dislike_button goes
                // through false.
                submitFeedback(true);
                break;
            case R.id.dislike_button:
                if (QLog.isColorLevel()) {
                    QLog.d(TAG,  QLog.CLR, "user clicked like!");
                }
                submitFeedback(false);
                break;
        }
    }

    /**
     * Relies on flingListener, which exists only after the first onLayout. The refresh callback is
     * queued on app whether or not the network is available.
     */
    private void submitFeedback(boolean isDislike) {
        if(NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            flingListener.fling(isDislike);
        }else{
            ((TurnBrandActivity)context).showToast(R.string.atta);
        }
        app.execute(new PendingRefreshCallback(this));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        contentWidth = w - marginLeft - marginRight;
        // The content is 21/20 as tall as it is wide: a 1020 px width gives a height of 1071 px.
        contentHeight = contentWidth * 21 / 20;
        // If the content plus one and a half button sizes won't fit, the height becomes what is
        // left after the top margin and two button sizes.
        if ((contentHeight + cardSize * 3 / 2) > h) {
            contentHeight = (h - marginTop - 2 * cardSize);
        }

        // The width is split into 33 steps: 1020 / 33 = 30 px per step.
        stepX = contentWidth / (9 + 3 * 8);
        stepY = contentHeight / (9 + 3 * 8);

        for (int i = 0; i < CARD_COUNT; i++) {
            TurnBrandCardView child = cards[i];
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            // Each card is two steps narrower per level, but card 3 is sized like card 2. With a
            // step of 30, the widths are 1020, 960, 900 and 900.
            final int childw = contentWidth - 2 * stepX * (i == 3 ? i - 1 : i);
            final int childh = contentHeight - 2 * stepY * (i == 3 ? i - 1 : i);;

            int widthSpec = MeasureSpec.makeMeasureSpec(childw, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(childh, MeasureSpec.EXACTLY);

            child.measure(widthSpec,heightSpec);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        //不喜欢和喜欢按钮
        int buttonTop = (marginTop + b + contentHeight + stepY) / 2 - cardSize / 2;
        // buttonTop puts the buttons' centre midway between the stack's bottom (marginTop +
        // contentHeight + stepY) and the bottom edge b.
        int buttonBottom = buttonTop + cardSize;

        // The width left after the two buttons is split into thirds. For width 1080 and cardSize
        // 112, a third is 285: the first button starts at 285 and the second at 570 + 112 = 682.
        dislikeButton.layout((r - l - 2 * cardSize) / 3 + l,buttonTop,(r - l - 2 * cardSize) / 3 + l + cardSize, buttonBottom);
        likeButton.layout((r - l - 2 * cardSize) * 2 / 3 + l + cardSize, buttonTop,(r - l - 2 * cardSize) * 2 / 3 + l + cardSize * 2, buttonBottom);

        final int childCount = getPendingCount();
        for (int i = 0; i < CARD_COUNT; i++) {
            TurnBrandCardView child = cards[i];
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // Centres the card horizontally, then shifts it by the difference of its side margins.
            final int childLeft = (getWidth() + getPaddingLeft() - getPaddingRight() - childWidth) / 2
                    + lp.leftMargin - lp.rightMargin;
            // Each level drops three vertical steps, and card 3 shares card 2's slot. It sits
            // exactly under card 2, ready to show once the cards above move forward.
            final int childTop = getPaddingTop() + lp.topMargin + (i == 3 ? i - 1 : i) * stepY * 3;

            // Deeper cards fade: the alphas are 255, 235, 215 and 195.
            child.setInitAlpha(255 - i * 20);
            child.setInitLeftAndTop(childLeft, childTop);
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            // The card is hidden first and then slid in from above and to the left over 500 ms.
            // The unshown IntroAnimationListener receives the card.
            if (introPending) {
                // Hide view before animation
                child.setVisibility(View.GONE);

                // Create and run animation
                TranslateAnimation a = new TranslateAnimation(-childWidth, 0, -childHeight, 0);
                a.setDuration(500);
                a.setInterpolator(new AccelerateInterpolator());
                a.setAnimationListener(new IntroAnimationListener(this, child));
                child.startAnimation(a);
            }

            // Hide cards that have no pending data
            if (i >= childCount) {
                // Cards past the number of pending entries may still hold stale data from
                // fillCards, so they are hidden here.
                child.setVisibility(View.GONE);
            }
        }

        if (!initialized) {
            initialized = true;
            // Binds the top card to the current head of the queue. Later pops don't rebuild the
            // listener.
            flingListener = new FlingBrandListener(context, topCard, peekBrand(), defaultOffset, flingEventListener);
            topCard.setOnTouchListener(flingListener);
        }

        introPending = false;
    }

    public void setDataList(final Collection<BrandInfo> brands) {
        synchronized (lock) {
            pendingBrands.clear();

            // Null or empty input just leaves the queue cleared, which makes fillCards report
            // empty data.
            if (brands != null && !brands.isEmpty()) {
                pendingBrands.addAll(brands);
            }
        }

        fillCards();
        requestLayout();
        // Set after requestLayout so the layout that follows plays the intro.
        introPending = true;
    }

    public BrandInfo pollBrand() {
        BrandInfo brand;

        synchronized (lock) {
            brand = pendingBrands.poll();
        }

        // Refilling after the poll moves every remaining entry up by one card.
        fillCards();
        return brand;
    }

    public BrandInfo peekBrand() {
        BrandInfo brand;

        synchronized (lock) {
            brand = pendingBrands.peek();
        }

        return brand;
    }

    //填充卡片
    private void fillCards() {
        Iterator<BrandInfo> iterator;
        synchronized (lock) {
            // Iterates a snapshot so the lock is not held while the cards are filled and bitmaps
            // are fetched.
            iterator = new LinkedList<BrandInfo>(pendingBrands).iterator();
        }
        // Empty data is reported to the fling callback and arms the intro for the next batch.
        if (!iterator.hasNext()) {
            flingCallback.onDataEmpty();
            introPending = true;
        } else {
            int i = 0;
            // Only the first CARD_COUNT entries are shown; a shorter queue leaves the later cards
            // untouched.
            while (iterator.hasNext() && i < CARD_COUNT) {
                TurnBrandCardView card = cards[i];
                BrandInfo info = iterator.next();
                card.setData(info.imageUrl, info.title, info.description);
                Bitmap cardImage = TurnBrandDownloader.getBitmap(info.imageUrl);
                card.setImage(cardImage);
                i++;
            }
        }
    }

    public int getPendingCount() {
        synchronized (lock) {
            return pendingBrands.size();
        }
    }

    public Iterator<BrandInfo> pendingIterator() {
        // Hands out the queue's own iterator rather than a snapshot, and doesn't take the lock.
        return pendingBrands.iterator();
    }

    public boolean isPendingEmpty() {
        return pendingBrands.isEmpty();
    }

    public void setCardImage(Bitmap bitmap, String url) {
        for (int i = 0; i < CARD_COUNT; i++) {
            TurnBrandCardView card = cards[i];
            // Matches on image URL and updates only the first card showing it, so a bitmap that
            // arrives late lands on its card.
            if (url.equals(card.getImageUrl())) {
                card.setImage(bitmap);
                break;
            }
        }
    }

    /**
     * The callback must be set before fillCards can meet an empty queue, because it is called
     * there without a check.
     */
    public void setOnFlingListener(TurnBrandView$onFlingListener onFlingListener) {
        this.flingCallback = onFlingListener;
    }

}
