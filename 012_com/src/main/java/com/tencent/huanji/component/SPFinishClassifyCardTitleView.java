/*
 * Title row for a classify card. It inflates classify_card_title_layout into itself and keeps the
 * title TextView that setTitle writes to. setTitle does nothing when the layout lacks that view.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public class SPFinishClassifyCardTitleView extends LinearLayout
{
	private Context context;
	private TextView titleView;

	public SPFinishClassifyCardTitleView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public SPFinishClassifyCardTitleView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		this.context = context;
		initView();
	}

	private void initView()
	{
		// context is stored before this runs, because the inflater is fetched from it.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.classify_card_title_layout, this);

		titleView = (TextView) view.findViewById(R.id.title_view);
	}

	public void setTitle(String title)
	{
		if (titleView != null)
		{
			titleView.setText(title);
		}
	}

}
