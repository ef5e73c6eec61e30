/*
 * Builds a list footer by inflating list_footer_view into itself and keeping four of its children:
 * a container, a text label, a divider and a top background. The setters work on those children.
 * Enable state, click listener and background colour all go to the container, so a disabled footer
 * stops responding to taps. The text, the top background and the divider visibility can each be
 * changed on their own.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


/**
 * FooterView 列表尾
 *
 * 这里统一逻辑：
 * 1，设立拉取到底的时候的背景和边界线： setNormalBackgroundResource(int resId)
 * 2，设立未拉取到底时边界线的颜色: setFootViewBgColor(int color)
 * 3，设立设立footer是否可点击，如果可点击，必须设立setFooterOnClickListener
 * 4，footer文字是否可点击，默认可点击。
 * 
 */
public class FooterView extends RelativeLayout
{
	private View container;
	private TextView footerText;
	private Context context;
	private View divider;
	private View normalBackground;

	public FooterView(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	public FooterView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		// Inflating with this view as root attaches the layout and returns this view, so the
		// lookups below search the footer's own children.
		View view = LayoutInflater.from(context).inflate(R.layout.list_footer_view, this);
		container = view.findViewById(R.id.footer_container);
		divider = view.findViewById(R.id.footer_divider);
		normalBackground = view.findViewById(R.id.footer_normal_top_bg);
		footerText = (TextView) view.findViewById(R.id.footer_text);
	}

	public void setFooterText(String s)
	{
		footerText.setText(s);
	}

	/**
	 * ListEndView 不可用。 1.可用状态为true；点击效果为点击阻尼效果。 2.可用状态为false；点击效果：无点击阻尼。
	 * 
	 * @param flag
	 */
	public void setFooterViewEnable(boolean flag)
	{
		// Container and text are switched together so the text's look follows the container's
		// state; isFooterViewEnabled reads only the container.
		container.setEnabled(flag);
		footerText.setEnabled(flag);//已经修改状态
	}

	/**
	 * footer的view是否可用
	 */
	public boolean isFooterViewEnabled()
	{
		return container.isEnabled();
	}

	public void setFooterOnClickListener(android.view.View.OnClickListener onclicklistener)
	{
		container.setOnClickListener(onclicklistener);
	}

	public void setNormalBackgroundResource(int resId)
	{
		// The null checks let these setters do nothing when the inflated layout lacks the matching
		// id.
		if (normalBackground != null)
		{
			normalBackground.setBackgroundResource(resId);
		}
	}

	public void setFootViewBgColor(int color)
	{
		if (container != null)
		{
			container.setBackgroundColor(color);
		}
	}

	public void setDividerShow(boolean flag)
	{
		if (null != divider)
		{
			divider.setVisibility(flag ? View.VISIBLE : View.GONE);
		}
	}
}
