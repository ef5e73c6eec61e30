/*
 * Emoji picker panel: a vertical layout holding a paged WorkSpaceView of emoji grids above a row
 * of page-indicator dots. init must run before any page is rendered, because renderPage inflates
 * from mResContext and sizes its columns from mActivity. There are 107 emojis at 27 per page,
 * making four pages, and position 27 on a page means delete. init builds only page 1; each later
 * page is rendered when the work space sends FIRST_TOUCH_MOVE while the page before it is current,
 * tracked through pageInitMask and currPageIndex. Grid clicks and keyClickedIndex both offer the
 * event to the caller's listener first and fall back to mDefaultListener, which edits mEditor.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;

/**
 * 表情控件
 */
public class EmoView extends LinearLayout implements WorkSpaceView.OnScreenChangeListener, KeyClickListener {

	private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Return true when the click was handled; false makes the view run its default handling as
	 * well.
	 */
	public interface EmoClickListener {
		public boolean onDeleteClick();
		public boolean onEmoClick(String str);
	}

    /**
     * Dot drawable for the navigation items, also used when mImageResource fails to load from
     * mResContext.
     */
    private int mDefaultImageResource = R.drawable.weishi_karaoke_ic_dot;

    private WorkSpaceView mWorkSpace;
    private LinearLayout mNavigation;

    private int mImageResource = mDefaultImageResource;
    /**
     * External listener; onScreenChanged forwards to it after updating the dots.
     */
    private WorkSpaceView.OnScreenChangeListener screenChangeListener;

    private boolean hasInitOtherPage = false;

    /**
     * Passed to every EmoWindowAdapter. Click handling treats positions 0–26 as emojis and
     * position 27 as delete.
     */
    private final int numberOfPage = 28;

    /**
     * One flag per page at index page-1; page 1 starts true because init renders it directly.
     */
    private boolean pageInitMask[] = {true,false,false,false};

    private Context mResContext; // 资源表情的上下文

    /**
     * One-based index of the visible page. onScreenChanged sets it, and the handler reads it to
     * pick the next page.
     */
    private int currPageIndex = 1;

    private Activity mActivity;
    /**
     * A value of 0 or less turns off the length check in the default listener.
     */
    private int mCharacterLimit = -1;

    //event handler
    private EmoClickListener mListener;
    private EmoClickListener mDefaultListener = new EmoClickListener() { //默认的
		
		@Override
		public boolean onEmoClick(String emostr) {
			boolean iscontrol = false;
			
			if(mEditor != null) {
				// The whole emoji is rejected rather than cut short. With a limit of 10, 8 chars
				// present and a 3-char symbol, 11 > 10, so a toast shows and false is returned.
				if(mCharacterLimit > 0 && mEditor.getText().length() + emostr.length() > mCharacterLimit) {
					QzoneVerticalVideoInterface.showToast("一个表情对应多个字符，总字符数已超出限制", 3);
				} else {
					insertEmotion(mEditor, emostr);
					iscontrol = true;
				}
			}

			return iscontrol;
		}
		
		@Override
		public boolean onDeleteClick() {
			boolean iscontrol = false;

			if(mEditor != null) {
				iscontrol = true;			
				// Sends a DEL key press so the editor deletes through its own key handling; with
				// no editor nothing happens and false is returned.
				mEditor.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0,
                        0));
			}
					
