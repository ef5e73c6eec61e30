/*
 * Base dialog whose layout has a top panel with title and icon, a content panel and a button
 * panel. AbstractBuilder collects title, icon, message, button texts, listeners and the cancel
 * flag, inflates the subclass layout, creates the subclass dialog and passes the inflated view to
 * addContentView, which binds the child views by id. Only then does it push the stored values and
 * call initConent, which hides empty parts, wires the buttons and lets the subclass fill its
 * content. Subclasses supply the layout, the content binding and fill, and saveContent or
 * resetContent, which run before the positive or negative listener.
 */
package com.tencent.qqpicshow.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.PhotoEdit.R;

public abstract class AbstractDialog extends Dialog {

	/**
	 * Returned by getDialogType so callers can tell the subclasses apart.
	 */
	protected enum DialogType {
		Alert, Edit, List, Time
	}

	public enum ListType {
		Single, Mutiple, Direct, Define
	}

	/**
	 * Read by onBackPressed; AbstractBuilder.create does not set this field, it calls
	 * Dialog.setCancelable instead.
	 */
	protected boolean bCancelable = true;
	protected CharSequence title = null;
	protected CharSequence message = null;

	protected CharSequence positiveButtonText = null;
	protected CharSequence negativeButtonText = null;

	protected Drawable mIcon = null;

	protected DialogInterface.OnClickListener positiveButtonClickListener;
	protected DialogInterface.OnClickListener negativeButtonClickListener;

	/**
	 * Bound in addContentView; initConent sets the top and button panels to GONE when their parts
	 * are empty.
	 */
	protected LinearLayout llayTopPanel = null;
	protected LinearLayout llayContentPanel = null;
	protected View llayButtonPanel = null;

	protected TextView tvTitle;
	protected ImageView ivIcon = null;

	protected Button btnPositive;
	protected Button btnNegative;
	
    /**
     * Made visible by centerButton when they are non-null.
     */
    View leftSpacer;
    View rightSpacer;

	public AbstractDialog(Context context) {
		super(context);
	}

	public AbstractDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public AbstractDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Called from addContentView with the bound content panel, before the view is attached;
	 * subclasses look up their content views inside it.
	 */
	protected abstract void initContentView(View view);

