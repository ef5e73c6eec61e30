/*
 * A vertical panel that shows a paged grid of emoticons above a row of page-indicator dots, and
 * can write picked emoticons into an EditText. init builds a WrapContentHeightViewPager backed by
 * WorkSpaceAdapter, which inflates one seven-column grid per page, or by a single blank
 * PlaceHolderAdapter page when the page count is zero, and then builds the dot row. A tap on a
 * grid cell goes first to the caller's EmoClickListener; if that does not consume it,
 * mDefaultListener inserts or deletes text in the bound editor. Page changes ask
 * RapidCommentDataManager which tab and dot a page maps to. init must run before the pager or dots
 * exist, since both fields stay null until then.
 */
package com.jalnovik.proxy.rapidcomment.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblarel.qzone.R;
import com.syteria.adapter.livevideo.FLog;
import com.jalnovik.app.QzoneConstant;
import com.jalnovik.proxy.rapidcomment.service.RapidCommentDataManager;
import com.jalnovik.widget.emon.data.EmoWindowAdapter;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.component.annotation.Public;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.component.widget.ScrollHelper;
import com.tencent.component.widget.WrapContentGridView;
import com.tencent.component.widget.WrapContentHeightViewPager;

public class RapidCommentEmoView extends LinearLayout {
	/**
	 * Background colour that init paints behind the whole panel.
	 */
	private static final int COLOR_B1 = Color.parseColor("#ECECEC");
    private static final int COLOR_L2 = Color.parseColor("#CFCFCF");

    private static final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;

    
    private WrapContentHeightViewPager workSpace;
    private LinearLayout mNavigation;
    private Context mCtx;
    /**
     * Context whose resources supply the dot drawables; set only by the three-argument init, which
     * falls back to the constructor context when given null.
     */
    private Context mResCtx;
    private EditText mEditor;

    private int mDefaultImageResource = R.drawable.qz_selector_round;
    /**
     * Dot drawable tried first; mDefaultImageResource is the fallback when loading it through
     * mResCtx throws.
     */
    private int mImageResource = mDefaultImageResource; 

    private BaseHandler baseHandler = new BaseHandler(Looper.getMainLooper());
    
    /**
     * curTabIndex holds the tab of the latest selected page and needSwitchTab compares it against
     * lastTabIndex.
     */
    private int lastTabIndex = 0;
    private int curTabIndex = 0;
    
    /**
     * Lets addNavigationItem preselect only the first dot it creates; init sets it back to true
     * after building the row, so a later init preselects its own first dot.
     */
    private boolean isFirstView = true;

    /**
     * When true, onMeasure publishes this view's measured height to
     * ScrollHelper.sRapidCommentImmediatelyTop.
     */
    private boolean rapidCommentImmediately = false;
    
    private WorkSpaceAdapter workSpaceAdapter;
    
    public RapidCommentEmoView(Context context) {
        this(context, null);
    }

