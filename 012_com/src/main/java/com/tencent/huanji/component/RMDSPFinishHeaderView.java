/*
 * Header for a finish screen, inflated from rmdsp_finish_header_layout. It exposes the header
 * layout as a public field. Callers can show or hide a success block and read where that block
 * sits on screen.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


public class RMDSPFinishHeaderView extends LinearLayout
{
	public Context context;
	public RelativeLayout headerLayout;
	private RelativeLayout successfulFinishLayout;
	private LinearLayout contentLayout;
	private AppDownloadEnterItemView enterItemView;

	public RMDSPFinishHeaderView(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	public RMDSPFinishHeaderView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		this.context = context;
		initViews();
	}

	/**
	 * Each constructor stores context before calling this, because the inflater is fetched from
	 * that context.
	 */
	public void initViews()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.rmdsp_finish_header_layout, this);

		headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
		successfulFinishLayout = (RelativeLayout) view.findViewById(R.id.successful_finish_layout);

		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
		enterItemView = (AppDownloadEnterItemView) view.findViewById(R.id.rmdlib_navigation_view);
	}

	/**
	 * Returns {x, y} in screen pixels, filled by getLocationOnScreen. It stays {0, 0} when the
	 * layout has no success block.
	 */
	public int[] getSuccessfulFinishLocation()
	{
		int[] location = new int[]
		{ 0, 0 };
		if (successfulFinishLayout != null)
		{
			successfulFinishLayout.getLocationOnScreen(location);
		}
		return location;

	}

	public void setSuccessfulFinishVisibility(boolean isShow)
	{
		if (successfulFinishLayout != null)
		{
			// GONE also removes the block from layout, so the header shrinks rather than leaving
			// an empty gap.
			successfulFinishLayout.setVisibility(isShow ? VISIBLE : GONE);
		}
	}

}
