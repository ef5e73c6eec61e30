/*
 * Empty-state view with lazy inflation. The setters only store the icon, message, button text,
 * click listener and background id in fields. inflatedView inflates the layout on its first call,
 * caches the child views and notifies the inflate listener, and on every call it applies the
 * stored values through setView and makes the view visible. Values set after inflation take effect
 * only when inflatedView is called again, and both getters return null before the first call.
 */
package com.jalnovik.widget.empty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.tencent.component.debug.ExceptionTracer;
import com.tencent.component.utils.LogUtil;

/**
 * Empty View used for containers without data.
 */
public class NoDataEmptyView extends FrameLayout {


    /**
     * The listener runs once, on the first inflation, before setView applies the stored values.
     */
    public interface OnInflateListener{
        void onInflate(NoDataEmptyView noDataEmptyView);
    }
    private ImageView mNoDataIcon = null;
    private TextView mNoDataMsg = null;
    private Button mNoDataBtn = null;
    private boolean isHasInflated = false;
    /**
     * -1 means no icon has been chosen, and the layout icon is then left as it is.
     */
    private int mNoDataIconResId = -1;
    private String mNoDataMsgStr = null;
    private String mNoDataBtnStr = null;
    private View.OnClickListener mNoDataBtnOnClickListener = null;
    private OnInflateListener mOnInflateListener = null;
    Drawable mBackground = null;
    ImageView noDataView = null;
    /**
     * 0 means no background image; the id is read only during the first inflation, so changing it
     * later has no effect.
     */
    int backgroundID = 0;
    public NoDataEmptyView(Context context)
    {
        super(context);
    }

    public NoDataEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoDataEmptyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }



    public void inflatedView() {
        if (!isHasInflated) {
        final LayoutParams layoutParams = new LayoutParams(-1, -1);
        // Full-size layout params in both directions, with gravity 1, which is
        // Gravity.CENTER_HORIZONTAL.
        layoutParams.gravity = 1;

        View view = inflate(getContext(), R.layout.qz_widget_nodata_empty_view, null);
        addView(view, layoutParams);
        if(backgroundID!=0){
        noDataView = (ImageView) findViewById(R.id.nodata_empty_icon);
        noDataView.setImageDrawable(getResources().getDrawable(backgroundID));
        }
        mNoDataIcon = (ImageView)findViewById(R.id.nodata_empty_icon);
        mNoDataMsg = (TextView)findViewById(R.id.nodata_empty_msg);
        mNoDataBtn = (Button)findViewById(R.id.nodata_empty_button);
            isHasInflated = true;
            if(mOnInflateListener!=null){
                mOnInflateListener.onInflate(this);
            }
        }
        // This runs on every call, not only the first, so calling inflatedView again reapplies
        // changed settings.
        setView();
        setVisibility(VISIBLE);
    }

    private void setView() {
        // This guard makes setView do nothing until all three child views have been found after
        // inflation.
        if ((this.mNoDataIcon != null) && (this.mNoDataMsg != null) && (this.mNoDataBtn != null))
        {
            if (this.mNoDataIconResId != -1) {
            	try{
		           // If the icon runs out of memory, the error is reported and logged, and the
		           // rest of the settings are still applied.
		           this.mNoDataIcon.setImageResource(this.mNoDataIconResId);
		        } catch (OutOfMemoryError e) {
		            ExceptionTracer.getInstance().report(e);
		            LogUtil.d("NoDataEmptyView","out of memory ",e);
		        }
            }
            if (this.mNoDataMsgStr != null) {
                this.mNoDataMsg.setText(this.mNoDataMsgStr);
            }
            // The button is shown only when a listener was supplied; its text comes from btnTxt,
            // and a null label is passed to setText unchanged.
            if (this.mNoDataBtnOnClickListener != null)
            {
                mNoDataBtn.setText(this.mNoDataBtnStr);
                mNoDataBtn.setOnClickListener(this.mNoDataBtnOnClickListener);
                mNoDataBtn.setVisibility(View.VISIBLE);
            } else {
                this.mNoDataBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(int resId)
    {
        this.mNoDataIconResId = resId;
    }

    public void setMessage(String msg)
    {
        this.mNoDataMsgStr = msg;
    }

    public void setBtnOnClickListener(String btnTxt,View.OnClickListener mClickListener)
    {
        this.mNoDataBtnStr = btnTxt;
        this.mNoDataBtnOnClickListener = mClickListener;
    }

    public Button getNoDataBtn() {
        return mNoDataBtn;
    }

    public void setOnInflatedListener(OnInflateListener listener){
        this.mOnInflateListener = listener;
    }

    public void setNoDataEmptyBackground(int id){
        backgroundID = id;
    }

    public ImageView getNoDataIcon() {
        return mNoDataIcon;
    }
}
