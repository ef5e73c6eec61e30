/*
 * A password EditText that shows a help icon as its right compound drawable. When a touch ends
 * over that icon, it opens or closes a popup below the field. The popup's find-password row starts
 * MoreWebAppActivity with url and title extras, applies an enter animation and dismisses the
 * popup; touching the popup's main layout also dismisses it. On the dismiss paths in this file,
 * mPopWindow is set to null, so the next icon tap builds a new popup. The popup is shown 100 ms
 * later through mHandler, and the runnable checks the field again so that a popup dismissed in
 * between is not shown.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gardatec.android.qqplugin.activity.MoreWebAppActivity;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import java.net.URLDecoder;

/**
 * 输入密码控件
 */
public class TenpayPasswordEdit extends EditText {
	protected PopupWindow mPopWindow;
	protected Drawable imgX;
	/**
	 * Created with no Looper argument, so it posts to the thread that built this view.
	 */
	protected Handler mHandler = new Handler();
	public Context mContext;
	
	public TenpayPasswordEdit(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public TenpayPasswordEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public void init() {
		// 获取边界的距离
		int left = this.getPaddingLeft();
		int bottom = this.getPaddingBottom();
		int top = this.getPaddingTop();
		
		// 设置为密码输入框
		this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// 获取帮助图片
		imgX = getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "tenpay_password_help"));
		// The density is only logged; it does not change the layout.
		float d = CommonUtil.getDensity(mContext);
		DebugLog.print("dev", "d=", d, ",hdpi=", (int)(160 * d));
		DebugLog.print("dev", "height=", imgX.getIntrinsicHeight());
		// 设置一个边界
		imgX.setBounds(0, 0, imgX.getIntrinsicWidth(), imgX.getIntrinsicHeight());
		// 设置图片距离右边边距的大小
		this.setPadding(left, top, 20, bottom);
		
		// 绘制指定compoundDrawable(s)
		this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], imgX, this.getCompoundDrawables()[3]);
		// 设置触摸事件监听
		this.setOnTouchListener(new OnTouchListener() {
		
			// Returns true only for an ACTION_UP over the icon, which consumes it. Every other
			// event returns false, so the EditText still handles it.
			public boolean onTouch(View v, MotionEvent event) {
				// 是否进入手势
				boolean touched = false;
				
				// 如果有图片资源
				if (TenpayPasswordEdit.this.getCompoundDrawables()[2] != null) {
					// 手指松开
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// 手指松开的位置是否落在右侧图片区域内
						touched = (event.getX() > (TenpayPasswordEdit.this.getWidth()
									- TenpayPasswordEdit.this.getPaddingRight() - imgX.getIntrinsicWidth()));

						// Example: width 300, right padding 20 and an icon 40 px wide mean an X
						// above 240 counts as a touch on the icon.
						if (touched) {
							// A second tap on the icon closes the open popup instead of building
							// another.
							if (mPopWindow != null) {
								mPopWindow.dismiss();
								mPopWindow = null;
							} else {
								// 加载布局
								LayoutInflater inflater = LayoutInflater.from(mContext);
								View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "tenpay_passwd_popup"), null);
								
								// 找到找回密码的控件
								LinearLayout layout = (LinearLayout)view.findViewById(ResourceUtil.getViewId(mContext, "tenpay_find_pass"));
					
								// mContext is cast to Activity when this row is clicked, so the
								// field must have been built with an Activity context.
								layout.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										// 上下文
										final Activity context = (Activity)mContext;
										// 构造一个以访问网页的意图
										final Intent intent = new Intent(mContext, MoreWebAppActivity.class);
										// 绑定Url 
										intent.putExtra("url", URLDecoder.decode("https://www.payservice.example/v2/html5/basic/public/account_mgr/lost_guide.shtml"));
										// 绑定标题
										intent.putExtra("title", mContext.getString(ResourceUtil.getStringId(mContext, "tenpay_navi_find_pass")));
										// overridePendingTransition is called right after
										// startActivity so the new screen enters with the
										// slide-from-below animation.
										mContext.startActivity(intent);
										// 设置从下方进入的动画
										context.overridePendingTransition(ResourceUtil.getAnimId(mContext, "tenpay_in_from_down"), 0);
						
										if (mPopWindow != null) {
											mPopWindow.dismiss();
											mPopWindow = null;
										}
									}
								});
					
								// 初始化弹出框
								mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						
								// 不抢占焦点
								mPopWindow.setFocusable(false);
						
								// 触摸弹出框
								layout = (LinearLayout)view.findViewById(ResourceUtil.getViewId(mContext, "tenpay_passwd_popup_layout"));
								// Returning true consumes touches on the popup's main layout, and
								// any touch there closes the popup.
								layout.setOnTouchListener(new OnTouchListener() {
									public boolean onTouch(View v, MotionEvent event) {
										if (mPopWindow != null) {
											mPopWindow.dismiss();
											mPopWindow = null;
										}
										return true;
									}
								});
						
								mPopWindow.setOutsideTouchable(true);
								// A background drawable is set along with setOutsideTouchable so
								// that the PopupWindow can react to touches outside it.
								mPopWindow.setBackgroundDrawable(new BitmapDrawable());
							
								if (mPopWindow != null) {
									// 按钮点击区域的坐标位置
									int[] position = new int[2];
									TenpayPasswordEdit.this.getLocationInWindow(position);
					
									// 延时显示弹出框
									mHandler.postDelayed(new Runnable() {
										public void run() {
											if (mPopWindow != null) {
												// The popup is shown 40 px above the field's bottom
												// edge, so it overlaps the field slightly.
												mPopWindow.showAsDropDown(TenpayPasswordEdit.this, 0, -40);
											}
										}
									}, 100);
								}
							} /* end-if */
							// The icon tap is consumed here, so the EditText does not also handle
							// it.
							return true;
						}
					}
				}
				// 没有找到手势处理返回false
				return false;
			}
		});

	}
	
}
