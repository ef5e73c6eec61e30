/*
 * Builds and shows a styled alert dialog with a title, a message or custom view, up to three
 * buttons, an icon slot and an optional checkbox, all inside one inflated layout. The dialog class
 * has direct setters that look up child views by id in its current content view, and a guarded
 * show() that dims the background and swallows failures. The nested Builder only stores settings
 * in fields until create() runs; create() inflates a fresh layout, fills or hides each part, wires
 * the button clicks to the stored listeners and installs the layout as the content view. Resource
 * ids and inflation go through an app context when one is given and through the plain context
 * otherwise. Builder settings changed after create() do not affect that dialog, except the click
 * and checkbox listeners, whose fields are read when the event fires.
 */
package com.jalnovik.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.adapter.livevideo.FLog;
import com.syteria.component.util.QZLog;
import com.tencent.component.annotation.Public;
import com.syteria.commoncode.module.verticalvideo.comment.SafeDialog;

/**
 * The setters below call findViewById on the dialog, so they act on whatever layout was last
 * passed to setContentView, including the one that Builder.create() installs.
 */
public class QzoneAlertDialog extends SafeDialog
{

    /**
     * Button ids are passed as the "which" argument to click listeners and accepted by
     * setButtonText; -1, -2 and -3 are the same values as the DialogInterface BUTTON_ constants
     * and the literals used in the switches and in create().
     */
    @Public
    public static final int BUTTON_NEGATIVE = -2;
    @Public
    public static final int BUTTON_NEUTRAL = -3;
    @Public
    public static final int BUTTON_POSITIVE = -1;
    public static final int STYLE_BASE = 10;
    public static final int STYLE_DEL = 11;
    /**
     * The log calls below repeat this string literally instead of referring to the constant.
     */
    public static final String TAG = "dialogBulider";
    /**
     * Only the three-argument constructor assigns this; with the other constructors it stays null.
     */
    private Context mResContext;

    /**
     * Inflates the layout through the dialog's own context with the default theme.
     */
    public QzoneAlertDialog(Context context)
    {
        super(context);
        setContentView(R.layout.qz_widget_alertdialog);
    }

    /**
     * Chains with a null app context, so the three-argument constructor falls back to this context
     * for resources.
     */
    public QzoneAlertDialog(Context context, int theme)
    {
        this(context, null, theme);
    }

    /**
     * Inflates through appContext but leaves mResContext unset, and uses the default theme rather
     * than a given one.
     */
    @Public
    public QzoneAlertDialog(Context context, Context appContext)
    {
        super(context);
        View view = LayoutInflater.from(appContext).inflate(R.layout.qz_widget_alertdialog, null);
        setContentView(view);
    }

    @Public
    public QzoneAlertDialog(Context context, Context appContext, int theme)
    {
        super(context, theme);
        // resources come from the app context when one is given
        if (appContext != null)
            mResContext = appContext;
        else
            mResContext = context;
        // If inflation throws, the exception is only logged at debug level and no content view is
        // set here.
        View view = null;
        try
        {
            view = LayoutInflater.from(mResContext).inflate(R.layout.qz_widget_alertdialog, null);
        }
        catch (Exception e)
        {
            QZLog.d("dialogBulider", "QzoneAlertDialog exp: " + e);
        }
        if (view != null)
            setContentView(view);
    }

    @Public
    public void setButtonText(int text, int buttonType)
    {
        // Maps a button constant to its view id and sets the text from a string resource; any
        // other value, such as 0, falls to default and changes nothing.
        switch (buttonType)
        {
            default:
                break;

            case -3: 
                ((Button)findViewById(R.id.neutralButton)).setText(text);
                break;

            case -2: 
                ((Button)findViewById(R.id.negativeButton)).setText(text);
                break;

            case -1: 
                ((Button)findViewById(R.id.positiveButton)).setText(text);
                break;
        }
    }

    @Public
    public void setButtonText(CharSequence text, int buttonType)
    {
        // Same mapping as the resource overload, but it takes the text directly.
        switch (buttonType)
        {
            default:
                break;

            case -3: 
                ((Button)findViewById(R.id.neutralButton)).setText(text);
                break;

            case -2: 
                ((Button)findViewById(R.id.negativeButton)).setText(text);
                break;

            case -1: 
                ((Button)findViewById(R.id.positiveButton)).setText(text);
                break;
        }
    }

    /**
     * Writes straight into the message view; unlike the Builder, it does not apply a gravity or
     * change visibility.
     */
    @Public
    public void setMessage(int message)
    {
        ((TextView)findViewById(R.id.message)).setText(message);
    }

