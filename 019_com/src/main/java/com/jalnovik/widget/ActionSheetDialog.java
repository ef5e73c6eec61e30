/*
 * A bottom action sheet built from one layout. init() looks up the button container, the outer
 * container, the cancel button, the background and the title, and bindEvents() wires cancel to
 * dismiss and creates a main-looper handler. Callers append buttons through the addButton
 * overloads, which all funnel into the String version; it styles each button from a preset and
 * records it, so buttons can be reached by insertion order or by view id. show() displays the
 * dialog hidden, then on the next main-loop message reveals it with a slide-up and fade-in. Both
 * constructor paths must set the content view before init and bindEvents, since those look views
 * up in it.
 */
package com.jalnovik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.tencent.component.annotation.Public;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.handler.BaseHandler;
import com.syteria.commoncode.module.verticalvideo.comment.SafeDialog;

import java.util.ArrayList;

public class ActionSheetDialog extends SafeDialog implements DialogInterface.OnCancelListener

{
	/**
	 * Creates the buttons, loads the diamond drawable and interpolator, and is checked in show()
	 * for a finishing Activity.
	 */
	protected Context mContext;
	protected Context mAppContext;
	/**
	 * Always the same object as mContext in these constructors; used for string, dimension and
	 * background lookups.
	 */
	protected Context mResContext;

	private RelativeLayout backgroundLayout;	//背景透明阴影层
	private Button cancelButton;				//取消按钮
	private LinearLayout customButtonContainer;	//其他按钮们的容器
	private LinearLayout mContainer;			//整个dialog的容器

	/**
	 * Preset values for addButton; any value other than 1, 2 or 3 gets the normal style.
	 */
	@Public
	public static final int BUTTON_NORMAL = 0;
	@Public
	public static final int BUTTON_DELETE = 1;
	@Public
	public static final int BUTTON_CANCEL = 2;
	@Public
	public static final int BUTTON_IMAGE = 3;
	/**
	 * Built again on each deferred show run, because the slide distance depends on the container's
	 * current height.
	 */
	private TranslateAnimation animation;	//弹出动画
	/**
	 * Created in bindEvents on the main looper; show() uses it to defer the reveal by one message.
	 */
	private BaseHandler handler;
	private TextView mTitleText;
	/**
	 * Incremented once per String addButton call, which every overload reaches, so it stays equal
	 * to buttonsList.size(); hidden buttons still count.
	 */
	private int buttonCount = 0;
	private ArrayList<Button> buttonsList = new ArrayList<Button>();  //记录按钮列表

	/**
	 * Inflates with a null parent and then calls init before bindEvents, because bindEvents sets a
	 * listener on the cancelButton that init finds.
	 */
	@Public
	public ActionSheetDialog(Context context, Context appContext)
	{
		super(context, R.style.TransparentWithTitle);
		mContext = context;
		mAppContext = appContext;
		mResContext = context;
		View rootView = LayoutInflater.from(mResContext).inflate(R.layout.qz_dialog_comm_actionsheet,null) ;
		setContentView(rootView) ;
		init();
		bindEvents();
	}
	/**
	 * Goes through the two-context constructor with the TransparentWithTitle style, leaving
	 * mAppContext null.
	 */
	public ActionSheetDialog(Context context)
	{
		this(context, (Context)null) ;
	}
	/**
	 * true selects TransparentWithTitle and false selects TransparentNoTitle, both through the
	 * theme constructor.
	 */
	@Public
	public ActionSheetDialog(Context context,boolean bTransparentTitle)
	{
		this(context, bTransparentTitle ? R.style.TransparentWithTitle : R.style.TransparentNoTitle);
	}
	
	/**
	 * Sets the layout by id rather than inflating it, and never assigns mAppContext.
	 */
	public ActionSheetDialog(Context context, int theme)
	{
		super(context, theme);

		mContext = context;
		mResContext = context;

		setContentView(R.layout.qz_dialog_comm_actionsheet);
		init();

		bindEvents();
	}

