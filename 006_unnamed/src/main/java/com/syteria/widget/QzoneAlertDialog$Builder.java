/*
 * Builds a QzoneAlertDialog from the fixed layout qz_dialog_layout, using values gathered by
 * chained setters. create() inflates the layout and fills in the title, buttons, body, icon and
 * cancel behaviour, hiding each part that has no value. It applies the style override last, then
 * makes the layout the dialog's content. The builder and the new dialog are handed to each
 * button's click listener. show() is create() followed by showing the result.
 */
package com.syteria.widget;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BuilderNegativeClickListener;
import unnamed.BuilderNegativeDismissListener;
import unnamed.BuilderNeutralClickListener;
import unnamed.BuilderPositiveClickListener;

/***构造器***/
	public class QzoneAlertDialog$Builder {
		/**
		 * When non-null in create(), this text fills txt_messgae and customView is ignored.
		 */
		private String messageText;
		/**
		 * Shown in txt_title, not in the message view; null or empty hides the whole title_layout
		 * row.
		 */
		private CharSequence message;
		private DialogInterface.OnCancelListener cancelListener;
		/**
		 * Left at 0, it matches no case in create()'s switch, so no style override is applied.
		 */
		private int style;
		private String positiveText;
		public OnClickListener positiveListener;
		private String neutralText;
		public OnClickListener neutralListener;
		private String negativeText;
		public OnClickListener negativeListener;
		/**
		 * Passed to the dialog at the end of create(); the default true lets back-press cancel it.
		 */
		private  boolean cancelable = true;
    	private Context context;
		private Drawable iconDrawable;
		/**
		 * Used only when messageText is null; it replaces every child of custom_layout.
		 */
		private View customView;
		
		public QzoneAlertDialog$Builder(Context context) {
			this.context = context;
		}

        /**
         * Returns void, unlike the other setters, so it cannot sit in a call chain.
         */
        public void setCancelable(boolean cancelable) {
        	this.cancelable = cancelable;
        }
 
        public QzoneAlertDialog$Builder setMessage(CharSequence message) {
        	this.message = message;
        	return this;
        }
        public QzoneAlertDialog$Builder setCustomView(View customView) {
        	this.customView = customView;
        	return this;
        }
        
        /**
         * Null text hides the positive button; text with a null listener shows the button with no
         * click handler.
         */
        public QzoneAlertDialog$Builder setPositiveButton(String text, OnClickListener listener) {
        	positiveText = text;
        	positiveListener=listener;
        	return this;
        }
        /**
         * Null text hides the negative button; with text and a null listener, a dismiss listener
         * is attached instead.
         */
        public QzoneAlertDialog$Builder setNegativeButton(String text, OnClickListener listener) {
        	negativeText=text;
        	negativeListener=listener;
        	return this;
        }
	// 修改dialog样式的时候需要在这里添加样式
        public QzoneAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
            		.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            // A new dialog is built on every call, so one builder can produce several independent
            // dialogs.
            final QzoneAlertDialog dialog = new QzoneAlertDialog(context, R.style.QZONE_DATA_DIALOG_BUILDER_STYPE);
            
			// Inflated with no parent, so the LayoutParams below decide its size: full width,
			// height fitted to content.
			View layout = inflater.inflate(R.layout.qz_dialog_layout, null);
			dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			/* 2.如果有设置标题则更改标题*/
			if(!TextUtils.isEmpty(message)) {
				((TextView) layout.findViewById(R.id.txt_title)).setText(message);
			} else {
				// TextUtils.isEmpty treats null and "" alike, so both hide the title row.
				layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
			}

			/* 4.添加按钮事件处理*/
			if(positiveText != null) {
				((Button) layout.findViewById(R.id.btn_common_dailog_ok)).setText(positiveText);
				// Unlike the negative button, a positive button with no listener gets no click
				// handler at all.
				if(positiveListener != null) {
					((Button) layout.findViewById(R.id.btn_common_dailog_ok))
					.setOnClickListener(new BuilderPositiveClickListener(this, dialog));
				}
            } else {
            	layout.findViewById(R.id.btn_common_dailog_ok).setVisibility(View.GONE);
            }
			if(neutralText != null) {
				((Button) layout.findViewById(R.id.btn_common_dailog_neutral)).setText(neutralText);
				if(neutralListener != null) {
					((Button) layout.findViewById(R.id.btn_common_dailog_neutral))
						.setOnClickListener(new BuilderNeutralClickListener(this, dialog));
				}
            } else {
            	// Only this builder's own neutral fields are read here; with no text the neutral
            	// button is hidden.
            	layout.findViewById(R.id.btn_common_dailog_neutral).setVisibility(View.GONE);
            }
			if(negativeText != null) {
				((Button) layout.findViewById(R.id.btn_common_dailog_cancel)).setText(negativeText);
				if(negativeListener != null) {
					((Button) layout.findViewById(R.id.btn_common_dailog_cancel))
						.setOnClickListener(new BuilderNegativeClickListener(this, dialog));
				} else {
					(layout.findViewById(R.id.btn_common_dailog_cancel))
					.setOnClickListener(new BuilderNegativeDismissListener(this, dialog));
				}
            } else {
            	layout.findViewById(R.id.btn_common_dailog_cancel).setVisibility(View.GONE);
            }
			
			/* 5. show cutom view*/
			if(messageText != null) {
				((TextView) layout.findViewById(R.id.txt_messgae)).setText(messageText);
			} else if(customView != null) {
				((LinearLayout) layout.findViewById(R.id.custom_layout)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.custom_layout))
				.addView(customView, new LayoutParams(LayoutParams.FILL_PARENT, 
						LayoutParams.WRAP_CONTENT));
			}
			
			/* 6.图标设置*/
			if(iconDrawable != null) {
				ImageView image = (ImageView) layout.findViewById(R.id.msgImageView);
				image.setImageDrawable(iconDrawable);
			} else {
				// Hidden rather than left empty, so an icon-less dialog does not keep the image
				// view's space.
				layout.findViewById(R.id.msgImageView).setVisibility(View.GONE);
			}
			/* 7.Cancel事件监听*/
			if(cancelListener != null) {
				dialog.setOnCancelListener(cancelListener);
			}
			
			/* 8.如果有设置风格,覆盖原有定义的样式*/
			switch (style) {
				case QzoneAlertDialog.STYLE_DEL:
					// Only the positive button's background changes for STYLE_DEL; every other
					// style value keeps the layout's default.
					layout.findViewById(R.id.btn_common_dailog_ok).setBackgroundResource(R.drawable.dlg_del_button_bg_selector);
				default :
					break;
			}
			// Copied once here, so calling setCancelable on the builder later does not affect an
			// already created dialog.
			dialog.setCancelable(cancelable);
            // Replaces the dialog's content with this filled-in layout, so the earlier
            // findViewById calls on layout match what is shown.
            dialog.setContentView(layout);
            return dialog;
        }
        
        /**
         * Each call creates a new dialog, so calling it twice shows two dialogs.
         */
        public QzoneAlertDialog show() {
        	QzoneAlertDialog dialog = create();
        	dialog.show();
        	return dialog;
        }
        
        public QzoneAlertDialog$Builder setOnCancelListener(OnCancelListener listener) {
        	this.cancelListener = listener;
        	return this;
        }
	}