    @Public
    public void setMessage(String message)
    {
        ((TextView)findViewById(R.id.message)).setText(message);
    }

    /**
     * Only sets the text and leaves the title container's visibility alone, so after setTitle("")
     * has hidden it, this call does not show it again.
     */
    @Override
    @Public
    public void setTitle(int title)
    {
        ((TextView)findViewById(R.id.title)).setText(title);
    }

    @Override
    @Public
    public void setTitle(CharSequence title)
    {
        // A null or empty title hides the whole title container, and a non-empty one makes it
        // visible again, so one dialog can toggle its title back and forth.
        TextView titleView = (TextView)findViewById(R.id.title);
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
            findViewById(R.id.title_container).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.title_container).setVisibility(View.GONE);
        }
    }

    /**
     * Adds the view with no layout params and keeps the existing children, unlike
     * Builder.create(), which clears the container first; calling this twice leaves both views
     * stacked in the container.
     */
    @Public
    public void setView(View view)
    {
        ((RelativeLayout)findViewById(R.id.content)).addView(view);
    }

    @Override
    @Public
    public void show()
    {
        // Does nothing when isActivityFinishing() reports true or the dialog is already visible,
        // so a repeated call neither re-applies attributes nor shows it twice.
        if (!isActivityFinishing() && !isShowing())
        {
            WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
            // Dims whatever is behind the window to 40% opacity; the attributes must be set before
            // super.show() to take effect on this showing.
            layoutparams.dimAmount = 0.4F;
            getWindow().setAttributes(layoutparams);
            // Any Throwable from showing is logged with its stack trace and not rethrown, so a
            // caller cannot tell from this method whether the dialog appeared.
            try
            {
                super.show();
            }
            catch (Throwable throwable)
            {
                QZLog.e("dialogBulider", Log.getStackTraceString(throwable));
            }
        }
    }


    /**
     * Collects settings without touching any views; by default the dialog is cancelable both ways,
     * the message is centered, the style is 0, and every text is null, so each button stays hidden
     * until one is set.
     */
    public static class Builder
    {

        private Context mAppContext;
        private Context mContext;

        private boolean mCancelable;
        private boolean mCanceledOnTouchOutside;
        private View mContentView;
        private int mMsgGravity;

        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener neutralButtonClickListener;
        private String mPositiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * Fixed at construction and used by every resource-id setter, which resolves the text at
         * once rather than at create().
         */
        private Context mResContext;
        private int mStyle;
        private boolean mIsBoxChecked;

        /**
         * Returns nothing, unlike most setters here, so it cannot be chained; the flag is applied
         * near the end of create().
         */
        @Public
        public void setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
        }

        @Public
        public void setCancelableOnTouchOutside(boolean cancelable) {
            this.mCanceledOnTouchOutside = cancelable;
        }

        /**
         * Resolves through the resource context and keeps only the plain text, so any styling in
         * the resource is dropped.
         */
        @Public
        public Builder setMessage(int message) {
            this.mMessage = this.mResContext.getText(message).toString();
            return this;
        }

        /**
         * Takes precedence over setView in create(): with both set, the message is shown and the
         * custom view is ignored; passing null lets the custom view be used.
         */
        @Public
        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Applied only to the message text view in create(), never to a custom view.
         */
        @Public
        public Builder setMessageGravity(int gravity) {
            this.mMsgGravity = gravity;
            return this;
        }

        @Public
        public Builder setTitle(int iResId) {
            // The title keeps the resource text as returned, styling included.
            this.mTitle = this.mResContext.getText(iResId);
            return this;
        }

        @Public
        public Builder setTitle(CharSequence sTitle) {
            this.mTitle = sTitle;
            return this;
        }

        /**
         * Used by create() only while mMessage is null.
         */
        @Public
        public Builder setView(View view) {
            this.mContentView = view;
            return this;
        }

        /**
         * With a null appContext, both resources and layout inflation use context, and create()
         * passes null on to the dialog constructor.
         */
        @Public
        public Builder(Context context, Context appContext) {
            this.mCancelable = true;
            this.mCanceledOnTouchOutside = true;
            this.mMsgGravity = Gravity.CENTER;
            this.mContext = context;
            this.mAppContext = appContext;
            if (appContext != null) {
                this.mResContext = appContext;
            } else {
                this.mResContext = context;
            }
        }

        /**
         * Equivalent to passing a null app context.
         */
        public Builder(Context context) {
            this(context, null);
        }

        private String mMessage;
        private CharSequence mTitle;
        private DialogInterface.OnCancelListener mCancelListener;
        private String mNeutralButtonText;
        private String mNegativeButtonText;
        private Drawable mIcon;
        /**
         * A non-null value makes the checkbox and its label visible in create().
         */
        private String mCheckBoxText;

        private CompoundButton.OnCheckedChangeListener checkboxChangeListener;

        @Public
        public Builder setIcon(int iconResId) {
            mIcon = null;
            return this;
        }

        @Public
        public Builder setIcon(Drawable icon) {
            mIcon = null;
            return this;
        }

        /**
         * The plain-text conversion also applies to all three button-text resource setters.
         */
        @Public
        public Builder setPositiveButton(int positiveButtonTextId, DialogInterface.OnClickListener listener)
        {
            this.mPositiveButtonText = this.mResContext.getText(positiveButtonTextId).toString();
            this.positiveButtonClickListener = listener;
            return this;
        }

        @Public
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener)
        {
            this.mPositiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        @Public
        public Builder setNeutralButton(int neutralButtonTextId, DialogInterface.OnClickListener listener)
        {
            this.mNeutralButtonText = this.mResContext.getText(neutralButtonTextId).toString();
            this.neutralButtonClickListener = listener;
            return this;
        }

        @Public
        public Builder setNeutralButton(String neutralButtonText, DialogInterface.OnClickListener listener)
        {
            this.mNeutralButtonText = neutralButtonText;
            this.neutralButtonClickListener = listener;
            return this;
        }

        /**
         * Unlike the positive and neutral buttons, the negative button still dismisses the dialog
         * on tap when the listener is null.
         */
        @Public
        public Builder setNegativeButton(int negativeButtonTextId, DialogInterface.OnClickListener listener)
        {
            this.mNegativeButtonText = this.mResContext.getText(negativeButtonTextId).toString();
            this.negativeButtonClickListener = listener;
            return this;
        }

        @Public
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener)
        {
            this.mNegativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        @Public
        public Builder setStyle(int n) {
            this.mStyle = n;
            return this;
        }

        /**
         * Null box text keeps the checkbox hidden, whatever the checked state or listener.
         */
        @Public
        public Builder setCheckBox(String boxText, boolean isBoxChecked, CompoundButton.OnCheckedChangeListener listener) {
            this.mCheckBoxText = boxText;
            this.checkboxChangeListener = listener;
            this.mIsBoxChecked = isBoxChecked;
            return this;
        }

        @Public
        public QzoneAlertDialog create()
        {
            // Inflating through mResContext makes the layout and its resources come from the app
            // context when one was given.
            LayoutInflater inflater = LayoutInflater.from(this.mResContext);
            // The constructor already installs its own copy of the layout; the copy inflated below
            // replaces it, and every lookup in this method goes through that copy.
            final QzoneAlertDialog dialogRes = new QzoneAlertDialog(this.mContext, this.mAppContext, R.style.qz_alertdialog);
            // Diagnostic logging only; any exception from these context queries is logged as a
            // warning and does not stop the dialog from being built.
            try {
                FLog.d("dialogBulider", "mResContext" + "=" + this.mResContext + ", " + "mAppContext" + "=" + this.mAppContext + ", " + "LayoutInflater" + ".context" + "=" + inflater.getContext() + ", " + "resId" + "=2130903096");
                FLog.d("dialogBulider", "PackageName" + "=" + this.mResContext.getPackageName() + ", " + inflater.getContext().getPackageName());
                FLog.d("dialogBulider", "PackageCodePath" + "=" + this.mResContext.getPackageCodePath() + ", " + inflater.getContext().getPackageCodePath());
                FLog.d("dialogBulider", "PackageResourcePath" + "=" + this.mResContext.getPackageResourcePath() + ", " + inflater.getContext().getPackageResourcePath());
            } catch (Exception exp) {
                FLog.w("dialogBulider", "", exp);
            }
            View resId = inflater.inflate(R.layout.qz_widget_alertdialog, null);
            dialogRes.setContentView(resId);
            // isEmpty is true for both null and "", and in either case the whole title container
            // is hidden; a present title is drawn with fake bold.
            if (!TextUtils.isEmpty(this.mTitle)) {
                TextView getcap = (TextView)resId.findViewById(R.id.title);
                getcap.getPaint().setFakeBoldText(true);
                ((TextView)resId.findViewById(R.id.title)).setText(this.mTitle);
            } else {
                resId.findViewById(R.id.title_container).setVisibility(View.GONE);
            }

            if (this.mPositiveButtonText != null) {
                ((Button)resId.findViewById(R.id.positiveButton)).setText(this.mPositiveButtonText);
                if (this.positiveButtonClickListener != null) {
                    ((Button)resId.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener(){

                        // The listener runs first, with the dialog and -1, and the dismiss happens
                        // only if the dialog is still showing, so a listener that already
                        // dismissed it does not cause a second dismiss.
                        public void onClick(View view) {
                            positiveButtonClickListener.onClick(dialogRes, -1);
                            if (dialogRes.isShowing()) {
                                dialogRes.dismiss();
                            }
                        }
                    });
                }
            } else {
                resId.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // Same rules as the positive button: the text decides visibility, and the click
            // listener is installed only if one was given at this point.
            if (this.mNeutralButtonText != null) {
                ((Button)resId.findViewById(R.id.neutralButton)).setText(this.mNeutralButtonText);
                if (this.neutralButtonClickListener != null) {
                    ((Button)resId.findViewById(R.id.neutralButton)).setOnClickListener(new View.OnClickListener(){

                        public void onClick(View v) {
                            neutralButtonClickListener.onClick(dialogRes, -3);
                            if (dialogRes.isShowing()) {
                                dialogRes.dismiss();
                            }
                        }
                    });
                }
            } else {
                resId.findViewById(R.id.neutralButton).setVisibility(View.GONE);
            }

            if (this.mNegativeButtonText != null) {
                ((Button)resId.findViewById(R.id.negativeButton)).setText(this.mNegativeButtonText);
                if (this.negativeButtonClickListener != null) {
                    ((Button)resId.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener(){

                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialogRes, -2);
                            if (dialogRes.isShowing()) {
                                dialogRes.dismiss();
                            }
                        }
                    });
                } else {
                    ((Button)resId.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener(){

                        public void onClick(View v) {
                            dialogRes.dismiss();
                        }
                    });
                }
            } else {
                resId.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // Example: with mMessage "Delete?" and a custom view both set, only the text is shown;
            // the view is used only when mMessage is null.
            if (this.mMessage != null) {
                TextView getcap = (TextView)resId.findViewById(R.id.message);
                getcap.setText(this.mMessage);
                getcap.setGravity(this.mMsgGravity);
            } else if (this.mContentView != null) {
                ((RelativeLayout)resId.findViewById(R.id.content)).removeAllViews();
                ((RelativeLayout)resId.findViewById(R.id.content)).addView(this.mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The icon view is hidden whenever mIcon is null.
            if (this.mIcon != null) {
                ((ImageView)resId.findViewById(R.id.icon)).setImageDrawable(this.mIcon);
            } else {
                resId.findViewById(R.id.icon).setVisibility(View.GONE);
            }

            // The listener fires when the dialog is cancelled rather than dismissed, such as by
            // Back or an outside touch while those are enabled.
            if (this.mCancelListener != null) {
                dialogRes.setOnCancelListener(this.mCancelListener);
            }
            // Every mStyle value reaches the default branch, so the checkbox setup depends only on
            // mCheckBoxText.
            switch (this.mStyle) {

                default:
                    if (this.mCheckBoxText != null) {
                        CheckBox mCBTextBox = (CheckBox)resId.findViewById(R.id.CB_receivePush);
                        TextView mCBTextView = (TextView)resId.findViewById(R.id.TV_receivePush);
                        mCBTextView.setText(this.mCheckBoxText);
                        mCBTextView.setVisibility(View.VISIBLE);
                        // The stored checked state is set before the listener is attached, so this
                        // initial setChecked does not reach checkboxChangeListener.
                        mCBTextBox.setChecked(this.mIsBoxChecked);
                        mCBTextBox.setVisibility(View.VISIBLE);
                        // forwards to whatever listener the builder holds at the time of the change
                        mCBTextBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (checkboxChangeListener != null) {
                                    checkboxChangeListener.onCheckedChanged(buttonView, isChecked);
                                }
                            }
                        });
                    }
                    break;
            }
            // Applies the cancel flags stored by setCancelable and setCancelableOnTouchOutside,
            // which are true unless changed.
            dialogRes.setCancelable(this.mCancelable);
            dialogRes.setCanceledOnTouchOutside(this.mCanceledOnTouchOutside);
            dialogRes.setContentView(resId);

            return dialogRes;
        }

        /**
         * Each call builds a new dialog from the current settings, so two calls produce two
         * separate dialogs; the returned dialog's show() applies its own finishing and
         * already-showing checks.
         */
        @Public
        public QzoneAlertDialog show() {
            QzoneAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Stored only; create() attaches it, so it must be set before create() or show() to have
         * any effect.
         */
        @Public
        public Builder setOnCancelListener(DialogInterface.OnCancelListener aCancelListener) {
            mCancelListener = aCancelListener;
            return this;
        }

    }
}
