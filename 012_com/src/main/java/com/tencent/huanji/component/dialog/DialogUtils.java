/*
 * Builds and shows three styles of custom dialog over an Activity from an info object: a centered
 * one-button dialog, a bottom-anchored one-button dialog, and a centered two-button dialog. Each
 * method first checks that the activity exists and is not finishing. It then creates a Dialog with
 * the HuanjiDialog style and sets cancel behaviour plus a cancel listener that wraps the info.
 * Next it builds the custom view, wires button listeners that hold both the info and the dialog,
 * attaches the view and sizes the window. It checks the activity again before showing. Exceptions
 * thrown while building are caught and printed rather than passed to the caller.
 */
package com.tencent.huanji.component.dialog;

import com.tencent.huanji.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.AppConst;

import unnamed.DialogDismissClickListener;
import unnamed.OneBtnInfoCancelListener;
import unnamed.OneBtnInfoOkClickListener;
import unnamed.OneBtnInfoDismissCancelListener;
import unnamed.OneBtnInfoDismissClickListener;
import unnamed.TwoBtnInfoCancelListener;
import unnamed.TwoBtnInfoPositiveClickListener;
import unnamed.TwoBtnInfoNegativeClickListener;

public class DialogUtils {

    /**
     * One shared static instance that any caller can reuse as a button listener instead of
     * creating a new one per dialog.
     */
    public static DialogInterface.OnClickListener defaultClickListener = new DialogDismissClickListener();

    public DialogUtils() {
    }

