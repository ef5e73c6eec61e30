/*
 * A full-width dialog whose look comes from one packed int: the low four bits pick the layout
 * style, the next four the window gravity and the next four the soft keyboard mode. The
 * constructor decodes these, sets up the window and prebuilds the buttons. addContentView then
 * wraps the caller's view according to the style, stacking the button bar above it for the
 * top-button style. Title and text setters act only on views the chosen style created, and
 * setBackgroundColor must precede addContentView to take effect.
 */
package com.tencent.qqpicshow.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.PhotoEdit.R;

public class StyleableDialog extends Dialog{
	public final static int STYLE_TOP_BUTTON = 1;
	public final static int STYLE_LEFT_AND_RIGHT_BUTTON = 2;
	
	public final static int GRAVITY_BOTTOM = 1 << 4;
	public final static int GRAVITY_FILL_PARENT = 1 << 5;
	
	public final static int FLAG_SHOW_IME = 1 << 9;
	public final static int FLAG_HIDE_IME = 1 << 8;
	
	public final static int BUTTON_STYLE_BLACK = 1;
	public final static int BUTTON_STYLE_BLUE = 2;
	public final static int BUTTON_STYLE_NONE = 3;
	public final static int BUTTON_STYLE_BACK = 4;
	
	private boolean mHasTooltip = false;
	private View mTooltip;
	private LinearLayout.LayoutParams mTooltipParams;
	/**
	 * -1 means no color has been set; opaque white is also -1 as an int, so that color is treated
	 * as unset.
	 */
	private int mDialogBgColor = -1;
	
	private int mStyle;
	private int mGravity;
	private int mImeFlag;
	private  Context mContext;
	
	private RelativeLayout mButtonLayout;
	
	private View mLeftButton;
	private View mRightButton;
	
	private TextView mTitle;
	
	private LinearLayout mCurrentWholeContent;
	
	public StyleableDialog(Context context,int dialogStyle) {
		// Example: STYLE_TOP_BUTTON | GRAVITY_BOTTOM | FLAG_HIDE_IME is 0x111, and bit 1 is set,
		// so the top-button theme is used. The masks below then give mStyle 1, mGravity 0x10 and
		// mImeFlag 0x100.
		super(context,((dialogStyle & STYLE_TOP_BUTTON) == STYLE_TOP_BUTTON)?
				R.style.styleableDialogTheme:R.style.styleableDialogLeftRightTheme);
		mContext = context;
		mStyle = dialogStyle & 0xf;
		mGravity = dialogStyle & 0xf0;
		mImeFlag = dialogStyle & 0xf00;
		
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		
		// Bottom gravity pins the window to the bottom edge across the full width, while
		// fill-parent clears the fullscreen flag. Bottom is tested first, so with both bits set
		// only bottom applies here.
		if((mGravity & GRAVITY_BOTTOM)== GRAVITY_BOTTOM){
			wmlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
		}else if((mGravity & GRAVITY_FILL_PARENT) == GRAVITY_FILL_PARENT){
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		// Show wins when both IME bits are set; with neither, the theme's keyboard mode stays.
		if((mImeFlag & FLAG_SHOW_IME) == FLAG_SHOW_IME){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}else if((mImeFlag & FLAG_HIDE_IME) == FLAG_HIDE_IME){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		
		mButtonLayout = new RelativeLayout(context);
		
		// Only styles 1 and 2 create buttons; any other style leaves both buttons and mTitle null,
		// so the button setters need one of those two styles.
		switch (mStyle) {
		case STYLE_TOP_BUTTON:
		{
			// The top padding nudges each button's text down, and the shadow is 40% black drawn
			// two pixels above the text.
			int padding = mContext.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_text_btn_top_padding);
			
			Button leftButton = new Button(context);
			leftButton.setTextColor(mContext.getResources().getColor(android.R.color.white));
			leftButton.setShadowLayer(1, 0, -2, 0x66000000);
			leftButton.setGravity(Gravity.CENTER);
			leftButton.setPadding(0, padding, 0, 0);
			mLeftButton = leftButton;
			
			Button rightButton = new Button(context);
			rightButton.setTextColor(mContext.getResources().getColor(android.R.color.white));
			rightButton.setShadowLayer(1, 0, -2, 0x66000000);
			rightButton.setPadding(0, padding, 0, 0);
			rightButton.setGravity(Gravity.CENTER);
			mRightButton = rightButton;
			
			mTitle = new TextView(mContext);
			mTitle.setTextColor(mContext.getResources().getColor(android.R.color.white));
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			mTitle.setGravity(Gravity.CENTER);
			
			int margin = mContext.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_btn_margin);
			
			// The buttons hug opposite edges, each inset by the same margin and vertically
			// centred, with the title centred between them.
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			
			lp1.leftMargin = margin;
			mButtonLayout.addView(mLeftButton,lp1);
			
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			
			lp2.rightMargin = margin;
			mButtonLayout.addView(mRightButton,lp2);
			
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
			mButtonLayout.addView(mTitle,lp3);
			
		}
			break;
		case STYLE_LEFT_AND_RIGHT_BUTTON:
		{
			ImageButton leftButton = new ImageButton(mContext);
			mLeftButton = leftButton;
			
			ImageButton rightButton = new ImageButton(mContext);
			mRightButton = rightButton;
			
		}
			break;
		default:
			break;
		}
	}
	
