/*
 * Alert dialog that shows a message plus an optional caller-supplied view inside a frame panel.
 * The Builder passes its view to setView, which adds it to the panel directly once the panel is
 * bound, or parks it in mPendingView until initContentView finds the panel. setMessage stores the
 * text through the parent, reveals the content panel and writes the text into tvMessage, so it
 * relies on initContentView having run.
 */
package com.tencent.qqpicshow.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.PhotoEdit.R;

public class CAlertDialog extends AbstractDialog{
	protected FrameLayout mCustomPanel;
	private TextView tvMessage;
	/**
	 * Holds a view given before the panel exists; it is cleared once added so the view is attached
	 * only once.
	 */
	private View mPendingView;
	
	public CAlertDialog(Context context,int theme){
		super(context,theme);
	}
	@Override
	protected void initContentView(View view) {		
		tvMessage = (TextView)view.findViewById(R.id.tvAlertMessage);
		tvMessage.setKeepScreenOn(true);
		mCustomPanel = (FrameLayout)view.findViewById(R.id.customPanel);
		// If the layout has no customPanel, the pending view simply stays queued.
		if(mPendingView != null && mCustomPanel != null){
			mCustomPanel.addView(mPendingView);
			mPendingView = null;
		}
	}

	@Override
	protected void initContentPanel() {
		tvMessage.setText(message);
	}
	
	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
		llayContentPanel.setVisibility(View.VISIBLE);
		
		initContentPanel();
    }
	@Override
	public DialogType getDialogType() {
		return DialogType.Alert;
	}
	@Override
	public void saveContent() {
		
	}
	@Override
	public void resetContent() {
	}
	
	public static class Builder extends AbstractDialog.AbstractBuilder{
		private View mView;
		
		public Builder(Context context){
			super(context);
		}
		public Builder setView(View view){
			mView = view;
			return this;
		}
		protected int getDialogLayout(){
			return R.layout.qb_photoedit_alert_dialog;
		}
		/**
		 * The custom view is added during createDialog, before addContentView has bound
		 * mCustomPanel, so on that path setView holds the view until the panel is bound.
		 */
		protected AbstractDialog createDialog(Context context,int theme){
			CAlertDialog dlg = new CAlertDialog(context, theme);
			if(mView != null)
				dlg.setView(mView);
			return dlg;
		}
	}
	
	public void setView(View view){
		if(mCustomPanel != null)
			mCustomPanel.addView(view);
		else
			mPendingView = view;
	}
	
	public void show(){
		super.show();
	}
}