    /**
     * Back or outside-touch cancellation is always possible here; only touch-outside dismissal is
     * taken from the info object.
     */
    public static void showOneButtonDialog(Activity activity, AppConst.OneBtnDialogInfo onebtndialoginfo)
    {
        if(activity != null && !activity.isFinishing())
        {
            try
            {
                Dialog dialog = new Dialog(activity, R.style.HuanjiDialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(onebtndialoginfo.dismissOnTouchOutside);
                // The cancel listener keeps the info object, so a cancel can be reported through
                // that info's own callbacks.
                dialog.setOnCancelListener(new OneBtnInfoCancelListener(onebtndialoginfo));
                OneButtonDialogView onebuttondialogview = new OneButtonDialogView(activity);
                // An empty or null title is skipped, so the view keeps whatever title state it
                // starts with.
                if(!TextUtils.isEmpty(onebtndialoginfo.title))
                    onebuttondialogview.setTitle(onebtndialoginfo.title);
                onebuttondialogview.setMsg(onebtndialoginfo.message);
                // The click listener receives the dialog as well as the info, which lets the
                // button close this particular dialog.
                onebuttondialogview.setButton(onebtndialoginfo.buttonText, new OneBtnInfoOkClickListener(onebtndialoginfo, dialog));
                dialog.addContentView(onebuttondialogview, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setOwnerActivity(activity);
                Window window = dialog.getWindow();
                if(window != null)
                {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the width is
                    // narrowed below when the attributes can be read.
                    window.setLayout(-1, -2);
                    try
                    {
                        WindowManager.LayoutParams layoutparams = window.getAttributes();
                        layoutparams.gravity = Gravity.CENTER;
                        // The width is 84.4% of the display width, truncated; for example, a 1080
                        // px wide display gives 1080 * 0.844 = 911.52, so the width is 911 px.
                        layoutparams.width = (int)((float)window.getWindowManager().getDefaultDisplay().getWidth() * 0.844F);
                        window.setAttributes(layoutparams);
                    }
                    catch(NullPointerException exception)
                    {
                        exception.printStackTrace();
                    }
                }
                // The activity may have begun finishing while the dialog was being built, and
                // showing a dialog on a finishing activity's window can throw, so the check is
                // repeated.
                if(!activity.isFinishing())
                    dialog.show();
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();;
            }    
        }      
    }

	/**
	 * Differs from the centered variant in three ways: it uses the Dismiss listener classes, pins
	 * the window to the bottom, and does not scale the width, so the dialog spans the full width
	 * set by setLayout.
	 */
	public static void showOneButtonBottomDialog(Activity activity, AppConst.OneBtnDialogInfo onebtndialoginfo) {
        if (activity == null || activity.isFinishing())
        	 return;
        
        try {
        		Dialog dialog = new Dialog(activity,R.style.HuanjiDialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(onebtndialoginfo.dismissOnTouchOutside);
                dialog.setOnCancelListener(new OneBtnInfoDismissCancelListener(onebtndialoginfo));                
                OneButtonBottomDialogView bottom = new OneButtonBottomDialogView(activity);
                bottom.setMsg(onebtndialoginfo.message);
                if (!TextUtils.isEmpty(onebtndialoginfo.title)) {
                	bottom.setTitle(onebtndialoginfo.title);
                }
                
                bottom.setButton(onebtndialoginfo.buttonText, new OneBtnInfoDismissClickListener(onebtndialoginfo, dialog));;
                dialog.addContentView(bottom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setOwnerActivity(activity);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -2);
                    try
                    {
                        android.view.WindowManager.LayoutParams layoutparams1 = window.getAttributes();
                        // Only gravity changes; the full-width, wrap-height layout from the
                        // previous step is kept.
                        layoutparams1.gravity = Gravity.BOTTOM;
                        window.setAttributes(layoutparams1);
                    }
                    catch(NullPointerException exception)
                    {
                        exception.printStackTrace();
                    }
                }

                if (!activity.isFinishing()) {
                    dialog.show();
                }
        }
        catch (Throwable e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Unlike the one-button dialogs, whether back-press cancellation is allowed comes from the
	 * info object.
	 */
	public static void showTwoButtonDialog(Activity activity, AppConst.TwoBtnDialogInfo twobtndialoginfo)
    {
        if(activity == null || activity.isFinishing())
        {
            return;
        } else
        {
            try
            {
                Dialog dialog = new Dialog(activity, R.style.HuanjiDialog);
                dialog.setCancelable(twobtndialoginfo.cancelable);
                dialog.setCanceledOnTouchOutside(twobtndialoginfo.dismissOnTouchOutside);
                dialog.setOnCancelListener(new TwoBtnInfoCancelListener(twobtndialoginfo));
                TwoButtonDialogView twobuttondialogview = new TwoButtonDialogView(activity);
                // If the view failed to inflate, the method returns without showing anything, and
                // the dialog is never shown.
                if(!twobuttondialogview.isInflated())
                {
                    return;
                } else
                {
                    twobuttondialogview.setMsg(twobtndialoginfo.message);
                    twobuttondialogview.setHasTitle(twobtndialoginfo.showTitle);
                    twobuttondialogview.setTitleAndMsg(twobtndialoginfo.title, twobtndialoginfo.message);
                    if(twobtndialoginfo.contentTextColor != null)
                    {
                    }
                    TwoBtnInfoPositiveClickListener twobtninfopositiveclicklistener = new TwoBtnInfoPositiveClickListener(twobtndialoginfo, dialog);
                    TwoBtnInfoNegativeClickListener twobtninfonegativeclicklistener = new TwoBtnInfoNegativeClickListener(twobtndialoginfo, dialog);
                    
                    // The argument order pairs the right button with the positive listener and the
                    // left button with the negative listener.
                    twobuttondialogview.setButton(twobtndialoginfo.rightButtonText, twobtndialoginfo.leftButtonText, twobtninfopositiveclicklistener, twobtninfonegativeclicklistener);
                    if(twobtndialoginfo.rightButtonColor != 0 && twobtndialoginfo.leftButtonColor != 0)
                    {
                    }
                    
                    dialog.addContentView(twobuttondialogview, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialog.setOwnerActivity(activity);
                    Window window = dialog.getWindow();
                    if(window != null)
                    {
                        window.setLayout(-1, -2);
                        try
                        {
                        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
                        layoutparams.gravity = Gravity.CENTER;
                        // This uses the same 84.4% display-width sizing as the centered one-button
                        // dialog, so both centered dialog styles end up the same width.
                        layoutparams.width = (int)((float)window.getWindowManager().getDefaultDisplay().getWidth() * 0.844F);
                        window.setAttributes(layoutparams);
                        }
                        catch(NullPointerException exception)
                        {
                            exception.printStackTrace();
                        }
                    }
                    // This is a second finishing check, for the same reason as in the one-button
                    // dialog.
                    if(!activity.isFinishing())
                        dialog.show();
                    
                }
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
    }
    
}
