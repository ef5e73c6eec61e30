/*
 * Drives a screen of three stacked card containers with two header cards above them, and handles
 * pull gestures, tab switching and card search. Gesture callbacks (onDown, onScroll, onUp,
 * onSingleTapUp) read and write the class-wide pullState, and they move the containers by editing
 * their top margins. Every layout change that ends a gesture or changes tab goes through
 * resetCardPositions, switchToTab or updateTabLayout. Each of these builds parallel lists of views
 * and CardMargins and hands them to animateCardLayout. The search dialog calls back here for
 * history, result sections and the full card list, and clicks are routed by the type and value of
 * the clicked view's tag.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PullAnimatorUpdate;
import unnamed.PullAnimatorEndListener;
import unnamed.CardMargins;

public class QQCardPullView implements View.OnClickListener, CouponsFrameLayout$EventHandlerDelegate, SearchBarDialog$OnSearchFinishListener
{

    /**
     * 切换到tabIndex的tab
     *
     * @param context
     * @param cards     所有的卡片view
     * @param tabIndex  选中的tab
     * @param tabHeight 总高度
     */
    private void switchToTab(Context context, List cards, int tabIndex, int tabHeight) {
        // Tapping the tab that is already open does nothing. State 5 marks an animation in
        // progress, so requests made during it are dropped.
        if (this.selectedTab == tabIndex || pullState == 5) {
            return;
        }

        switch (tabIndex) {
            case 0:
                // 电影 tab
                cardManager.reportTab("cardindex.movie.tab", 0);
                break;
            case 1:
                // 会员卡 tab
                cardManager.reportTab("cardindex.vip.tab", 0);
                break;
            case 2:
                // 优惠券 tab
                cardManager.reportTab("cardindex.coupon.tab", 0);
                break;
        }

        // The start positions are computed from mBaseOffset rather than read from the views, so
        // the stack animates from its resting layout. Example with three cards and tabIndex 1:
        // showCount starts at 2. Card 0 goes to top tabHeight-2*CARD_WIDTH_STEP with side 0. Card
        // 1 goes to 0. Card 2 goes to top tabHeight-1*CARD_WIDTH_STEP with side -CARD_STACK_STEP.
        List cardMargins = new ArrayList();
        List cardViews = new ArrayList(cards);
        int showCount = cards.size() - 1;
        for (int i = 0; i < cards.size(); i++) {
            CardMargins cm = new CardMargins(null);
            cm.fromTopMargin = mBaseOffset + i * QQCardConstant.CARD_SPACING;
            cm.fromSideMargin = 0;
            if (i == tabIndex) {
                cm.toTopMargin = 0;
                cm.toSideMargin = 0;
            } else {
                cm.toTopMargin = tabHeight - showCount * QQCardConstant.CARD_WIDTH_STEP;
                cm.toSideMargin = (showCount - 2) * QQCardConstant.CARD_STACK_STEP;
                // showCount falls only for unselected cards, so each later unselected card sits
                // one CARD_WIDTH_STEP lower.
                showCount--;
            }
            cardMargins.add(cm);
        }

        // When the header cards are shown (states 3 and 4), they are appended after the
        // containers. The primary card slides to 0 and the secondary to
        // -(EXPANDED_OFFSET-COLLAPSED_OFFSET). Their margins are appended in the same order as
        // their views, because animateCardLayout pairs the two lists by index.
        if (pullState == 3 || pullState == 4) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mPrimaryCardView.getLayoutParams();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mSecondaryCardView.getLayoutParams();
            CardMargins cm1 = new CardMargins(null);
            CardMargins cm2 = new CardMargins(null);
            cm1.fromTopMargin = params1.topMargin;
            cm2.fromTopMargin = params2.topMargin;
            cm1.toTopMargin = 0;
            cm2.toTopMargin = -(QQCardConstant.EXPANDED_OFFSET - QQCardConstant.COLLAPSED_OFFSET);
            cardMargins.add(cm1);
            cardMargins.add(cm2);
            cardViews.add(mPrimaryCardView);
            cardViews.add(mSecondaryCardView);
        }

        // State 0 marks a switch to a tab in progress. On the pre-11 path animateCardLayout turns
        // it into state 1, which shows the back button and records tabIndex.
        pullState = 0;
        animateCardLayout(cardViews, cardMargins, tabIndex);
    }

    // 设置当前选中的tab
    public static int setSelectedTab(QQCardPullView view, int selectedTab) {
        view.selectedTab = selectedTab;
        return selectedTab;
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * 选中标签回复到最上面
     *
     * @param context
     * @param cards
     * @param tabIndex
     * @param tabHeight 卡片列表的高度
     */
    protected void updateTabLayout(Context context, List cards, int tabIndex, int tabHeight) {
        // Ignored while an animation is running (state 5).
        if (pullState == 5) {
            return;
        }

        // The holder key depends on tabIndex: tab 0 reads holder 3, tab 1 reads holder 2, and any
        // other tab reads holder 1. That holder's list is scrolled back to its first row before
        // the stack closes.
        if (tabIndex != -1) {
            int index = 1;
            switch (tabIndex) {
                case 0:
                    index = 3;
                    break;
                case 1:
                    index = 2;
                    break;
            }
            QQCardContainerHolder holder = (QQCardContainerHolder) tabHolders.get(index);
            holder.searchListView.setSelection(0);
        }

        List cardMargins = new ArrayList();
        List cardViews = new ArrayList(cards);

        // Each container goes back to its resting slot mBaseOffset+i*CARD_SPACING from wherever it
        // sits now. The header cards are left out, so they keep their current margins.
        for (int i = 0; i < cards.size(); i++) {
            CardMargins cm = new CardMargins(null);
            int currentTopMargin = ((FrameLayout.LayoutParams) ((View) cards.get(i)).getLayoutParams()).topMargin;
            cm.fromTopMargin = currentTopMargin;
            cm.toTopMargin = mBaseOffset + i * QQCardConstant.CARD_SPACING;
            cm.toSideMargin = 0;
            cm.fromSideMargin = 0;
            cardMargins.add(cm);
        }
        animateCardLayout(cardViews, cardMargins, tabIndex);
    }

    /**
     * 重置卡片位置
     *
     * @param context
     * @param cards
     */
    private void resetCardPositions(Context context, List cards) {
        // mBaseOffset follows the state: 2 gives 0, 3 gives COLLAPSED_OFFSET and 4 gives
        // EXPANDED_OFFSET. Any other state keeps the previous value.
        if (pullState == 2) {
            mBaseOffset = 0;
        } else if (pullState == 3) {
            mBaseOffset = QQCardConstant.COLLAPSED_OFFSET;
        } else if (pullState == 4) {
            mBaseOffset = QQCardConstant.EXPANDED_OFFSET;
        }

        List cardMargins = new ArrayList();
        List cardViews = new ArrayList(cards);

        for (int i = 0; i < cards.size(); i++) {
            FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) ((View) cards.get(i)).getLayoutParams();
            CardMargins cm = new CardMargins(null);
            cm.fromTopMargin = currentLayoutParams.topMargin;
            cm.toTopMargin = mBaseOffset + i * QQCardConstant.CARD_SPACING;
            cardMargins.add(cm);
        }

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mPrimaryCardView.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mSecondaryCardView.getLayoutParams();
        CardMargins cm1 = new CardMargins(null);
        CardMargins cm2 = new CardMargins(null);
        cm1.fromTopMargin = params1.topMargin;
        cm2.fromTopMargin = params2.topMargin;
        // In state 2 the primary card is placed at 0 and the secondary at -EXPANDED_OFFSET.
        // Otherwise state 3 gives primary 0 and secondary COLLAPSED_OFFSET-EXPANDED_OFFSET, and
        // state 4 gives primary EXPANDED_OFFSET-COLLAPSED_OFFSET and secondary 0.
        if (pullState == 2) {
            cm1.toTopMargin = mBaseOffset;
            cm2.toTopMargin = mBaseOffset - QQCardConstant.EXPANDED_OFFSET;
        } else {
            cm1.toTopMargin = mBaseOffset - QQCardConstant.COLLAPSED_OFFSET;
            cm2.toTopMargin = mBaseOffset - QQCardConstant.EXPANDED_OFFSET;
        }
        cardMargins.add(cm1);
        cardMargins.add(cm2);
        cardViews.add(mPrimaryCardView);
        cardViews.add(mSecondaryCardView);
        animateCardLayout(cardViews, cardMargins, selectedTab);
    }

    @SuppressLint("NewApi")
    private void animateCardLayout(List cardsToAnimate, List cardMargins, int tabIndex) {
        // Below API 11 there is no ValueAnimator, so the final margins are applied at once and the
        // state is settled in this method.
        if (Build.VERSION.SDK_INT < 11) {
            int initState = pullState;
            // 设置一个临时状态，在动画执行完成前不处理和修改卡片的高度
            pullState = 5;
            int showCount = cardsToAnimate.size();
            for (int i = 0; i < showCount; i++) {
                View card = (View) cardsToAnimate.get(i);
                CardMargins cm = (CardMargins) cardMargins.get(i);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) card.getLayoutParams();
                // The side margin is applied to both left and right and the bottom margin is
                // always 0. The from values are unused on this path.
                layoutParams.setMargins(cm.toSideMargin, cm.toTopMargin, cm.toSideMargin, 0);

                card.setLayoutParams(layoutParams);
                card.requestLayout();
            }
            // State 1 becomes 2, state 0 (a tab switch) becomes 1, and any other state is restored
            // unchanged.
            if (initState == 1) {
                pullState = 2;
            } else if (initState == 0) {
                pullState = 1;
            } else {
                pullState = initState;
            }
            if (pullState == 1) {
                this.backButton.setVisibility(View.VISIBLE);
                // 设置当前选择的tab
                this.selectedTab = tabIndex;
            } else {
                // 隐藏返回按钮
                this.backButton.setVisibility(View.GONE);
                // 取消当前选中的tab
                this.selectedTab = -1;
            }
        } else {
            // The animator runs from 1 to 100 over 300 ms with deceleration. The update listener
            // receives the views and margins, and the end listener receives tabIndex, so the state
            // is settled when the animation ends rather than here.
            ValueAnimator updateAnimator = ValueAnimator.ofInt(1, 0x64);
            updateAnimator.setInterpolator(new DecelerateInterpolator());
            PullAnimatorUpdate pullAnimatorUpdate = new PullAnimatorUpdate(this, cardsToAnimate, cardMargins);
            updateAnimator.addUpdateListener(pullAnimatorUpdate);
            updateAnimator.addListener(new PullAnimatorEndListener(this, tabIndex));
            updateAnimator.setDuration(300).start();
        }
    }

    /**
     * A finished search shows the keyword in the hint area and forces state 3. The stack then
     * settles at COLLAPSED_OFFSET, with the header cards at 0 and
     * COLLAPSED_OFFSET-EXPANDED_OFFSET.
     */
    public void onSearchFinished(String keyword) {
        refreshHint.setText(keyword);
        pullState = 3;
        resetCardPositions(mContext, cardViews);
        isRefreshingWithSearchbar = false;
    }

    private View createSearchHistorySection(List searchHistory, ViewGroup viewGroup) {
        // Returns null for empty history so callers can omit the section.
        if (searchHistory.size() == 0) {
            return null;
        }
        View sectionView = LayoutInflater.from(mContext).inflate(2130904305, viewGroup, false);
        TextView searchHistoryTitle = (TextView) sectionView.findViewById(2131301731);
        LinearLayout searchResultHolder = (LinearLayout) sectionView.findViewById(2131301726);
        TextView clearSearchHistoryButton = (TextView) sectionView.findViewById(2131301732);
        searchHistoryTitle.setText("搜索历史");
        clearSearchHistoryButton.setOnClickListener(this);
        // The tag must match the string that onClick compares against to recognise a clear-history
        // tap.
        clearSearchHistoryButton.setTag("清空搜索历史");
        clearSearchHistoryButton.setText("清空搜索历史");
        for (int i = 0;    // 搜索历史条数不超过5条
                i < 5 && i < searchHistory.size(); i++) {
            String keyword = (String) searchHistory.get(i);
            View searchResultItem = LayoutInflater.from(mContext).inflate(2130904306, searchResultHolder, false);
            searchResultItem.setOnClickListener(this);
            // Each history row is tagged with its keyword string. onClick's String branch then
            // puts the keyword back into the search bar.
            searchResultItem.setTag(keyword);
            ImageView cardIcon = (ImageView) searchResultItem.findViewById(2131297416);
            TextView cardName = (TextView) searchResultItem.findViewById(2131301731);
            cardIcon.setVisibility(View.GONE);
            cardName.setText(keyword);
            searchResultHolder.addView(searchResultItem);
        }
        return sectionView;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched on the tag: a QQCardItem is a search result, a String is a control
        // or history keyword, and an Integer is a "more" button carrying a card type.
        Object tag = view.getTag();
        if (tag instanceof QQCardItem) {
            QQCardItem qqCardItem = (QQCardItem) tag;
            String currentSearchText = searchBarHelper.getSearchText();
            // The current search text is moved to the front of the history, so the list holds no
            // duplicates and is ordered newest first before it is saved.
            if (searchHistory.contains(currentSearchText)) {
                searchHistory.remove(currentSearchText);
            }
            searchHistory.add(0, currentSearchText);
            cardManager.saveSearchHistory(searchHistory);
            searchBarHelper.clearSearchText();
            openCardDetail(qqCardItem);
        } else if (tag instanceof String) {
            if (tag.equals("清空搜索历史")) {
                searchHistory.clear();
                cardManager.saveSearchHistory(searchHistory);
                searchBarHelper.clearSearchText();
            } else if (tag.equals("cardHandler")) {
                // A tap on a card's handle area closes the open tab only in state 1, by clicking
                // the back button, which runs the "back" branch below.
                if (this.pullState == 1) {
                    backButton.performClick();
                }
            } else if (tag.equals("back")) {
                QQCardPullView.this.updateTabLayout(mContext, this.cardViews, this.selectedTab, cardListHeight);
            } else {
                searchBarHelper.setSearchText((String) tag, false);
            }
        } else if (tag instanceof Integer) {
            // The card type becomes the result filter, and the current text is searched again so
            // that only that type is listed, in full.
            filterType = ((Integer) tag).intValue();
            searchBarHelper.setSearchText(searchBarHelper.getSearchText(), true);
        }
    }

    public void openCardDetail(QQCardItem card) {
        if (QLog.isDevelopLevel()) {
            QLog.d(LOG_TAG, 4, "gotoDetailPage=" + card);
        }
        // Opens the card's link in the in-app browser through the "url" extra.
        Intent intent = new Intent(mContext, QQBrowserActivity.class);
        intent.putExtra("url", card.cardLink);
        mContext.startActivity(intent);
    }

    @Override
    public void onDown(MotionEvent ev) {
        // dragOffset starts at the negative offset that matches where the stack rests. This lets
        // onScroll pick the right resistance zone from the first move: COLLAPSED_OFFSET for state
        // 3, EXPANDED_OFFSET for state 4, and 0 otherwise.
        if (pullState == 3) {
            dragOffset = -QQCardConstant.COLLAPSED_OFFSET;
        } else if (pullState == 4) {
            dragOffset = -QQCardConstant.EXPANDED_OFFSET;
        } else {
            refreshHint.setText("下拉刷新");
            dragOffset = 0;
        }
        // 记录原始的margin top
        for (int i = 0; i < originalTopMargins.length; i++) {
            View current = (View) cardViews.get(i);
            FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) current
                    .getLayoutParams();
            originalTopMargins[i] = currentLayoutParams.topMargin;
        }
    }

    @Override
    public void onUp(MotionEvent ev) {
        // Only pull states snap back on release. An open tab (1), a tab switch (0) and a running
        // animation (5) are left alone.
        if (pullState == 2 || pullState == 3
                || pullState == 4) {
            resetCardPositions(mContext, cardViews);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent ev) {
        // 根据用户点击得到 position 移动到相应位置
        int clickPosition = (int) Math.floor((ev.getY() - mBaseOffset) / QQCardConstant.CARD_SPACING);
        if (clickPosition >= cardViews.size() - 1) {
            clickPosition = cardViews.size() - 1;
        }
        if (clickPosition <= -1) {
            onLongPress();
        } else {
            QQCardPullView.this.switchToTab(mContext, cardViews, clickPosition, cardListHeight);
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The resistance depends on how far the drag has gone. At dragOffset 0 or more the move is
        // divided by 3. Between -COLLAPSED_OFFSET and 0 it is applied fully. Up to
        // -EXPANDED_OFFSET it is halved, and beyond that it is quartered.
        int offset = 0;

        if (dragOffset >= 0) {
            // 普通下拉状态
            if (pullState != 2) {
                refreshHint.setText("下拉刷新");
            }
            pullState = 2;
            // The cast happens before the integer division, so the result truncates toward zero.
            // For example, distanceY -31.5 gives (int) -31, then -10.
            offset = (int) distanceY / 3;
        } else if ((dragOffset > -QQCardConstant.COLLAPSED_OFFSET) && (dragOffset < 0)) {
            if (pullState != 2) {
                refreshHint.setText("下拉刷新");
            }
            pullState = 2;
            offset = (int) distanceY;
        } else if ((dragOffset <= -QQCardConstant.COLLAPSED_OFFSET) && (dragOffset > -QQCardConstant.EXPANDED_OFFSET)) {
            pullState = 3;
            offset = (int) distanceY / 2;
        } else if (dragOffset <= -QQCardConstant.EXPANDED_OFFSET) {
            if (pullState != 4) {
                refreshHint.setText("释放立即刷新");
            }
            pullState = 4;
            offset = (int) distanceY / 4;
        }

        for (int i = 0; i < cardViews.size(); i++) {
            View current = (View) cardViews.get(i);
            FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) current
                    .getLayoutParams();
            // The running margin is kept unclamped in originalTopMargins, and only the applied
            // margin is held at 0 or more. A card pushed above the top therefore returns to the
            // right place as the drag reverses.
            originalTopMargins[i] -= offset;
            currentLayoutParams.topMargin = originalTopMargins[i];
            currentLayoutParams.topMargin = currentLayoutParams.topMargin < 0 ? 0
                    : currentLayoutParams.topMargin;
            current.setLayoutParams(currentLayoutParams);
        }

        // 下面是处理上面的两张卡片
        if ((pullState == 3)
                || (pullState == 4)) {
            FrameLayout.LayoutParams primaryTopCurrentLayoutParams = (FrameLayout.LayoutParams) mPrimaryCardView
                    .getLayoutParams();

            FrameLayout.LayoutParams secondaryTopCurrentLayoutParams = (FrameLayout.LayoutParams) mSecondaryCardView
                    .getLayoutParams();

            primaryTopCurrentLayoutParams.topMargin -= offset;
            // The primary card never goes above 0. The secondary card never goes above
            // -(EXPANDED_OFFSET-COLLAPSED_OFFSET), which is the same limit switchToTab animates it
            // to.
            primaryTopCurrentLayoutParams.topMargin = primaryTopCurrentLayoutParams.topMargin >= 0 ? primaryTopCurrentLayoutParams.topMargin
                    : 0;
            secondaryTopCurrentLayoutParams.topMargin -= offset;
            secondaryTopCurrentLayoutParams.topMargin = secondaryTopCurrentLayoutParams.topMargin < -(QQCardConstant.EXPANDED_OFFSET - QQCardConstant.COLLAPSED_OFFSET) ? -(QQCardConstant.EXPANDED_OFFSET - QQCardConstant.COLLAPSED_OFFSET)
                    : secondaryTopCurrentLayoutParams.topMargin;

            mPrimaryCardView.setLayoutParams(primaryTopCurrentLayoutParams);
            mSecondaryCardView.setLayoutParams(secondaryTopCurrentLayoutParams);
        }
        // The drag total grows with the already-damped offset, not the raw distance. Each zone
        // therefore lasts longer in finger travel than its width in pixels.
        dragOffset += offset;
    }

    @Override
    public void onPullRelease()
    {
        // The listener is optional. Without one, only the hint text changes.
        refreshHint.setText("正在刷新...");
        if (refreshListener != null)
        {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onLongPress() {
        // Called for taps above the stack as well as for real long presses, and reports
        // "cardindex.search" each time.
        searchBarHelper.hideSearch();
        cardManager.reportTab("cardindex.search", 0);
    }

    @Override
    public List getAllCards()
    {
        // Cards are concatenated in TAB_TYPES order. Every type listed there must have a holder in
        // tabHolders.
        List cards = new ArrayList();
        for (int cardType : QQCardConstant.TAB_TYPES)
        {
            QQCardContainerHolder holder = (QQCardContainerHolder)this.tabHolders.get(cardType);
            cards.addAll(holder.cardList);
        }
        return cards;
    }

    @Override
    public View getSearchHistoryView()
    {
        View historyView = createSearchHistorySection(searchHistory, null);
        // History is offered only when no type filter is set and there is at least one entry.
        if ((historyView == null) || (filterType != -1))
        {
            historyView = null;
        }
        return historyView;
    }

    @Override
    public View getSearchResultView(List matchCards) {
        if ((matchCards == null) || (matchCards.size() == 0)) {
            return null;
        }

        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        // 清空各业务卡片搜索结果
        for (int cardType : QQCardConstant.TAB_TYPES) {
            // The pending lists are reused between searches, so they are emptied before this
            // search's matches are bucketed into them.
            QQCardContainerHolder tabInfo = (QQCardContainerHolder) tabHolders.get(cardType);
            tabInfo.pendingList.clear();
        }

        // 根据 cardType 对结果进行分类
        for (QQCardItem ci : (List<QQCardItem>) matchCards) {
            ((QQCardContainerHolder) tabHolders.get(ci.cardType)).pendingList.add(ci);
        }

        // 逐项添加搜索结果
        for (int cardType : QQCardConstant.TAB_TYPES) {
            // With a filter set, only the matching type gets a section. Sections with no matches
            // or no title come back null and are skipped.
            if (filterType != -1 && filterType != cardType) {
                continue;
            }
            QQCardContainerHolder tabInfo = (QQCardContainerHolder) tabHolders.get(cardType);
            View v = createCardSection(
                    cardType,
                    tabInfo.titleView.getText().toString(),
                    tabInfo.pendingList,
                    container
            );
            if (v != null) {
                container.addView(v);
            }
        }

        return container;
    }

    @Override
    public void resetFilter() {
        this.filterType = -1;
    }

    @Override
    public void onSearchCancel() {
        searchBarHelper.dismiss();
    }

    private View createCardSection(int cardType, String cTitle, List data, ViewGroup viewGroup)
    {
        // A section needs a title and at least one item; otherwise null is returned.
        if ((TextUtils.isEmpty(cTitle)) || (data.size() == 0)) {
            return null;
        }

        View cardResultView = LayoutInflater.from(mContext).inflate(2130904305, viewGroup, false);

        TextView moreButton = (TextView) cardResultView.findViewById(2131301732);
        TextView titleView = (TextView) cardResultView.findViewById(2131301731);
        LinearLayout itemHolder = (LinearLayout) cardResultView.findViewById(2131301726);

        titleView.setText(cTitle);
        int showMoreButton = filterType;
        // The "more" button appears only in unfiltered results with more than three items. It is
        // tagged with the card type, so a tap sets filterType through onClick.
        if ((showMoreButton != -1) || (data.size() <= 3))
        {
            moreButton.setVisibility(View.GONE);
        }
        else
        {
            moreButton.setTag(Integer.valueOf(cardType));
            moreButton.setOnClickListener(this);
            moreButton.setText("更多" + cTitle);
            moreButton.setCompoundDrawablesWithIntrinsicBounds(2130840064, 0, 0, 0);
        }

        // 填充每个卡片对应的view
        for (int j = 0;
             (j < 3) || (filterType != -1);
             j++)
        {
            if (j >= data.size()) {
                return cardResultView;
            }

            QQCardItem item = (QQCardItem) data.get(j);

            View currentItemView = LayoutInflater.from(mContext).inflate(2130904306, itemHolder, false);
            currentItemView.setTag(item);
            currentItemView.setOnClickListener(this);

            ImageView appIcon = (ImageView) currentItemView.findViewById(2131297416);

            TextView label = (TextView) currentItemView
                    .findViewById(2131301731);
            Drawable defaultIcon = QQCardManager.getCardIcon(mContext, item.cardType, false);
            // The type's default icon is used when there is no URL or when loading throws. It also
            // serves as the loading and failure image for the 25 dp remote icon.
            if (TextUtils.isEmpty(item.cardIconUrl))
            {
                appIcon.setImageDrawable(defaultIcon);
            }
            else
            {
                try
                {
                    URLDrawable urlDrawable = URLDrawableHelper.getDrawable(item.cardIconUrl, (int)DisplayUtils.dp2px(this.mContext, 25.0F), (int)DisplayUtils.dp2px(this.mContext, 25.0F), defaultIcon, defaultIcon);
                    urlDrawable.setDecodeHandler(URLDrawableDecodeHandler.DEFAULT_DECODE_HANDLER);
                    appIcon.setImageDrawable(urlDrawable);
                }
                catch (Exception e)
                {
                    appIcon.setImageDrawable(defaultIcon);
                }
            }

            label.setText(item.cardTitle);

            itemHolder.addView(currentItemView);
        }
        return cardResultView;
    }

    public boolean handleBackPressed() {
        // Returning true consumes the back press. During a search it is consumed with no further
        // action here.
        if (searchBarHelper.isSearching)
        {
            return true;
        }

        // With a tab open, back restores the stack and is consumed. Otherwise the caller handles
        // it.
        if (pullState == 1) {
            updateTabLayout(this.mContext, this.cardViews, this.selectedTab, cardListHeight);
            return true;
        }

        return false;
    }


    QQAppInterface appInterface;
    View headerView;
    private SparseArray tabHolders;
    private Context mContext;
    private CouponsFrameLayout couponsLayout;

    // listen for refresh event
    QQCardPullView$RefreshListener refreshListener = null;

    static {
        boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    }

    /**
     * Used as the tag for the debug log in openCardDetail.
     */
    public static String LOG_TAG = QQCardPullView.class.getSimpleName();

    // 卡片展开的高度
    protected int cardListHeight = 1585;

    /**
     * Static, so the state is shared by every instance. Values seen here: 0 tab switch started, 1
     * tab open, 2 plain pull, 3 past COLLAPSED_OFFSET, 4 past EXPANDED_OFFSET, 5 animation
     * running.
     */
    public static int pullState = 2;

    /**
     * Static and reset to false in initViews and onSearchFinished.
     */
    public static boolean isRefreshingWithSearchbar = false;

    // 当前选中的tab，-1 表示未选中
    private int selectedTab = -1;

    // 搜索
    protected SearchBarHelper searchBarHelper;
    protected List searchHistory;
    /**
     * -1 means no filter. Otherwise it holds the card type chosen through a "more" button, until
     * resetFilter.
     */
    protected int filterType = -1;
    protected QQCardManager cardManager;

    /**
     * Filled in initViews in movie, membership card, coupon order. That index is the tab index
     * used in switchToTab and in the CARD_SPACING slot math.
     */
    protected List cardViews = new ArrayList();
    // 卡片上的点击区域
    protected List cardHandlerViews = new ArrayList();
    protected View mPrimaryCardView;
    protected View mSecondaryCardView;
    public View backButton;

    protected TextView refreshHint; // 刷新文字提示区域

    /**
     * Total damped drag since onDown, negative once the stack is pulled past its rest position. It
     * selects the resistance zone in onScroll.
     */
    protected float dragOffset = 0f;

    /**
     * Per-container running top margins for the current drag, indexed like cardViews.
     */
    protected int[] originalTopMargins;
    /**
     * Resting top of the first container. It is set by resetCardPositions and used for tab
     * animations and tap hit-testing.
     */
    protected int mBaseOffset;

    /**
     * 初始化下拉刷新框架
     *
     * @param context
     */
    public QQCardPullView(Context context, QQAppInterface app,
                          CouponsFrameLayout couponsLayout, View header,
                          SparseArray tabs, QQCardPullView$RefreshListener listener)
    {
        this.appInterface = app;
        this.mContext = context;
        this.couponsLayout = couponsLayout;

        // Registers this object as the layout's delegate before initViews looks up the layout's
        // children.
        this.couponsLayout.delegate = this;

        this.headerView = header;
        this.tabHolders = tabs;
        this.refreshListener = listener;

        cardManager = (QQCardManager) appInterface
                .getManager(116);

        // Must run after cardManager is set, because initViews loads the search history from it.
        initViews();
    }

    private void initViews()
    {
        // The header cards, hint, containers, handles and back button are all looked up inside the
        // coupons layout.
        this.mSecondaryCardView = couponsLayout.findViewById(2131301691);
        this.refreshHint = (TextView) couponsLayout.findViewById(2131301692);

        this.cardViews.add(couponsLayout.findViewById(2131301694));// 电影容器
        this.cardViews.add(couponsLayout.findViewById(2131301701));// 会员卡容器
        this.cardViews.add(couponsLayout.findViewById(2131301708));// 优惠券容器

        this.cardHandlerViews.add(couponsLayout.findViewById(2131301695));
        this.cardHandlerViews.add(couponsLayout.findViewById(2131301702));
        this.cardHandlerViews.add(couponsLayout.findViewById(2131301709));

        this.backButton = couponsLayout.findViewById(2131301715);
        this.mPrimaryCardView = couponsLayout.findViewById(2131301693);

        // Sized after the three containers are added, so it has one slot per container.
        this.originalTopMargins = new int[this.cardViews.size()];

        isRefreshingWithSearchbar = false;
        // The static state is reset here, so a new instance starts in the plain pull state
        // whatever an earlier one left behind.
        pullState = 2;

        SearchBarDialog searchBarDialog = new SearchBarDialog(this.mContext,
                this);

        this.searchBarHelper = new SearchBarHelper(searchBarDialog,
                this.headerView, this.couponsLayout.findViewById(2131301690));

        this.searchHistory = this.cardManager.getSearchHistory();
        // The loaded history is reversed in memory. New entries are then inserted at index 0 in
        // onClick.
        Collections.reverse(this.searchHistory);

        // 根据屏幕高度确定卡片展开高度
        cardListHeight = (int) DeviceInfoUtil.getScreenHeight() - this.mContext.getResources().getDimensionPixelOffset(2131492907)
                - ImmersiveUtils.getStatusBarHeight(this.mContext);


        // Each container is a TAB_HEIGHT strip shorter than the full height. This leaves room for
        // the back button placed just below.
        int cardHeight = cardListHeight - QQCardConstant.TAB_HEIGHT;
        for (View card : (List<View>) this.cardViews)
        {
            ViewGroup.LayoutParams params = card.getLayoutParams();
            params.height = cardHeight;
            card.setLayoutParams(params);
        }

        // 调整backButton的大小和位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.backButton.getLayoutParams();
        params.height = QQCardConstant.TAB_HEIGHT;
        // Puts the back button in the bottom TAB_HEIGHT strip of the card area.
        params.topMargin = cardListHeight - params.height;
        backButton.setLayoutParams(params);

        // 绑定卡片交互 Handler
        for (int i = 0; i < this.cardHandlerViews.size(); i++) {
            View handler = (View) this.cardHandlerViews.get(i);
            // All three handles share one tag, so onClick treats them alike and acts only when a
            // tab is open.
            handler.setTag("cardHandler");
            handler.setOnClickListener(this);
        }

        // 绑定 backButton 的 onClick
        backButton.setTag("back");
        backButton.setOnClickListener(this);
    }
}
