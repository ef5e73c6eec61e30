/*
 * A custom title bar that inflates its own layout into itself, then reads styled attributes to
 * fill in a title, an optional subtitle, backgrounds for two action buttons and their containers,
 * and a frame background. Most child views are found by id lazily, through getters that cache the
 * lookup in fields, so the setters and getters share those cached references. The back area dims
 * its icon while pressed and, by default, finishes the activity given through setContext, so
 * setContext must be called before the first back click. Callers can replace the back handler or
 * the action handlers with their own click listeners.
 */
package com.tencent.qqpicshow.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.ui.activity.BaseActivity;

public class ShareNavBar extends RelativeLayout {
    private static final int TITLE_TYPE_DEFAULT = 0;
    private static final int TITLE_TYPE_BYClE = 1;
    /**
     * The default back handler finishes this activity; it stays null until setContext is called.
     */
    private BaseActivity mActivity;
    
   private TextView tvTitle;
   private ImageView ivBackIcon;
   private TextView tvSubTitle;
   private ImageView ivAction;
   private ImageView ivAction2;
   private View lyTitle1;
   private View lyTitle2;
   private int titleType;
   private ProgressBar pbActionbarProgress;
   private FrameLayout actionBtnContainer;
   private FrameLayout actionBtnContainer2;
	private View mBackArea;
	
	public ShareNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot set to true makes the layout's views children of this bar,
		// so the findViewById calls in initUI and in the getters can find them.
		LayoutInflater.from(context).inflate(
				R.layout.qb_photoedit_share_nav_bar, this, true);

