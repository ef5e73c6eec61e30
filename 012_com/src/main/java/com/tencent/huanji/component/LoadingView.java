/*
 * Shows a loading indicator by inflating loading_layout into itself. All three constructors funnel
 * into initView, so views built in code, or from XML with or without a style, get the same child
 * layout.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;


/**
 *
 * 功能描述：显示loading view。
 */
public class LoadingView extends RelativeLayout {

	private LayoutInflater inflater;
    @SuppressWarnings("unused")
	private Context context;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }
    
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }
    
    public LoadingView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The inflater is kept in a field, but in this class it is used only here, once per
        // construction.
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.loading_layout, this);
    }
    
}
