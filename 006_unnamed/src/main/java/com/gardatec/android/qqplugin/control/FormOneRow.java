/*
 * A compound row view that inflates a row layout and looks up a name text, a value text and an
 * arrow image in it; its setters then update those three children. The constructor that takes an
 * AttributeSet also reads custom XML attributes. It applies the name and value text and the arrow
 * icon, hides the arrow when no icon is given, and keeps the click icon, the colour resource ids
 * and the background type in fields, where -1 means the attribute was absent. The one-argument
 * constructor only inflates and looks up children, so those int fields stay 0 and the string
 * fields stay null. The setters skip empty text, -1 ids and missing child views, so they leave the
 * current content in place instead of clearing it.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.ResourceUtil;

/**
 * 一行的控件
 */
public class FormOneRow extends LinearLayout {
	protected LinearLayout mLayout;	
	protected TextView mName;	
	protected TextView mValue;	
	protected ImageView mArrow;	
	protected Context mContext;	
	/**
	 * Resource ids read from attributes. getResourceId returns -1 when the attribute is absent.
	 */
	protected int mArrowDefault;	
	protected int mArrowClick;	
	protected int mNameColor;	
	protected int mValueColor;	
	protected int mClickColor;	
	/**
	 * Raw string attribute value, null when the attribute is absent.
	 */
	protected String mLayoutBgType;	
	protected String mNameStr;	
	protected String mValueStr;	
	
	/*
	 * 作用--构造函数
	 * */
	public FormOneRow(Context context) {
		// inflate with attachToRoot true returns this FormOneRow itself, so rl is this view and
		// the lookups below search its new children.
		super(context);
		mContext = context;
		// 加载一行的布局
		LayoutInflater mInflater = LayoutInflater.from(context);
		// 加载到当前控件中
		View rl = mInflater.inflate(ResourceUtil.getLayoutId(context, "tenpay_form_one_row_view"), this, true);
		// 找到最外层的布局
		mLayout = (LinearLayout)rl.findViewById(ResourceUtil.getViewId(context, "tenpay_row_layout"));
		// 找到名称控件
		mName = (TextView)rl.findViewById(ResourceUtil.getViewId(context, "tenpay_row_name"));
		// 找到内容控件
		mValue = (TextView)rl.findViewById(ResourceUtil.getViewId(context, "tenpay_row_value"));
		// 找到箭头控件
		mArrow = (ImageView)rl.findViewById(ResourceUtil.getViewId(context, "tenpay_row_arrow"));
	}
	
	/*
	 * 作用--构造函数
	 * */
	public FormOneRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 加载一行的布局
		LayoutInflater mInflater = LayoutInflater.from(context);
		// 加载到当前控件中
		mInflater.inflate(ResourceUtil.getLayoutId(context, "tenpay_form_one_row_view"), this, true);
		// 找到最外层的布局
		mLayout = (LinearLayout)this.findViewById(ResourceUtil.getViewId(context, "tenpay_row_layout"));
		// 找到名称控件
		mName = (TextView)this.findViewById(ResourceUtil.getViewId(context, "tenpay_row_name"));
		// 找到内容控件
		mValue = (TextView)this.findViewById(ResourceUtil.getViewId(context, "tenpay_row_value"));
		// 找到箭头控件
		mArrow = (ImageView)this.findViewById(ResourceUtil.getViewId(context, "tenpay_row_arrow"));
		
		// 加载自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.getStyleableArray(context, "qb_tenpay_form_row"));
		// setName and setValue skip text that CommonUtil.isEmpty reports as empty, so the text set
		// in the inflated layout stays when an attribute is missing.
		this.setName(a.getString(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_nameText")));
		this.setValue(a.getString(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_valueText")));
		
		// 箭头默认图片
		mArrowDefault = a.getResourceId(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_arrowDefaultIcon"), -1);
		// setArrow(int) does nothing for -1. The check below then sets the arrow GONE, so a row
		// without arrowDefaultIcon gives the arrow no space.
		this.setArrow(mArrowDefault);
		// 如果判断为-1则为隐藏
		if (mArrowDefault==-1) {
			mArrow.setVisibility(View.GONE);
		}
		mArrowClick = a.getResourceId(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_arrowClickIcon"), -1);
		// 字体默认颜色值
		mNameColor = a.getResourceId(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_nameDefaultColor"), -1);
		mValueColor = a.getResourceId(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_valueDefaultColor"), -1);
		mClickColor = a.getResourceId(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_textClickColor"), -1);
		// 行布局的背景类型
		mLayoutBgType = a.getString(ResourceUtil.getStyleableInt(context, "qb_tenpay_form_row_layoutBgType"));
		// 不再使用的属性需要释放
		a.recycle();
	}
	
	/*
	 * 作用--设定箭头
	 * */
	public void setArrow(int id) {
		// Only ids of 0 or more are applied, so -1 from an absent attribute keeps the current
		// image. The icon is set as the view's background, not as its image source.
		if (mArrow != null) {
			if (id > -1) {	//设置箭头图片
				mArrow.setBackgroundResource(id);
			}
		}
	}
	
	/*
	 * 作用--设置箭头
	 * */
	public void setArrow(String drawableName) {
		// Resolves a drawable by resource name at run time through ResourceUtil. Empty names are
		// ignored.
		if (!CommonUtil.isEmpty(drawableName) && mArrow != null) {
			mArrow.setBackgroundResource(ResourceUtil.getDrawableId(mContext, drawableName));
		} 
	}
	
	/*
	 * 作用--设定名称
	 * */
	public void setName(String text) {
		if (!CommonUtil.isEmpty(text) && mName != null) {
			mName.setText(text);
		}
	}
	
	/*
	 * 作用--设定名称字体颜色
	 * */
	public void setNameColor(int colorId) {
		// colorId is a colour resource id, resolved through Resources.getColor. Unlike
		// setValueColor(int), this method does not store the id in mNameColor.
		if (mName != null && colorId != -1) {
			mName.setTextColor(mContext.getResources().getColor(colorId));
		}
	}
	
	/*
	 * 作用--设定内容
	 * */
	public void setValue(String text) {
		if (!CommonUtil.isEmpty(text) && mValue != null) {
			mValue.setText(text);
		}
	}
	
	/*
	 * 作用--设定内容字体颜色
	 * */
	public void setValueColor(int colorId) {
		if (mValue != null && colorId != -1) {
			// Keeps mValueColor equal to the last value colour applied.
			mValueColor = colorId;
			mValue.setTextColor(mContext.getResources().getColor(colorId));
		}
	} 
	
	/*
	 * 作用--设定内容字体颜色
	 * */
	public void setValueColor(ColorStateList colorStateList){
		// A ColorStateList lets the value text change colour with view state, such as pressed. A
		// null list is ignored.
		if (mValue != null && colorStateList != null) {
			mValue.setTextColor(colorStateList);
		}
	}
}