	public void setTooltips(View tooltip,LinearLayout.LayoutParams lp){
		mTooltip = tooltip;
		mHasTooltip = tooltip!=null?true:false;
		mTooltipParams = lp;
	}
	
	/**
	 * Only a Button shows text, so for style 2's image buttons this does nothing.
	 */
	public void setLeftButtonText(String text){
		if(mLeftButton instanceof Button){
			((Button)mLeftButton).setText(text);
		}
	}
	
	public void setRightButtonText(String text){
		if(mRightButton instanceof Button){
			((Button)mRightButton).setText(text);
		}
	}
	
	public void setLeftButtonBackground(int resId){
		mLeftButton.setBackgroundResource(resId);
	}
	
	public void setRightButtonBackground(int resId){
		mRightButton.setBackgroundResource(resId);
	}
	
	public void setLeftButtonOnClickListener(View.OnClickListener listener){
		mLeftButton.setOnClickListener(listener);
	}
	
	public void setRightButtonOnClickListener(View.OnClickListener listener){
		mRightButton.setOnClickListener(listener);
	}
	
	public int getStatusBarHeight() { 
	      int result = 0;
	      // Looks up the platform status bar dimension by name; getIdentifier returns 0 when it is
	      // missing, and the method then returns 0.
	      int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getContext().getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}
	
	@Override
	public void addContentView(View view,ViewGroup.LayoutParams params){
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Fill-parent is tested before bottom here, the reverse of the constructor. With both bits
		// set, the window sits at the bottom while its content fills it.
		if((mGravity & GRAVITY_FILL_PARENT)==GRAVITY_FILL_PARENT){
			lp1.gravity = Gravity.LEFT | Gravity.FILL;
		}else if((mGravity & GRAVITY_BOTTOM)==GRAVITY_BOTTOM){
			lp1.gravity = Gravity.BOTTOM;
		}
		
		
		switch (mStyle) {
		case STYLE_TOP_BUTTON:
		{
			// Kept so getCurrentWholeContent can hand out the whole dialog body; it stays null for
			// other styles.
			LinearLayout content = new LinearLayout(mContext);
			mCurrentWholeContent = content;
			if(mDialogBgColor != -1){
				content.setBackgroundColor(mDialogBgColor);
			}
			LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			content.setOrientation(LinearLayout.VERTICAL);
			content.addView(mButtonLayout,contentLp);
			content.addView(view,params);
			super.addContentView(content, lp1);
		}
			break;
		case STYLE_LEFT_AND_RIGHT_BUTTON:
		{
			// The width is the display's pixel width, and only the caller's view is added for this
			// style.
			lp1.width = mContext.getResources().getDisplayMetrics().widthPixels;
			super.addContentView(view, lp1);
		}
			break;
		default:
			break;
		}
	}
	
	public LinearLayout getCurrentWholeContent(){
		return mCurrentWholeContent;
	}
	
	@Override
	public void setTitle(int resId){
		// mTitle exists only for the top-button style; for other styles the title is ignored.
		if(mTitle != null){
			mTitle.setText(resId);
		}
	}
	
	public void setTitle(String title) {
		if(mTitle != null){
			mTitle.setText(title);
		}
	}
	
	/**
	 * Only addContentView reads this, so a color set after the content is added is never applied.
	 */
	public void setBackgroundColor(int color){
		mDialogBgColor = color;
	}
	
	public void setLeftButtonStyle(int buttonStyle){
		setButtonStyle(mLeftButton,buttonStyle);
	}
	
	public void setRightButtonStyle(int buttonStyle){
		setButtonStyle(mRightButton,buttonStyle);
	}
	
	// Only BUTTON_STYLE_NONE has an effect: it hides the button
	private void setButtonStyle(View btn,int buttonStyle){
		if(buttonStyle == BUTTON_STYLE_NONE){
			btn.setVisibility(View.GONE);
		}
	}
	
	public void refresh(){
		Log.v("DialogEditText","dialog refreshing");
	}
}