    public RapidCommentEmoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        mCtx = context;
    }
    
    /**
     * Emoticon-only setup: it binds the editor that mDefaultListener writes into, then delegates
     * with rapid comments and height publishing turned off.
     */
    @Public
    public void init(Context appContext, EditText editor, EmoClickListener onEmoClickListener) {
    	if (appContext != null) {
    		mResCtx = appContext;
    	} else {
    		mResCtx = mCtx;
    	}
        mEditor = editor;
        init(mResCtx, true, onEmoClickListener, false, false, null);
    }
    /**
     * Can be called again to rebuild: resetView detaches the old pager and dot row, and fresh ones
     * are created below.
     */
    public void init(Context context, boolean useEmo, EmoClickListener onEmoClickListener, boolean useRc, boolean rapidCommentImmediately, OnClickListener onRcViewClickListener) {
    	this.rapidCommentImmediately = rapidCommentImmediately;
        resetView();
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(COLOR_B1);

        workSpace = new WrapContentHeightViewPager(getContext());
        workSpace.setOnPageChangeListener(onPageChangeListener);
        LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        para.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        workSpace.setLayoutParams(para);

        workSpaceAdapter = new WorkSpaceAdapter(context, useEmo, onEmoClickListener, useRc, onRcViewClickListener);
        // A zero count (RapidCommentDataManager.PAGE_OFFSET of 0) would leave an empty pager, so a
        // single blank page 213dp tall keeps the panel's height instead.
        if (workSpaceAdapter.getCount() != 0) {
            workSpace.setAdapter(workSpaceAdapter);
        } else {
        	PlaceHolderAdapter placeHolderAdapter = new PlaceHolderAdapter(context);
            workSpace.setAdapter(placeHolderAdapter);
        }
        
        super.addView(workSpace);

        mNavigation = new LinearLayout(mCtx);
        mNavigation.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams para1 = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        para1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mNavigation.setPadding(0, 13, 0, 13);
        mNavigation.setLayoutParams(para1);
        
        // The number of dots comes from tab 0's page count in the data manager, not from the
        // pager's own page count.
        initNavigationItem(workSpaceAdapter.getInitNavigationCount());

        super.addView(mNavigation);
        
        isFirstView = true;
    }
    /**
     * Runs after super has measured. Both inner branches leave the shared static equal to the
     * current height, replacing the -1 sentinel on the first pass; heights of 10dp or less are
     * skipped and leave the stored value unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int myHeight = getMeasuredHeight();

        if (rapidCommentImmediately) {
        	if (myHeight > dp10) {
	        	if (ScrollHelper.sRapidCommentImmediatelyTop == -1) {
	        		ScrollHelper.sRapidCommentImmediatelyTop = myHeight;
	        	} else if (ScrollHelper.sRapidCommentImmediatelyTop != myHeight) {
	        		ScrollHelper.sRapidCommentImmediatelyTop = myHeight;
	        	}
        	}
        }
        
    }
    
    /**
     * Does nothing before init, while mNavigation is still null.
     */
    public void setNavgationVisible(boolean visible) {
    	if (mNavigation != null) {
    		mNavigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    	}
    }
    
    /**
     * Removes only the pager and dot row; the adapters and listeners stay in their fields until
     * init replaces them.
     */
    public void resetView() {
        setOrientation(LinearLayout.VERTICAL);
        if (workSpace != null) {
            super.removeView(workSpace);
        }
        
        if (mNavigation != null) {
        	super.removeView(mNavigation);
        }
    }

    @Public
    public interface EmoClickListener {
        /**
         * @return 本次点击是否已被消耗掉，不继续传递本次点击事件给其他对象。
         *         注意：返回true，外部输入框将不在处理本次点击事件；不返回(false)，外部输入框(如果存在)将处理本次点击事件，插入表情码到输入框
         */
        public boolean onEmoClick(String rawEmoCode);

        /**
         * 对于外部输入框，内部负责执行KeyEvent事件，无需感知直接返回true。
         * 
         * @return 本次点击是否已被消耗掉，不继续传递本次点击事件给其他对象
         */
        public boolean onDeleteClick();

    }

    /**
     * Fallback used when the caller's listener is null or returns false. With no bound editor both
     * methods return false and change nothing.
     */
    private EmoClickListener mDefaultListener = new EmoClickListener() {

        public boolean onEmoClick(String rawEmoCode) {
            boolean result = false;

            if (mEditor == null) {
                result = false;
            } else {
            	RapidCommentEmoView.insertEmotion(mEditor, rawEmoCode);
                result = true;
            }
            return result;
        }

        @Override
        public boolean onDeleteClick() {
            boolean result = false;
            if (null != mEditor) {
                // A single ACTION_DOWN KEYCODE_DEL event lets the editor's own key handling
                // delete, exactly as the hardware delete key would.
                mEditor.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0));
                result = true;
            }
            return result;
        }

    };

    /**
     * Supplies the emoticon grid pages; each page reserves its last cell for the delete key and
     * fills the rest with emoticons out of a fixed set of 105.
     */
    class WorkSpaceAdapter extends PagerAdapter {

        private static final int LINE_NUM_EMO = 7;

        /**
         * Pages needed for 105 emoticons: portrait has 4 × 7 = 28 cells, 27 of them emoticons, so
         * ceil(105 / 27) = 4; landscape has 21 cells and 20 emoticons, so ceil(105 / 20) = 6.
         */
        private final int emoPages;

        private Context context;

        private boolean useEmo;
        
        private EmoClickListener onEmoClickListener;
        
        private boolean useRc;

        private OnClickListener onRcViewClickListener;

        private int emoLineCount;

        /**
         * Cells per page, the delete cell included.
         */
        private int emoNumberOfPage; 

        /**
         * Emoticon count for the page loadEmo is currently building; loadEmo rewrites it on every
         * call.
         */
        private int emoOfPage;

        /**
         * Pager page count, read from RapidCommentDataManager.PAGE_OFFSET rather than derived from
         * emoPages.
         */
        private int pageCount;
        
        
        public WorkSpaceAdapter(Context context, boolean useEmo, EmoClickListener onEmoClickListener, boolean useRc, OnClickListener onRcViewClickListener) {
            this.context = context;
            this.useEmo = useEmo;
            this.onEmoClickListener = onEmoClickListener;
            this.useRc = useRc;
            this.onRcViewClickListener = onRcViewClickListener;

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                emoLineCount = 3;
            } else {
                emoLineCount = 4;
            }
            emoNumberOfPage = emoLineCount * LINE_NUM_EMO;
            emoOfPage = emoNumberOfPage - 1;
            emoPages = (int) Math.ceil(105 / (emoOfPage * 1.0));
            pageCount = RapidCommentDataManager.PAGE_OFFSET;
        }
        
        public int getCount() {
            return pageCount;
        }
        
        public int getInitNavigationCount() {
        	return RapidCommentDataManager.getInstance().getTabPageCount(0);
        }
        
        @Override
        public void notifyDataSetChanged() {
        	pageCount = RapidCommentDataManager.PAGE_OFFSET;
            super.notifyDataSetChanged();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
        	isLoadView = true;
        	View v = loadView(position);
        	container.addView(v);

            return v;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private View loadView(int position) {
            
            View v = loadEmo(position);
            
            return v;
        }

        /**
         * position is 0-based and page is 1-based. Returns null if inflating the layout throws or
         * if its root is not a WrapContentGridView, which raises a ClassCastException that the
         * catch also takes.
         */
        public WrapContentGridView loadEmo(final int position) {
            View tmpView;
            final int page = position + 1;

            WrapContentGridView emoGridView;
            
            try {
				tmpView = LayoutInflater.from(context).inflate(R.layout.qz_activity_operation_mood_emo, null);
	            emoGridView = (WrapContentGridView) tmpView;
            } catch (Exception e) {
            	FLog.w("EditTextControl", "loadEmo:", e);
            	return null;
            }

            emoGridView.setBackgroundColor(Color.TRANSPARENT);
            emoGridView.setNumColumns(LINE_NUM_EMO);
            try {
                emoGridView .setSelector(R.drawable.qz_selector_chat_emotion);
            } catch (Exception e) {
                FLog.w("EditTextControl", "setSelector:" + e.toString());
            }

            // Only the last page holds a partial set, e.g. portrait 105 % 27 = 24 emoticons after
            // 3 full pages of 27; other pages get the full count.
            if (page == emoPages) {

                emoOfPage = 105 % emoOfPage;
            } else {
                emoOfPage = emoNumberOfPage - 1;

            }

            // The grid adapter takes the 1-based page, the number of emoticons to show and the
            // total cell count.
            EmoWindowAdapter adapter = new EmoWindowAdapter(context, page, emoOfPage, emoNumberOfPage);
            emoGridView.setAdapter(adapter);
            emoGridView.setColumnWidth(QzoneConstant.SCREEN_WIDTH);

            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            emoGridView.setLayoutParams(layoutParams);
            

            emoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The last cell (index 27 in portrait) is the delete key.
                    if (position == emoNumberOfPage - 1) {
                        boolean isHandled = false;
                        if (onEmoClickListener != null) {
                            isHandled = onEmoClickListener.onDeleteClick();
                        }
                        if (!isHandled) {
                        	mDefaultListener.onDeleteClick();
                        }
                    } else {
                        // Global emoticon index, e.g. portrait page 2, cell 5 gives 1 × 27 + 5 =
                        // 32. Cells past the set, such as page 4, cell 25 giving 106, are ignored.
                        int numOfEmo = (page - 1) * (emoNumberOfPage - 1) + position;
                        if (numOfEmo < 105) {
                            String emoStr = EmoWindow.msg2EmoCode(EmoWindow.idToEmoCodeQzone(numOfEmo));

                            boolean isHandled = false;
                            if (onEmoClickListener != null) {
                                isHandled = onEmoClickListener.onEmoClick(emoStr);
                            }
                            if (!isHandled) {
                            	mDefaultListener.onEmoClick(emoStr);
                            }
                        }

                    }

                }

            });

            return emoGridView;
        }

    }
    
    /**
     * Single blank page of fixed 213dp height, shown when the workspace has no pages.
     */
    class PlaceHolderAdapter extends PagerAdapter {
    	Context context;
        public PlaceHolderAdapter(Context context) {
        	this.context = context;
        }
        public int getCount() {
            return 1;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
        	View v = new View(context);
        	
        	ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewUtils.dpToPx(213.0f);
        	container.addView(v, layoutParams);

            return v;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /*****************************翻页*******************************/
    public void initNavigationItem(int pageCount) {
        // Appends dots without clearing old ones; init avoids duplicates by creating a new
        // mNavigation each time.
        for (int i=0; i<pageCount; i++) {
            addNavigationItem();
        }
    }

    /**
     * Side margins are 10 raw pixels. If mResCtx is null or the lookup fails, the exception is
     * caught and the default selector, resolved through the view's own context, is used.
     */
    private void addNavigationItem() {
        ImageView img = new ImageView(mCtx);

        LayoutParams liParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        liParams.setMargins(10, 0, 10, 0);

        img.setLayoutParams(liParams);
        try {
        	Drawable drawable = mResCtx.getResources().getDrawable(mImageResource);
            img.setImageDrawable(drawable);
        } catch (Exception e) {
            img.setImageResource(mDefaultImageResource);
        }

        if (isFirstView) {
        	img.setSelected(true);
        	isFirstView = false;
        }

        mNavigation.addView(img);
    }

    private void removeNavigationItemAll() {
        if (null != mNavigation) {
            mNavigation.removeAllViews();
        }
    }
    
    /**
     * Clears every dot, then selects the one at whichScreen; an index outside the row makes
     * getChildAt return null, which leaves all dots unselected.
     */
    private void setCurrentNavigation(int whichScreen) {
        int count = mNavigation.getChildCount();

        for (int i = 0; i < count; i++) {
            mNavigation.getChildAt(i).setSelected(false);
        }

        View v = mNavigation.getChildAt(whichScreen);
        if (v != null) {
            v.setSelected(true);
        }
    }
    
    int dp10 = ViewUtils.dpToPx(10);
    
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        	if (needSwitchTab(position)) {
        		switchTab(curTabIndex);
        	}

            setCurrentNavigation(RapidCommentDataManager.getInstance().getTabPageIndex(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    private boolean isLoadView = false;
    
    
    /**
     * getTabIndex returns -1 when a page maps to no tab, and curTabIndex then keeps its previous
     * value.
     */
    public boolean needSwitchTab(int pageIndex) {
    	int tabIndex = RapidCommentDataManager.getInstance().getTabIndex(pageIndex);
		if (tabIndex != -1) {
			curTabIndex = tabIndex;
		}
    	return (curTabIndex != lastTabIndex);
    }
    
	private void switchTab(int tabIndex) {
		
	}
	
	public void onDestory() {

	}

	@Override
	protected void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    onDestory();
	}
	
    /**
     * Inserts at start and puts the cursor just past the inserted text. If input filters shortened
     * the result, the cursor is clamped to the text's end. Exceptions are swallowed, so a failed
     * insert leaves the text as it was.
     */
    private static void insertEmotion(EditText edit, int start, String emo) {
        try {
            edit.getText().insert(start, emo);
            String str = edit.getText().toString();
            if (emo.length() + start > str.length()) {
                edit.setSelection(str.length());
            } else {
                edit.setSelection(emo.length() + start);
            }
        } catch (Throwable e) {

        }

    }

    /**
     * With the cursor at or past the end, the code is appended, and a failed append falls back to
     * a positional insert. A negative selection start, as with no selection, inserts nothing.
     */
    public static void insertEmotion(EditText edit, String emo) {
        int start = edit.getSelectionStart();

        if (start >= edit.length()) {
            try {
                edit.append(emo);
            } catch (Exception e) {
                insertEmotion(edit, start, emo);
            }
        } else if (start >= 0) {
            insertEmotion(edit, start, emo);
        }
    }
    
    /**
     * Does nothing before init; afterwards it makes the pager re-read its page count.
     */
    public void invalidateWorkSpace() {
    	if (workSpaceAdapter != null) {
        	workSpaceAdapter.notifyDataSetChanged();
    	}
    }
}