	/**
	 * The menu key dismisses the sheet but still reaches super, so default key handling runs too.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_MENU)
			this.dismiss();
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Resolves the text through mResContext, then follows the same styling and recording path as
	 * the String overload.
	 */
	@Public
	public Button addButton(int stringResId, int preset, View.OnClickListener onCLickListener)  //preset可选预置类型,从预置里取相关颜色和资源
	{
		return addButton(mResContext.getResources().getString(stringResId), preset, onCLickListener);
	}
	/**
	 * 用黄钻图标替换按钮文字的最后一个字符
	 * @param button
	 */
	public void setButtonTextWithDiamond(Button button)
	{
		// The drawable keeps its intrinsic width but is drawn 8dp to the right; the span covers
		// only the last character, for example index 2 to 3 of a three-character label, so the
		// text must not be empty.
		int dpimgold = ViewUtils.dpToPx(8.0F);
		SpannableString spanText = new SpannableString(button.getText());
		Drawable diamond = mContext.getResources().getDrawable(R.drawable.qz_icon_yellowdiamond);
		diamond.setBounds(dpimgold, 0, diamond.getIntrinsicWidth()+dpimgold, diamond.getIntrinsicHeight());   // 为了让图片前面留点空隙
		ImageSpan imageSpan = new ImageSpan(diamond, ImageSpan.ALIGN_BASELINE);
		spanText.setSpan(imageSpan, spanText.length()-1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		button.setText(spanText);
	}
	
	@Public
	public Button addButton(String text, int preset, View.OnClickListener onCLickListener)  //preset可选预置类型,从预置里取相关颜色和资源
	{
		// Adding the button first lets the container generate LinearLayout params; getLayoutParams
		// would be null before addView, and the cast relies on the container being a LinearLayout.
		Button button = new Button(mContext);
		customButtonContainer.addView(button);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)button.getLayoutParams();
		lParams.width = LinearLayout.LayoutParams.FILL_PARENT;
		lParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		lParams.topMargin = (int) mResContext.getResources().getDimension(com.fenvotec.R.dimen.dp15);
		button.setLayoutParams(lParams);

		button.setText(text);

		int dpimgold;
		SpannableString spanText;
		Drawable diamond;
		ImageSpan imageSpan;
		int textColor, backgroudResId;
		// The preset picks text color (ARGB white or black) and background. BUTTON_IMAGE also
		// swaps the last character for the diamond, exactly as setButtonTextWithDiamond does, so
		// its text must not be empty.
		switch (preset)
		{
		case BUTTON_DELETE:
			textColor = 0xFFFFFFFF;
			backgroudResId = R.drawable.qz_selector_action_sheet_delete;
			break;
		case BUTTON_CANCEL:
			textColor = 0xFFFFFFFF;
			backgroudResId = R.drawable.qz_selector_action_sheet_cancel;
			break;
		case BUTTON_IMAGE:
			textColor = 0xFF000000;
			backgroudResId = R.drawable.qz_selector_action_sheet_normal;
			
			dpimgold = ViewUtils.dpToPx(8.0F);
			spanText = new SpannableString(button.getText());
			diamond = mContext.getResources().getDrawable(R.drawable.qz_icon_yellowdiamond);
			diamond.setBounds(dpimgold, 0, diamond.getIntrinsicWidth()+dpimgold, diamond.getIntrinsicHeight());   // 为了让图片前面留点空隙
			imageSpan = new ImageSpan(diamond, ImageSpan.ALIGN_BASELINE);
			spanText.setSpan(imageSpan, spanText.length()-1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			button.setText(spanText);
			break;
		case BUTTON_NORMAL:
		default:
			textColor = 0xFF000000;
			backgroudResId = R.drawable.qz_selector_action_sheet_normal;
			break;
		}


		// Applied after the switch, so the spanned text set by BUTTON_IMAGE is kept;
		// setTextSize(20) uses scaled pixels.
		button.setBackgroundDrawable(mResContext.getResources().getDrawable(backgroudResId));
		button.setTextColor(textColor);
		button.setTextSize(20);
		button.setOnClickListener(onCLickListener);

		buttonCount++;
		buttonsList.add(button);
		return button;
	}
	
	/**
	 * Sets the view id after creation so getButtonById and hideButtonById can find the button;
	 * with duplicate ids the first match in the container is returned.
	 */
	public Button addButton(int id, String text, int preset, View.OnClickListener onCLickListener)
	{
		Button btn = addButton(text, preset, onCLickListener);
		btn.setId(id);
		return btn;
	}
	
	public Button addButton(int id, int textResId, int preset, View.OnClickListener onCLickListener)
	{
		Button btn = addButton(textResId, preset, onCLickListener);
		btn.setId(id);
		return btn;
	}
	
	/**
	 * Searches only customButtonContainer and returns null when no view has the id or the match is
	 * not a Button.
	 */
	public Button getButtonById(int buttonId)
	{
		View btn = customButtonContainer.findViewById(buttonId);
		if(btn != null && (btn instanceof Button))
			return (Button) btn;
		else
			return null;
	}

	@Public
	public void show()
	{
		// A second call while showing does nothing, and no window is added for an Activity that is
		// finishing.
		if(isShowing())
			return;
		if(mContext instanceof Activity && ((Activity)mContext).isFinishing())
			return;
		super.show();

		//先隐藏,在下一次消息循环中再显示并播放弹出动画
		mContainer.setVisibility(View.INVISIBLE);
		backgroundLayout.setVisibility(View.INVISIBLE);
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				mContainer.setVisibility(View.VISIBLE);
				backgroundLayout.setVisibility(View.VISIBLE);
				// The container starts one full height below its final spot, for example 600px
				// sliding to 0 over 400ms with deceleration, while the background fades from 0 to
				// 1 in 200ms.
				animation = new TranslateAnimation(0, 0, mContainer.getHeight(), 0);
				animation.setFillEnabled(true);
				animation.setInterpolator(AnimationUtils.loadInterpolator(mContext,android.R.anim.decelerate_interpolator));
				animation.setDuration(400);
				mContainer.startAnimation(animation);

				AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
				alphaAnim.setFillEnabled(true);
				alphaAnim.setDuration(200);
				backgroundLayout.startAnimation(alphaAnim);
			}
		},0);
	}
	/**
	 * position follows add order; a position at or past the list size yields null, and a negative
	 * one is not handled here.
	 */
	public Button getButtonAt(int position){
		return position<buttonsList.size()?buttonsList.get(position):null;
	}
	/**
	 * Positions outside the list are ignored; a hidden button keeps its position and its place in
	 * the count.
	 */
	public void setButtonVisibility(int position,int visibility){
		if(position<buttonsList.size()){
			Button btn = buttonsList.get(position);
			if(btn != null)
				btn.setVisibility(visibility);
		}
	}
	
	public int getButtonCount() {
		return buttonCount;
	}

	/**
	 * The title starts hidden and empty until setTitle supplies a non-empty value.
	 */
	private void init()
	{
		customButtonContainer = (LinearLayout)findViewById(R.id.customButtonContainer);
		mContainer = (LinearLayout) findViewById(R.id.mContainer);
		cancelButton = (Button)findViewById(R.id.actionSheetCancelButton);
		cancelButton.setDrawingCacheEnabled(false);
		backgroundLayout = (RelativeLayout) findViewById(R.id.background);
		mTitleText = (TextView) findViewById(R.id.actionSheetTitle);
		mTitleText.setVisibility(View.GONE);
		mTitleText.setText("");
	}

	/**
	 * The default cancel action only dismisses; setCancelListener replaces it.
	 */
	private void bindEvents()
	{
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dismiss();
			}
		});

		handler = new BaseHandler(Looper.getMainLooper());
	}

	/**
	 * Posting to the view runs the update on its UI thread; null or empty text hides the title
	 * instead of showing a blank row.
	 */
	@Public
	public void setTitle(final String title)
	{
		mTitleText.post(new Runnable(){
			@Override
			public void run() {
				if(TextUtils.isEmpty(title)){
					mTitleText.setText("");
					mTitleText.setVisibility(View.GONE);
				}
				else{
					mTitleText.setText(title);
					mTitleText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Same pattern as setTitle: null or empty text hides the cancel button entirely.
	 */
	@Public
	public void setCancelText(final String title)
	{
		cancelButton.post(new Runnable(){
			@Override
			public void run() {
				if(TextUtils.isEmpty(title)){
					cancelButton.setText("");
					cancelButton.setVisibility(View.GONE);
				}
				else{
					cancelButton.setText(title);
					cancelButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Replaces the default dismiss-on-click, so the cancel button closes the sheet only if the new
	 * listener does so. The delay is stored as the button's tag, and registering this dialog as
	 * its own OnCancelListener makes back-key and other cancels call the listener too.
	 */
	@Public
	public void setCancelListener(View.OnClickListener cancelListener,int delayMillions)
	{
		cancelButton.setOnClickListener(cancelListener);
		cancelButton.setTag(delayMillions);
		this.cancelListener = cancelListener;
		setOnCancelListener(this);
	}
	
	private View.OnClickListener cancelListener = null;
	/**
	 * The listener is called with a null view, and any exception is logged and swallowed so the
	 * cancel still completes.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if(cancelListener != null){
			try{
				cancelListener.onClick(null);
			}catch(Exception e){
				Log.e("ActionSheetDialog", "cancel listener failed", e);
			}
		}
	}
	
	/**
	 * A press whose y value is above the button container's top edge dismisses the sheet; the
	 * event is still passed to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			float y = event.getY();
			if(y < customButtonContainer.getTop())
			{
				this.dismiss();
			}
		}
		return super.onTouchEvent(event);
	}
}