			return  iscontrol;
		}
	};

    /*
     * When the current screen scroll over two pages, the current page loaded
     * need initialize next page's view.
     */
    private static final int FIRST_TOUCH_MOVE = 0;

    private EditText mEditor;

    public EmoView(Context context) {
        this(context, null);
    }

    public EmoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

        // Builds an empty work space and navigation row; pages appear only after init.
        initView();
    }
    /**
     * 是否可见导航栏
     *
     * @param isVisible
     */
    public void setNavgationVisible(boolean isVisible) {
        if (mNavigation != null) {
            mNavigation.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void resetView() { // 清除界面
        this.setOrientation(LinearLayout.VERTICAL);
        if (mWorkSpace != null) {
            // The old children are removed so the rebuilt work space and dot row replace them
            // instead of stacking below them.
            super.removeView(mWorkSpace);
        }

        if (mNavigation != null) {
            super.removeView(mNavigation);
        }

        initView();
        // Makes the first navigation dot added after the reset start out selected.
        isFirstView = true;
    }

    private void initView() {
        mWorkSpace = new WorkSpaceView(getContext());
        mWorkSpace.setOnScreenChangeListener(this);
        LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, WRAP_CONTENT);
        para.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWorkSpace.setLayoutParams(para);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Renders the next page ahead of the swipe. With page 1 showing, currPageIndex is
                // 1, so mask[1] (page 2) is checked, page 2 is appended to the work space and the
                // flag is set; later moves on the same page do nothing.
                if (msg.what == FIRST_TOUCH_MOVE) {
                    // the finger is moving so initialize next page's view
                    int nextpage = currPageIndex + 1;
                    // Stops at page 4, the last of the four pages.
                    if( nextpage <= 4
                            && !pageInitMask[currPageIndex]) {
                        renderPage(nextpage);
                        pageInitMask[currPageIndex] = true;
                    }
                }
            }
        };
        mWorkSpace.setHandler(handler);

        mNavigation = new LinearLayout(getContext());
        mNavigation.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams para1 = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        para1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mNavigation.setPadding(0, 13, 0, 13);
        mNavigation.setLayoutParams(para1);

        super.addView(mWorkSpace);
        super.addView(mNavigation);

    }

    public void init(Activity activity, Context resContext, EditText editor, EmoClickListener listener) {
    	mListener = listener;
        mActivity = activity;
        mResContext = resContext;
        // resetView must run before the dots are added, so that isFirstView is true and the first
        // dot starts selected. The mask and the index are reset because the new work space holds
        // no pages.
        resetView();
        mEditor = editor;
        pageInitMask = new boolean[]{true,false,false,false};
        currPageIndex = 1;

        // 107个表情，每页27个
        final int pages = (int) Math.ceil(107
                / (27 * 1.0));

        // pages = ceil(107/27.0) = ceil(3.96) = 4, giving one dot per page.
        for (int i = 1; i <= pages; i++) {
            addNavigationItem();
        }

        // Only page 1 is built here; the other pages wait for the handler.
        renderPage(1);
    }

    private void renderPage(int page) {

        final int pages = (int) Math.ceil(107
                / (27 * 1.0));

        final GridView view = (GridView) LayoutInflater.from(mResContext)
                .inflate(R.layout.weishi_karaoke_operation_mood_activity_emo, null);

        view.setNumColumns(7);
        int count = 27;
        // The last page holds 107 % 27 = 26 emojis; every other page holds 27.
        if (page == pages) {
            count = 107 % 27;
        }
        EmoWindowAdapter adapter = new EmoWindowAdapter(mResContext, page, count, numberOfPage, page,this);
        view.setAdapter(adapter);
        // The column width is set to the full display width.
        view.setColumnWidth(mActivity.getWindowManager().getDefaultDisplay()
                .getWidth());
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, WRAP_CONTENT));

        mWorkSpace.addView(view);

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	boolean iscontrol = false;
                // A delete goes to the external listener first, and to the default listener only
                // when that listener is absent or returns false.
                if (position == 27) {
                	//删除字符

                	if(mListener != null) {
                		iscontrol = mListener.onDeleteClick();
                	}
                	
                	if(!iscontrol) {
                		mDefaultListener.onDeleteClick();
                	}
                	
                } else {
                	//插入表情字符
                    int numOfEmo = (page - 1) * 27
                            + position;

                    // Index into the 107 emojis: page 2 position 3 gives 27 + 3 = 30. On the last
                    // page, position 26 gives 107 and is ignored.
                    if (numOfEmo < 107) {
						// The display index is mapped through SMILEY_ORDER2 to an entry of
						// EMO_FAST_SYMBOL, and that symbol text is what gets inserted.
						String str = Patterns.EMO_FAST_SYMBOL[EmoWindowAdapter.SMILEY_ORDER2[numOfEmo]];

                		if(mListener != null) {
                    		iscontrol = mListener.onEmoClick(str);
                    	}
                    	
                    	if(!iscontrol) {
                    		mDefaultListener.onEmoClick(str);
                    	}
                    }
                }
            }
        });
    }

    private static void insertEmotion(EditText edit, int start, String emotion) {
        edit.getText().insert(start, emotion);
        String string = edit.getText().toString();
        // Puts the cursor right after the inserted text, clamped to the text length.
        if (emotion.length() + start > string.length()) {
            edit.setSelection(string.length());
        } else {
            edit.setSelection(emotion.length() + start);
        }
    }

    public static void insertEmotion(EditText edit, String emotion) {
        int start = edit.getSelectionStart();

        // At or past the end the text is appended; if append throws, insertion at start is used
        // instead.
        if (start >= edit.length()) {
            try {
                edit.append(emotion);
            } catch (Exception e) {
                insertEmotion(edit, start, emotion);
            }
        } else {
            insertEmotion(edit, start, emotion);
        }
    }

    /**
     * Uses the same mapping as the grid click handler, for clicks reported through
     * KeyClickListener.
     */
    @Override
    public void keyClickedIndex(int position,int page) {
    	boolean iscontrol = false;
        if (position == 27) {
            //删除字符

            if(mListener != null) {
                iscontrol = mListener.onDeleteClick();
            }

            if(!iscontrol) {
                mDefaultListener.onDeleteClick();
            }


        } else {
            //插入表情字符
            int numOfEmo = (page - 1) * 27
                    + position;

            if (numOfEmo < 107) {
                String str = Patterns.EMO_FAST_SYMBOL[EmoWindowAdapter.SMILEY_ORDER2[numOfEmo]];

                if(mListener != null) {
                    iscontrol = mListener.onEmoClick(str);
                }

                if(!iscontrol) {
                    mDefaultListener.onEmoClick(str);
                }
            }
        }

       
    }

    /**
     * Add the child element to the mWorkspace layout.
     * 
     * @param view
     */
    public void addScreenView(View view) {
        mWorkSpace.addView(view);
        // Each added screen also gets its own navigation dot, which keeps dots and pages in step.
        addNavigationItem();
    }

    /**
     * Add the child element to the mWorkspace layout.
     * 
     * @param view
     * @param layoutParams
     */
    public void addScreenView(View view, FrameLayout.LayoutParams layoutParams) {
        mWorkSpace.addView(view, layoutParams);
        addNavigationItem();
    }

    private boolean isFirstView = true;
    private Handler handler;

    private void addNavigationItem() {
        ImageView img = new ImageView(getContext());
        LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        liParams.setMargins(10, 0, 10, 0);
        img.setLayoutParams(liParams);

        try {
            // The drawable is loaded from the resource context; if that fails, the default dot is
            // set from this view's own resources.
            Drawable drawable = mResContext.getResources().getDrawable(mImageResource);
            img.setImageDrawable(drawable);
        } catch (Exception e) {
            img.setImageResource(mDefaultImageResource);
        }

        // Only the first dot after a reset starts out selected.
        if (isFirstView) {
            img.setSelected(true);
            isFirstView = false;
        }

        mNavigation.addView(img);

    }

    private void setCurrentNavigation(int whichScreen) {
        for (int i = 0, count = mNavigation.getChildCount(); i < count; i++) {
            mNavigation.getChildAt(i).setSelected(false);
        }

        // An index with no matching dot leaves every dot unselected.
        View v = mNavigation.getChildAt(whichScreen);
        if (v != null) {
            v.setSelected(true);
        }

    }

    @Override
    public void onScreenChanged(int index) {
        // Work space indices are zero-based and currPageIndex is one-based, so page n is at index
        // n-1.
        currPageIndex = index+1;
    	setCurrentNavigation(index);
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged(index);
        }

    }

    public int getCurrentScreenIndex() {
        return mWorkSpace.getCurrentScreen();
    }

    /**
     * 
     * @return current child view which is visible.
     */
    public View getCurrentView() {
        // The visible child of the work space, either a rendered grid or a view added through
        // addScreenView.
        return mWorkSpace.getChildAt(mWorkSpace.getCurrentScreen());
    }

    /**
     * Register the listener, this listener will be called when the screen view
     * changed.
     * 
     * @param listener
     */
    public void setOnScreenChangeListener(
    		WorkSpaceView.OnScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

}