	/**
	 * Called at the end of initConent to fill the content panel from the stored fields, such as
	 * message.
	 */
	protected abstract void initContentPanel();

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {

		// The lookups happen here, so every view field stays null until this runs; initConent and
		// setIcon use these views without null checks and must come after it.
		llayTopPanel = (LinearLayout) view.findViewById(R.id.topPanel);
		llayContentPanel = (LinearLayout) view.findViewById(R.id.contentPanel);
		llayButtonPanel = view.findViewById(R.id.buttonPanel);

		tvTitle = (TextView) view.findViewById(R.id.tvAlertTitle);
		ivIcon = (ImageView) view.findViewById(R.id.ivAlertIcon);
		btnPositive = (Button) view.findViewById(R.id.btnPositiveButton);
		btnNegative = (Button) view.findViewById(R.id.btnNegativeButton);
		
		initContentView(llayContentPanel);

		super.addContentView(view, params);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		// Before addContentView only the field is stored; initConent applies it later.
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	/**
	 * Resolves the drawable from resources at once; ivIcon must already be bound because it is
	 * used without a null check.
	 */
	public void setIcon(int resId) {
		mIcon = getContext().getResources().getDrawable(resId);
		if (mIcon != null) {
			ivIcon.setImageDrawable(mIcon);
		}
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
		if (mIcon != null) {
			ivIcon.setImageDrawable(mIcon);
		}
	}

	/**
	 * Only stores the text; a subclass shows it, for example in initContentPanel.
	 */
	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setPositiveButton(CharSequence positiveButtonText,
			DialogInterface.OnClickListener listener) {
		this.positiveButtonText = positiveButtonText;
		this.positiveButtonClickListener = listener;
	}

	public void setNegativeButton(CharSequence negativeButtonText,
			DialogInterface.OnClickListener listener) {
		this.negativeButtonText = negativeButtonText;
		this.negativeButtonClickListener = listener;
	}

	/**
	 * The resource id is resolved to a string immediately, so the dialog keeps the text, not the
	 * id.
	 */
	public void setPositiveButton(int positiveButtonText,
			DialogInterface.OnClickListener listener) {
		this.positiveButtonText = getContext().getResources().getString(
				positiveButtonText);
		this.positiveButtonClickListener = listener;
	}

	public void setNegativeButton(int negativeButtonText,
			DialogInterface.OnClickListener listener) {
		this.negativeButtonText = getContext().getResources().getString(
				negativeButtonText);
		this.negativeButtonClickListener = listener;
	}

	/**
	 * Hiding rules: a null title sets the top panel to GONE, which removes the icon with it; a
	 * null positive text hides that button and centers the negative one; if both texts are null
	 * the whole button panel is hidden. A button with text but no listener is shown with no click
	 * handler attached here.
	 */
	protected void initConent() {

		if (title != null && tvTitle != null) {
			tvTitle.setText(title);
		} else {
			llayTopPanel.setVisibility(View.GONE);
		}

		if (ivIcon != null) {
			if (mIcon != null) {
				ivIcon.setImageDrawable(mIcon);
			} else {
				ivIcon.setVisibility(View.GONE);
			}
		}
		
		if (positiveButtonText != null) {
			btnPositive.setText(positiveButtonText);
			if (positiveButtonClickListener != null) {
				// The handler runs saveContent first so the subclass commits its input before the
				// listener sees the dialog; the handler does not dismiss the dialog itself.
				btnPositive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						saveContent();
						positiveButtonClickListener.onClick(AbstractDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
				});
			}
		}else{
			btnPositive.setVisibility(View.GONE);
			centerButton(btnNegative);
		}

		if (negativeButtonText != null) {
			btnNegative.setText(negativeButtonText);
			if (negativeButtonClickListener != null) {
				// resetContent runs before the listener, so the subclass restores its content on
				// the negative choice.
				btnNegative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resetContent();
						negativeButtonClickListener.onClick(AbstractDialog.this, DialogInterface.BUTTON_NEGATIVE);
					}
				});
			}
		}else{
			btnNegative.setVisibility(View.GONE);
			centerButton(btnPositive);
		}
		if (negativeButtonText == null && positiveButtonText == null) {
			llayButtonPanel.setVisibility(View.GONE);
		}
        
		initContentPanel();
	}
	
	protected void centerButton(Button button) {
        // The cast requires the button's parent in the layout to be a RelativeLayout;
        // CENTER_IN_PARENT moves the lone remaining button to the middle.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(params);
        if (leftSpacer != null) {
            leftSpacer.setVisibility(View.VISIBLE);
        }
        if (rightSpacer != null) {
            rightSpacer.setVisibility(View.VISIBLE);
        }
    }

	public abstract DialogType getDialogType();

	public abstract void saveContent();

	public abstract void resetContent();

	/**
	 * Subclasses implement getDialogLayout and createDialog; the setters only record values, which
	 * take effect in create.
	 */
	public static abstract class AbstractBuilder {

		protected Context mContext = null;

		protected CharSequence title;
		protected Drawable mIcon = null;

		protected CharSequence message;

		protected CharSequence positiveButtonText;
		protected CharSequence negativeButtonText;

		protected DialogInterface.OnClickListener positiveButtonClickListener;
		protected DialogInterface.OnClickListener negativeButtonClickListener;
		
		protected boolean bCancelable = true;
		
		public AbstractBuilder(Context context) {
			mContext = context;
		}

		public AbstractBuilder setTitle(int titleId) {
			// String resources are resolved at once through the builder's context.
			this.title = mContext.getString(titleId);
			return this;
		}

		public AbstractBuilder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public AbstractBuilder setIcon(int iconId) {
			this.mIcon = mContext.getResources().getDrawable(iconId);
			return this;
		}

		public AbstractBuilder setIcon(Drawable icon) {
			this.mIcon = icon;
			return this;
		}

		public AbstractBuilder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public AbstractBuilder setMessage(int message) {
			this.message = (String) mContext.getText(message);
			return this;
		}

		public AbstractBuilder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) mContext
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public AbstractBuilder setPositiveButton(CharSequence positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public AbstractBuilder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) mContext
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public AbstractBuilder setNegativeButton(CharSequence negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public AbstractBuilder setCancelable(boolean cancelable){
			bCancelable = cancelable;
			return this;
		}

		abstract protected int getDialogLayout();

		abstract protected AbstractDialog createDialog(Context context,
				int theme);

		/**
		 * Order matters: addContentView must bind the views before setTitle, setIcon, setMessage
		 * and initConent touch them. The dialog always uses the DefaultAlertDialog theme, and
		 * touching outside never closes it, whatever setCancelable was given.
		 */
		public AbstractDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(getDialogLayout(), null);
			AbstractDialog dialog = createDialog(mContext,R.style.DefaultAlertDialog);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setTitle(title);
			dialog.setIcon(mIcon);
			dialog.setMessage(message);
			dialog.setCancelable(bCancelable);
			dialog.setPositiveButton(positiveButtonText,
					positiveButtonClickListener);
			dialog.setNegativeButton(negativeButtonText,
					negativeButtonClickListener);
			dialog.initConent();
            dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}

		/**
		 * Builds with create and shows the dialog at once, returning it so the caller can dismiss
		 * it later.
		 */
		public AbstractDialog show() {
			AbstractDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
	
	/**
	 * The back key reaches the platform handling only while the field bCancelable is true;
	 * otherwise it is ignored.
	 */
	@Override
	public void onBackPressed() {
		if(bCancelable){
			super.onBackPressed();
		}
	}
}