		initUI(context, attrs);
	}
	
	public void setContext(BaseActivity activity){
		mActivity = activity;
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void initUI(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ShowNavBar, 0, 0);
		// The title and subtitle come from indices 4 and 7 of the ShowNavBar attributes; an empty
		// or absent value leaves the layout's own text, and the subtitle's visibility, unchanged.
		String title = typedArray.getString(4);
		String subTitle = typedArray.getString(7);
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		if (!TextUtils.isEmpty(subTitle)) {
			setSubTitle(subTitle);
		}
		ImageView actionBtn = getActionBtn();
		ImageView actionBtn2 = getActionBtn2();
		Drawable drawable = typedArray.getDrawable(0);
		if (drawable != null) {
			actionBtn.setBackgroundDrawable(drawable);
		}
		
		Drawable drawableAction2 = typedArray.getDrawable(2);
		if (drawableAction2 != null) {
			actionBtn2.setBackgroundDrawable(drawableAction2);
		}
		
		// The drawable at index 5 becomes the first container's background, with its bounds sized
		// to its minimum width and height.
		Drawable drawableAp = typedArray.getDrawable(5);
		if (drawableAp != null) {
			drawableAp.setBounds(0, 0, drawableAp.getMinimumWidth(), drawableAp.getMinimumHeight());
			getActionContainer().setBackgroundDrawable(drawableAp);
		}
		
		drawableAp = typedArray.getDrawable(5);
		if (drawableAp != null) {
			drawableAp.setBounds(0, 0, drawableAp.getMinimumWidth(), drawableAp.getMinimumHeight());
			getActionContainer2().setBackgroundDrawable(drawableAp);
		}
		
		mBackArea = findViewById(R.id.id_back_area);
		mBackArea.setContentDescription(Constants.HELP_RES_CENTER_BACK);
		//设置 back 按钮的contenDec
		mBackArea.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						findViewById(R.id.iv_back_icon).setAlpha(0.5f);
					}
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						findViewById(R.id.iv_back_icon).setAlpha(1f);
					}
				}
				return false;
			}
		});
		// The default back action sets result code 0 and then finishes; setBackListener replaces
		// this listener.
		mBackArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.setResult(0);
				mActivity.finish();
			}
		});
		ivBackIcon = (ImageView) findViewById(R.id.iv_back_icon);
		
		pbActionbarProgress =(ProgressBar) findViewById(R.id.pb_action_progress);
		
		View frameLayout = findViewById(R.id.id_frame);
		// Index 6 gives the frame view's background, with its bounds sized the same way as the
		// container drawables.
		Drawable drawableFrame = typedArray.getDrawable(6);
		if (drawableFrame != null) {
			drawableFrame.setBounds(0, 0, drawableFrame.getMinimumWidth(),
					drawableFrame.getMinimumHeight());
			frameLayout.setBackgroundDrawable(drawableFrame);
		}
		// The TypedArray is recycled only after every read, because it must not be used once it
		// has been returned.
		typedArray.recycle();
	}
	
	/**
	 * On the first call the view is found by id; later calls reuse the cached field.
	 */
	private TextView getTitleTextView() {
		if (tvTitle == null) {
			tvTitle = (TextView) findViewById(R.id.id_title_h1);
		}
		return tvTitle;
	}

	public void setTitle(String title) {
		getTitleTextView().setText(title);
	}

	public ProgressBar getProgressBar(){
        return pbActionbarProgress;
    }
	
	public void setTitle(int resid) {
		getTitleTextView().setText(resid);
	}

	public TextView getSubTitle() {
		if (tvSubTitle == null) {
			tvSubTitle = (TextView) findViewById(R.id.id_title_h2);
		}
		return tvSubTitle;
	}

	/**
	 * Setting a subtitle always makes its view visible, and no method here hides it again.
	 */
	public void setSubTitle(CharSequence title) {
		getSubTitle().setVisibility(View.VISIBLE);
		getSubTitle().setText(title);
	}

	public void setSubTitle(int resid) {
		getSubTitle().setVisibility(View.VISIBLE);
		getSubTitle().setText(resid);
	}
	
	public View getBackView(){
		return mBackArea;
	}
	
	public ImageView getActionBtn() {
		if (ivAction == null) {
			ivAction = (ImageView) findViewById(R.id.id_action);
		}
		return ivAction;
	}
	
	public ImageView getActionBtn2() {
		if (ivAction2 == null) {
			ivAction2 = (ImageView) findViewById(R.id.id_action2);
		}
		return ivAction2;
	}

	/**
	 * The listener goes on the container rather than the ImageView, so the whole container area is
	 * clickable; it shares the cached field with getActionContainer.
	 */
	public void setActionBtnListener(OnClickListener listener) {
		if (actionBtnContainer == null) {
			actionBtnContainer = (FrameLayout) findViewById(R.id.id_action_container);
		}
		actionBtnContainer.setOnClickListener(listener);
	}
	
	public void setActionBtn2Listener(OnClickListener listener) {
		if (actionBtnContainer2 == null) {
			actionBtnContainer2 = (FrameLayout) findViewById(R.id.id_action_container2);
		}
		actionBtnContainer2.setOnClickListener(listener);
	}

	public View getActionContainer() {
		if (actionBtnContainer == null) {
			actionBtnContainer = (FrameLayout) findViewById(R.id.id_action_container);
		}
		return actionBtnContainer;
	}
	
	public View getActionContainer2() {
		if (actionBtnContainer2 == null) {
			actionBtnContainer2 = (FrameLayout) findViewById(R.id.id_action_container2);
		}
		return actionBtnContainer2;
	}
	
	public void showTitle() {
		getTitleTextView().setVisibility(View.VISIBLE);
	}
	
	public void hideTitle() {
		getTitleTextView().setVisibility(View.GONE);
	}
	
	/**
	 * ivBackIcon is assigned in initUI, so this does nothing only if the layout has no view with
	 * that id.
	 */
	public void setBackIcon(int resId){
		if(ivBackIcon != null){
			ivBackIcon.setBackgroundResource(resId);
		}
	}
	
	/**
	 * This replaces the default finish handler; the touch listener that dims the icon stays in
	 * place.
	 */
	public void setBackListener(OnClickListener listener){
		if(mBackArea != null){
			mBackArea.setOnClickListener(listener);
		}
	}
}
