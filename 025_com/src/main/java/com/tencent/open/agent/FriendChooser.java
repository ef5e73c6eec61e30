/*
 * Base activity for a friend picker that builds a title bar, a horizontal grid of chosen friends
 * with a count and confirm button, and a search overlay slid in over the content. Choosing runs
 * through toggleFriend, which keeps the selectedFriends list and the FriendDataManager selection
 * in step and then redraws the grid, count and confirm buttons. Search starts with openSearch,
 * whose slide-up animation ends in onAnimationEnd, where the search view is inflated the first
 * time and shown; closeSearch runs the reverse slide, and the end of that animation restores the
 * content layout. Subclasses supply the layout id, the uin, the confirm action and the reaction to
 * the selection limit.
 */
package com.tencent.open.agent;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.InnerFrameManager;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.open.adapter.OpenAppClient;
import com.tencent.open.agent.datamodel.Friend;
import com.tencent.open.agent.datamodel.FriendDataManager;
import com.tencent.open.agent.datamodel.ImageLoader$ImageLoadListener;
import com.tencent.widget.XListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.GridItemClickListener;
import unnamed.SearchListTouchListener;
import unnamed.SearchItemClickListener;
import unnamed.RefreshHandler;

/**
 * 好友选择界面的基类
 */
public abstract class FriendChooser extends BaseActivity implements View.OnClickListener, Animation.AnimationListener,
        ImageLoader$ImageLoadListener {
    /**
     * Public intent keys for passing selected buddies; nothing in this class reads or writes them.
     */
    public static final String KEY_RESULT_BUDDIES_SELECTED = "RESULT_BUDDIES_SELECTED";
    public static final String KEY_BUDDIES_SELECTED = "BuddiesSelected";

    /**
     * Frame indices for frameManager: onCreate starts on FRAME_DEFAULT, and back from FRAME_SECOND
     * returns to FRAME_DEFAULT.
     */
    protected static final int FRAME_DEFAULT = 0;
    protected static final int FRAME_SECOND = 1;
    protected static final int MSG_REFRESH = 100;

    public InnerFrameManager frameManager;
    public FriendDataManager dataManager;

    /**
     * Set true by openSearch and false by closeSearch; onBackEvent decides on searchLayout's
     * visibility instead of this flag.
     */
    public boolean searchShowing; // 搜索状态
    public EditText searchEditText;
    /**
     * Backing list shared with searchAdapter, so searchFriends refills it in place rather than
     * replacing it.
     */
    public List searchResults = new ArrayList();
    /**
     * Friends in the order they were chosen; it feeds the selected grid and the count, and must
     * stay in step with the selection in dataManager.
     */
    public ArrayList selectedFriends = new ArrayList();
    public HorizontalScrollView selectedScroll;
    public GridView selectedGrid;

    /**
     * Fetched lazily in openSearch; closeSearch and the clear button use it without a null check,
     * so they rely on openSearch having run first.
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * Selection limit enforced in toggleFriend and shown as the denominator of the count text.
     */
    public int maxCount = 0x1869F; // 99999

    protected int defaultMaxCount = 0x1869F; //99999
    protected String title;
    protected TextView titleText;
    protected TextView leftButton;
    protected TextView rightButton;
    protected TextView rightHintText;
    protected Button confirmButton;
    protected Button confirmHintButton;
    protected LinearLayout contentLayout;
    protected ViewStub searchStub;
    protected String confirmLabel;
    protected String confirmFormat;
    protected FriendChooser$GridViewAdapter selectedAdapter;
    protected TextView countText;
    protected ImageView limitIcon;

    protected TranslateAnimation slideDownAnimation;

    protected TranslateAnimation slideUpAnimation;
    protected AlphaAnimation fadeInAnimation;

    protected ArrayList pendingList;

    protected View searchBackground;
    protected RelativeLayout searchLayout;
    protected XListView searchListView;
    protected View emptyView;
    protected ImageButton clearSearchButton;
    protected Button searchCancelButton;
    protected FriendChooser$SearchResultAdapter searchAdapter;
    protected View topBar;
    protected float density;
    /**
     * Gets a delayed MSG_REFRESH from refreshSelected each time a friend is added.
     */
    final Handler handler = new RefreshHandler(this);


    /**
     * Returns 0 unless overridden; onCreate passes the value straight to setContentView.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void onConfirmClicked();

    /**
     * Theme and window feature are set before setContentView, and every view lookup must follow
     * setContentView or findViewById finds nothing; initTitleBar and initSelectedGrid then need
     * those views to be non-null.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setTheme(0x7f0d027a);
        super.requestWindowFeature(1);
        super.setContentView(getLayoutId());

        OpenAppClient.init(app);
        dataManager = FriendDataManager.getInstance();
        topBar = super.findViewById(0x7f0900d9);

        titleText = (TextView) super.findViewById(0x7f0902c8);
        leftButton = (TextView) super.findViewById(0x7f090406);
        rightHintText = (TextView) super.findViewById(0x7f090407);
        rightButton = (TextView) super.findViewById(0x7f09038c);
        contentLayout = (LinearLayout) super.findViewById(0x7f0906c5);
        searchStub = (ViewStub) super.findViewById(0x7f0906ca);
        // The frame manager gets the activity and app interface before switchToFrame, since frames
        // are created against them.
        frameManager = (InnerFrameManager) (Object) super.findViewById(0x7f0906c6);
        selectedScroll = (HorizontalScrollView) super.findViewById(0x7f0906cc);
        selectedGrid = (GridView) super.findViewById(0x7f0906ce);
        confirmHintButton = (Button) super.findViewById(0x7f0906d1);
        confirmButton = (Button) super.findViewById(0x7f0906d0);
        countText = (TextView) super.findViewById(0x7f0906cd);
        limitIcon = (ImageView) super.findViewById(0x7f0906cf);
        initTitleBar();
        frameManager.setActivity(this);
        frameManager.setAppIntf(app);
        frameManager.switchToFrame(FRAME_DEFAULT);
        initSelectedGrid();
        density = getResources().getDisplayMetrics().density;
        ChnToSpell.init(this);
    }

    /**
     * The soft input mode set here is changed to another mode in onStop, so it applies only while
     * the picker is visible.
     */
    protected void onStart() {
        super.onStart();
        getWindow().setSoftInputMode(16);
    }

    protected void onResume() {
        super.onResume();
        frameManager.getCurrentFrame();
    }

    protected void onPause() {
        super.onPause();
        frameManager.pause();
    }

    protected void onStop() {
        super.onStop();
        super.getWindow().setSoftInputMode(48);
        frameManager.stop();
    }

    /**
     * Dropping the adapter lets onImageLoaded skip refreshing once the activity is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        frameManager.destroy();
        if (searchAdapter != null) {
            searchAdapter = null;
        }
    }

    /**
     * confirmLabel and confirmFormat are loaded here, before initSelectedGrid, which writes them
     * into the confirm buttons.
     */
    protected void initTitleBar() {
        title = super.getString(0x7f0a18f9);
        confirmLabel = super.getString(0x7f0a0395);
        confirmFormat = super.getString(0x7f0a0395);
        leftButton.setVisibility(4);
        rightHintText.setVisibility(4);
        rightButton.setVisibility(0);
        rightButton.setText(0x7f0a0389);
        titleText.setText(title);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * The hint button starts visible and disabled while the real confirm button is hidden;
     * updateConfirmButton later swaps the two depending on whether anything is selected.
     */
    @SuppressLint("NewApi")
    protected void initSelectedGrid() {
        if (Build.VERSION.SDK_INT >= 9) { // GINGERBREAD
            selectedScroll.setOverScrollMode(2); // OVER_SCROLL_NEVER
        }
        selectedAdapter = new FriendChooser$GridViewAdapter(this);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setSmoothScrollbarEnabled(false);

        confirmHintButton.setVisibility(0);
        confirmHintButton.setText(confirmLabel);
        confirmHintButton.setEnabled(false);
        confirmButton.setVisibility(4);
        confirmButton.setText(confirmFormat);

        selectedGrid.setOnItemClickListener(new GridItemClickListener(this));
        confirmButton.setOnClickListener(this);
    }

    public abstract String getUin();

    // ---- View.OnClickListener ----
    public void onClick(View view) {
        if (view == leftButton) {
            onBackEvent();
        } else if (view == rightButton) {
            super.finish();
        } else if (view == confirmButton) {
            onConfirmClicked();
        } else if (view == clearSearchButton) {
            // Clearing the text lets the text watcher run with an empty string, and the keyboard
            // is reopened so typing can resume.
            searchEditText.setText("");
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else if (view == searchCancelButton) {
            closeSearch();
        } else if (view == searchBackground) {
            closeSearch();
        }
    }

    /**
     * Same as setTitleBarWithHint except the right button keeps its existing text.
     */
    protected void setTitleBar(boolean leftVisible, boolean rightVisible, String leftText, String title) {
        if (leftVisible) {
            leftButton.setVisibility(0);
            leftButton.setText(leftText);
            rightHintText.setVisibility(4);
            IphoneTitleBarActivity.setLayerType(leftButton);
        } else {
            leftButton.setVisibility(4);
            rightHintText.setVisibility(4);
        }
        if (rightVisible) {
            rightButton.setVisibility(0);
        } else {
            rightButton.setVisibility(4);
        }
        titleText.setText(title);
    }

    /**标题栏的布局*/
    protected void setTitleBarWithHint(boolean leftVisible, boolean rightVisible, String leftText, String title,
                                       String rightText) {
        if (leftVisible) {
            leftButton.setVisibility(0);
            leftButton.setText(leftText);
            rightHintText.setVisibility(4);
            IphoneTitleBarActivity.setLayerType(leftButton);
        } else {
            leftButton.setVisibility(4);
            rightHintText.setVisibility(4);
        }
        if (rightVisible) {
            rightButton.setVisibility(0);
            rightButton.setText(rightText);
        } else {
            rightButton.setVisibility(4);
        }
        titleText.setText(title);
    }

    public abstract void onMaxReached();

    /**
     * Clicking a selected friend deselects it; otherwise the friend is added unless dataManager
     * already holds maxCount selections, in which case onMaxReached is called and nothing is
     * redrawn. The list and dataManager are updated together so count text and isSelected agree.
     */
    protected void toggleFriend(Friend friend) {
        boolean flag;
        if (dataManager.isSelected(friend.id)) {
            selectedFriends.remove(friend);
            dataManager.removeSelected(friend.id);
            flag = false;
        } else if (dataManager.getSelectedCount() >= maxCount) {
            onMaxReached();
            return;
        } else {
            selectedFriends.add(friend);
            dataManager.addSelected(friend.id);
            flag = true;
        }
        // Passes true only on an add, which makes refreshSelected post the delayed refresh
        // message.
        refreshSelected(flag);
        refreshCount();
    }

    /**
     * Slides the content up by the top bar's height and opens the keyboard; the search view itself
     * is shown later in onAnimationEnd once the slide finishes.
     */
    public void openSearch() {
        if (inputMethodManager == null) {
            inputMethodManager = (android.view.inputmethod.InputMethodManager) super
                    .getSystemService("input_method");
        }
        //create the animation
        slideUpAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,-topBar.getHeight());
        // fillAfter keeps the content at its shifted position after the animation so the top bar
        // stays hidden while searching.
        slideUpAnimation.setDuration(300L);
        slideUpAnimation.setFillAfter(true);

        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(300L);

        slideUpAnimation.setAnimationListener(this);

        // 把height设为topbar+list
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, contentLayout.getHeight()
                + topBar.getHeight());
        contentLayout.setLayoutParams(params);

        contentLayout.startAnimation(slideUpAnimation);
        inputMethodManager.toggleSoftInput(0, 0);
        searchShowing = true;
    }

    /**
     * Inflates the ViewStub, which can be done only once; onAnimationEnd guards the call with a
     * null check on searchLayout.
     */
    protected void initSearchView() {
        searchLayout = (RelativeLayout) searchStub.inflate();
        searchEditText = (EditText) searchLayout.findViewById(0x7f090b3a);
        clearSearchButton = (ImageButton) searchLayout.findViewById(0x7f090b35);
        searchCancelButton = (Button) searchLayout.findViewById(0x7f090b31);
        searchBackground = searchLayout.findViewById(0x7f0903b3);
        searchListView = (XListView) searchLayout.findViewById(0x7f0903b4);
        emptyView = searchLayout.findViewById(0x7f0903b5);

        searchEditText.addTextChangedListener(new FriendChooser$SearchTextWatcher(this));
        clearSearchButton.setOnClickListener(this);
        searchCancelButton.setOnClickListener(this);
        searchListView.setBackgroundResource(0x7f0200a3);
        searchListView.setDividerHeight(0);
        searchAdapter = new FriendChooser$SearchResultAdapter(this, searchResults);
        searchListView.setAdapter(searchAdapter);
        searchBackground.setOnClickListener(this);
        searchListView.setOnTouchListener(new SearchListTouchListener(this));
        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Order matters: an open search is closed first, then the second frame returns to the default
     * one, and only from the default frame does back fall through to the base activity.
     */
    protected boolean onBackEvent() {
        boolean flag;
        if (searchLayout != null && searchLayout.getVisibility() == 0) {
            closeSearch();
            flag = true;
        } else {
            switch (frameManager.getCurrentFrame()) {
                case FRAME_SECOND:
                    frameManager.switchToFrame(FRAME_DEFAULT);
                    flag = true;
                    break;
                default:
                    flag = super.onBackEvent();
                    break;
            }
        }
        return flag;
    }

    /**
     * Shows the count as size/limit, e.g. 3 selected with the default limit reads "3/99999", and
     * enables the confirm button once at least one friend is chosen.
     */
    public void refreshCount() {
        countText.setText(selectedFriends.size() + "/" + maxCount);
        if (selectedFriends.size() > 0) {
            updateConfirmButton(true);
        } else {
            updateConfirmButton(false);
        }
    }

    /**
     * With zero or one friend the plain label is used; with more, size is substituted into
     * confirmFormat by MessageFormat, e.g. size 4 replaces a {0} placeholder with 4.
     */
    protected void updateConfirmButton(boolean flag) {
        String text;
        int size = selectedFriends.size();
        if (size <= 1) {
            text = confirmLabel;
        } else {
            text = MessageFormat.format(confirmFormat, Integer.valueOf(size));
        }
        if (flag) {
            confirmHintButton.setVisibility(4);
            confirmButton.setVisibility(0);
            confirmButton.setText(text);
        } else {
            confirmHintButton.setVisibility(0);
            confirmHintButton.setText(text);
            confirmButton.setVisibility(4);
        }
    }

    /**
     * Sizes the grid to one column per selected friend, each 36 dp wide plus 10 dp spacing, scaled
     * by density; 3 friends at density 2.0 give (108 + 30) × 2 = 276 px.
     */
    public void refreshSelected(boolean flag) {
        countText.setText(selectedFriends.size() + "/" + maxCount);
        selectedGrid.setNumColumns(selectedFriends.size());
        android.view.ViewGroup.LayoutParams params = selectedGrid.getLayoutParams();
        params.width = (int) ((selectedFriends.size() * 36 + selectedFriends.size() * 10) * density);
        selectedGrid.setLayoutParams(params);
        if (dataManager.getSelectedCount() == maxCount) {
            limitIcon.setVisibility(4);
        } else {
            limitIcon.setVisibility(0);
        }
        // The refresh message is posted 200 ms later only when a friend was added, giving the grid
        // time to relayout first.
        if (flag) {
            handler.sendEmptyMessageDelayed(100, 200L);
        }
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Text is cleared first so the result list is emptied before the overlay hides;
     * searchEditText, searchLayout and inputMethodManager must already exist, so this needs
     * openSearch and initSearchView to have run.
     */
    protected void closeSearch() {
        searchEditText.setText("");

        // create the animation
        slideDownAnimation = new TranslateAnimation(0.0F, 0.0F, -topBar.getHeight(), 0.0F);
        slideDownAnimation.setDuration(300L);
        slideDownAnimation.setAnimationListener(this);

        // The overlay is hidden at once while the content slides back down from minus the bar
        // height to 0.
        searchLayout.setVisibility(8);
        contentLayout.startAnimation(slideDownAnimation);
        inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        searchShowing = false;
    }

    /**
     * Blank or whitespace-only input hides the clear button, the list and the empty view and
     * leaves no results. Otherwise friends from the current frame are split into exact matches
     * (input equals full or initial pinyin, or remark or nickname ignoring case) and substring
     * matches. Exact matches come first in their original order, followed by substring matches
     * sorted with MyComparator.
     */
    protected void searchFriends(String inputText) {
        searchResults.clear();
        if (inputText.equals("") || inputText.trim().length() == 0) {
            clearSearchButton.setVisibility(8);
            searchListView.setVisibility(8);
            emptyView.setVisibility(8);
        } else {
            clearSearchButton.setVisibility(0);
            searchListView.setVisibility(0);

            searchResults.clear();
            // Assumes the current frame view is an OpenFrame; a null friend list yields no results
            // and shows the empty view.
            OpenFrame openframe = (OpenFrame) (Object) frameManager.getCurrentView();
            List list = openframe.getFriendList();
            if (list != null) {
                Object exactMatch = new ArrayList(); // 完全匹配
                Object probableMatch = new ArrayList(); // 可能匹配

                // The input is lowercased and remark and nickname are compared in lowercase too, so
                // those matches ignore case.
                inputText = inputText.toLowerCase();

                // For input "zha", a friend with pinyinAll "zhangsan" is only a substring match,
                // while input "zs" equal to pinyinFirst "zs" is exact. The substring tests call
                // indexOf on pinyinAll and pinyinFirst without a null check, unlike remark and
                // nickName.
                for (Friend friend : (List<Friend>) list) {
                    if (inputText.equals(friend.pinyinAll) || inputText.equals(friend.pinyinFirst)
                            || inputText.equalsIgnoreCase(friend.remark) || inputText.equalsIgnoreCase(friend.nickName)) {
                        ((List) exactMatch).add(friend);
                    } else if ((friend.remark != null && friend.remark.toLowerCase().indexOf(inputText) >= 0)
                            || (friend.nickName != null && friend.nickName.toLowerCase().indexOf(inputText) >= 0)
                            || friend.pinyinAll.indexOf(inputText) >= 0 || friend.pinyinFirst.indexOf(inputText) >= 0) {
                        ((List) probableMatch).add(friend);
                    }
                }
                Collections.sort((List) probableMatch, new FriendChooser$MyComparator(this));
                searchResults.addAll((List) exactMatch);
                searchResults.addAll((List) probableMatch);
            }
            // The empty view appears only when non-blank input matched nothing.
            if (searchResults.isEmpty()) {
                emptyView.setVisibility(0);
            } else {
                emptyView.setVisibility(8);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Completes the two slides: after sliding down, the content goes back to full size, undoing
     * the extra height from openSearch; after sliding up, the search view is built if needed,
     * faded in, shown and focused.
     */
    public void onAnimationEnd(Animation animation) {
        if (animation == slideDownAnimation) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            contentLayout.setLayoutParams(params);
        } else if (animation == slideUpAnimation) {
            if (searchLayout == null) {
                initSearchView();
            }
            searchBackground.startAnimation(fadeInAnimation);
            searchLayout.setVisibility(0);
            searchEditText.requestFocus();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onImageLoaded(String s, Bitmap bitmap) {
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }
}
