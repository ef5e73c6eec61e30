/*
 * Shows a share-preview dialog for an article, built from the "share_data" bundle in the launching
 * Intent. The constructor inflates the layout and fills a separate preview card with the title,
 * the first image and button labels. It then inserts that card into the body layout and stretches
 * the window to the display width. show opens the dialog only while the Activity context is alive
 * and share data exists, then posts a runnable one second later. The right button passes the typed
 * message, the sync check box state and the bundle fields to ReadInJoyLogicEngine.shareArticle and
 * records report events; the left button dismisses and may call the listener's onCancel, and
 * onStop calls its onDialogDismissed.
 */
package com.tencent.qqreadinjoy.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.common.ReadInJoyStringUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.KeyboardShowRunnable;
import unnamed.MessageTextWatcher;

/**
 * Serves as its own click listener for both buttons and as the checked-change listener of the sync
 * check box, so all user input reaches the methods below.
 */
public class ReadInJoyShareDialog extends Dialog
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  public static final int MAX_CONTENT_LENGTH = 500;
  public static final int MAX_TITLE_LENGTH = 30;
  public static final String TAG = "ReadInJoyShareDialog";
  private EditText messageEditText;
  private LinearLayout bodyLayout;
  private TextView rightButton;
  private boolean syncToQzone;
  private TextView leftButton;
  private TextView remainderText;
  /**
   * Held weakly so the dialog does not keep the listener alive; every use checks get() for null
   * first, and a cleared reference silently skips the callback.
   */
  private WeakReference negativeClickListener;
  /**
   * The Handler binds to the Looper of the constructing thread, so the dialog must be built on a
   * Looper thread such as the main thread. mainHandler keeps it reachable, so the weak reference is
   * not cleared before show posts the delayed keyboard runnable.
   */
  private final Handler mainHandler = new Handler();
  private WeakReference<Handler> handler = new WeakReference(mainHandler);
  /**
   * Comes from the "needfinishactivity" extra, default true; when false, the left button dismisses
   * without calling onCancel.
   */
  private boolean needFinishActivity = true;
  private Bundle shareData;
  /**
   * Weak link to the constructor's context; show and showPreviewLayout cast it to Activity, so the
   * context must be an Activity.
   */
  private WeakReference contextRef;

  /**
   * These static accessors expose private views and the context reference to classes handed this
   * dialog, such as the watcher and runnable it constructs; they return the fields as they are,
   * null included.
   */
  public static EditText getMessageEditText(ReadInJoyShareDialog paramReadInJoyShareDialog) {
    return paramReadInJoyShareDialog.messageEditText;
  }

  public static TextView getRemainderText(ReadInJoyShareDialog paramReadInJoyShareDialog) {
    return paramReadInJoyShareDialog.remainderText;
  }

  public static WeakReference getContextRef(ReadInJoyShareDialog paramReadInJoyShareDialog) {
    return paramReadInJoyShareDialog.contextRef;
  }

  public static TextView getRightButton(ReadInJoyShareDialog paramReadInJoyShareDialog) {
    return paramReadInJoyShareDialog.rightButton;
  }

  /**
   * Needs a Looper thread for the Handler field, an Activity context and an Intent carrying a
   * "share_data" bundle; without that bundle setupPreview throws when it reads the title. Views
   * are built before shareData and contextRef are assigned, so nothing during initViews may depend
   * on those two fields.
   */
  public ReadInJoyShareDialog(Context paramContext, Intent paramIntent)
  {
    super(paramContext, R.style.readinjoy_input_dialog);
    setContentView(R.layout.qqreadinjoy_share_preview_dialog);
    initViews(paramContext, paramIntent);
    // Starts the message box empty with the cursor at its end.
    setMessage(null);
    this.shareData = paramIntent.getBundleExtra("share_data");

    this.needFinishActivity = paramIntent.getBooleanExtra("needfinishactivity", true);

    this.contextRef = new WeakReference(paramContext);
  }

  private void initViews(Context paramContext, Intent paramIntent) {
    this.messageEditText = ((EditText)findViewById(R.id.shareMessageEditText));
    this.leftButton = ((TextView)findViewById(R.id.dialogLeftBtn));
    this.rightButton = ((TextView)findViewById(R.id.dialogRightBtn));
    this.bodyLayout = ((LinearLayout)findViewById(R.id.bodyLayout));
    this.remainderText = ((TextView)findViewById(R.id.remainder));
    this.messageEditText.addTextChangedListener(new MessageTextWatcher(this));
    setupSyncCheckBox();
    setupPreview(paramContext, paramIntent);
  }
  private void setupSyncCheckBox() {
    CheckBox localCheckBox = (CheckBox)findViewById(R.id.sync_to_qzone);
    localCheckBox.setOnCheckedChangeListener(this);
    // The listener is attached first so that, when this call changes the box's state,
    // onCheckedChanged copies it into syncToQzone.
    localCheckBox.setChecked(true);
  }

  /**
   * Reads the URL-unescaped title, the desc string and the image_url list straight from the
   * Intent's bundle, inflates the preview layout, makes its image-text area visible and fills it
   * before handing it to showPreviewLayout.
   */
  private void setupPreview(Context paramContext, Intent paramIntent) {
    Bundle localBundle = paramIntent.getBundleExtra("share_data");
    String str1 = HttpUtil.unescape(localBundle.getString("title"));
    String str2 = localBundle.getString("desc");
    ArrayList localArrayList = localBundle.getStringArrayList("image_url");
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.qqreadinjoy_share_msg_preview_dialog_layout, null);
    localView.findViewById(R.id.imageTextLayout).setVisibility(View.VISIBLE);

    bindTitleAndDesc(paramContext, str1, str2, (TextView)localView.findViewById(R.id.tv_title));

    loadCoverImage(localArrayList, (URLImageView)localView.findViewById(R.id.img_cover));

    showPreviewLayout(paramContext, localView);
  }

  /**
   * A null or empty title becomes empty text. Titles within 30 characters are used as they are for
   * both the visible text and the accessibility description.
   */
  private void bindTitleAndDesc(Context paramContext, String paramString1, String paramString2, TextView paramTextView)
  {
    if (TextUtils.isEmpty(paramString1)) {
      paramString1 = "";
    }

    if (TextUtils.isEmpty(paramString2)) {
    }
    String str1;
    // The cut is 30 characters, the same value as MAX_TITLE_LENGTH. Example: a 45-character title
    // displays characters 0 to 29 plus "...", while the content description is a formatted string
    // resource holding those 30 characters.
    if (paramString1.length() > 30) {
      String str2 = paramString1.substring(0, 30);
      paramString1 = paramContext.getString(2131367043, new Object[] { str2 });
      str1 = str2 + "...";
    }
    else {
      str1 = paramString1;
    }

    paramTextView.setText(str1);
    paramTextView.setContentDescription(paramString1);

    // Caps the visible title at two lines.
    paramTextView.setMaxLines(2);
  }

  private void loadCoverImage(ArrayList<String> paramArrayList, ImageView paramImageView) {
    try {
      if ((paramArrayList != null) && (!paramArrayList.isEmpty())) {
        String str = (String)paramArrayList.get(0);
        if ((!str.startsWith("http://")) && (!str.startsWith("https://"))) {
          str = Uri.fromFile(new File(str)).toString();
        }

        paramImageView.setImageDrawable(URLDrawable.getDrawable(str));
        return;
      }
    }
    catch (Exception localException) {
      paramImageView.setImageResource(2130837566);
    }
  }

  /**
   * Inserting at child index 1 needs bodyLayout to hold at least one child already, or addView
   * throws.
   */
  private void showPreviewLayout(Context paramContext, View paramView) {
    String str1 = paramContext.getString(R.string.share_dialog_button_negative);
    String str2 = paramContext.getString(R.string.share_dialog_button_positive);
    setMessageVisible(true);
    setButtons(str1, str2);
    this.bodyLayout.addView(paramView, 1);

    // The cast needs an Activity context; any other context throws ClassCastException here, during
    // construction.
    Display localDisplay = ((Activity)paramContext).getWindowManager().getDefaultDisplay();

    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.width = localDisplay.getWidth();
    getWindow().setAttributes(localLayoutParams);
  }

  /**
   * Replaces the text, puts the cursor at the end and returns this, so calls can be chained.
   */
  public ReadInJoyShareDialog setMessage(String paramString)
  {
    this.messageEditText.setText(paramString);
    Spannable localSpannable = this.messageEditText.getText();
    if ((localSpannable instanceof Spannable)) {
      Selection.setSelection(localSpannable, localSpannable.length());
    }
    return this;
  }

  /**
   * Reads the raw text, treating null as empty, then trims it and passes it through
   * ReadInJoyStringUtils.filterText. If the filtered text is empty, that empty result is returned;
   * otherwise the original untrimmed text is returned. For example, "  hi " comes back as "  hi "
   * whenever the filter leaves something.
   */
  public String getMessage() {
    String str = "";
    if (this.messageEditText.getText() != null) {
      str = this.messageEditText.getText().toString();
    }
    String localObject = ReadInJoyStringUtils.filterText(str.trim());
    if (TextUtils.isEmpty(localObject)) {
      return localObject;
    }
    return str;
  }

  /**
   * Both buttons get their label, a formatted accessibility description, visibility and this as
   * click listener. onClick treats the left one as negative and the right one as positive.
   */
  public void setButtons(String paramString1, String paramString2) {
    String str1 = getButtonDescription(paramString1);
    String str2 = getButtonDescription(paramString2);

    this.leftButton.setText(paramString1);
    this.leftButton.setContentDescription(str1);
    this.leftButton.setVisibility(View.VISIBLE);
    this.leftButton.setOnClickListener(this);

    this.rightButton.setText(paramString2);
    this.rightButton.setContentDescription(str2);
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightButton.setOnClickListener(this);
  }

  /**
   * Formats the label into a string resource for screen readers; a null or empty label is passed
   * as "".
   */
  private String getButtonDescription(String paramString)
  {
    return getContext().getResources().getString(2131367042, new Object[] { TextUtils.isEmpty(paramString) ? "" : paramString });
  }

  public void setMessageVisible(boolean paramBoolean)
  {
    QLog.i(getClass().getSimpleName(), 2, "set textedit visible:" + paramBoolean);
    if (paramBoolean)
      this.messageEditText.setVisibility(View.VISIBLE);
    else
      this.messageEditText.setVisibility(View.GONE);
  }

  /**
   * Keeps only a weak reference, so the caller must hold its own strong reference or the callbacks
   * are skipped.
   */
  public void setOnNegativeClickListener(ReadInJoyShareDialog.OnNegativeClickListener paramOnNegativeClickListener)
  {
    this.negativeClickListener = new WeakReference(paramOnNegativeClickListener);
  }

  /**
   * Any exception from super.dismiss is swallowed, so dismissing an already closed window,
   * including the second dismiss in handleButtonClick, does not throw.
   */
  public void dismiss()
  {
    try {
      super.dismiss();
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * The left button maps to -2 and the right to -1, the same values as
   * DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
   */
  public void onClick(View paramView) {
    switch (paramView.getId()) {
    case R.id.dialogLeftBtn:
      handleButtonClick(-2);
      break;
    case R.id.dialogRightBtn:
      handleButtonClick(-1);
      break;
    default:
      break;
    }
  }

  /**
   * Takes the unescaped title, detail_url, cover_url, source_name and article_id (-1 when absent)
   * from shareData. It sends them with the message and the sync flag to shareArticle, using 0 as
   * the first argument. One report event carries the message length and source name, and a second
   * is sent only when sync is off. Any exception is printed and ends the share at that point.
   */
  private void submitShare(DialogInterface paramDialogInterface)
  {
    String str1;
    String str4;
    String str5;
    int i;
    try
    {
      if (this.shareData != null) {
        str1 = HttpUtil.unescape(this.shareData.getString("title", ""));
        this.shareData.getString("desc", "");
        String str3 = this.shareData.getString("detail_url");
        str4 = this.shareData.getString("cover_url");
        str5 = this.shareData.getString("source_name");
        i = this.shareData.getInt("article_id", -1);
        ArrayList localArrayList = this.shareData.getStringArrayList("image_url");
        if (localArrayList != null)
        {
          if ((!localArrayList.isEmpty()) && (
            (((String)localArrayList.get(0)).startsWith("http://")) || (((String)localArrayList.get(0)).startsWith("https://"))));
        }

        // The caller passes this dialog, so the message and the sync flag are read from this same
        // instance.
        String str7 = ((ReadInJoyShareDialog)paramDialogInterface).getMessage();

        ReadInJoyLogicEngine.getInstance().shareArticle(0, str7, str3, str1, str4, str5, ((ReadInJoyShareDialog)paramDialogInterface).syncToQzone, i);

        ReportController.reportEvent(null, "CliOper", "", "", "0X80059F6", "0X80059F6", 0, 0, "" + str7.length(), "", str5, "");

        if (!((ReadInJoyShareDialog)paramDialogInterface).syncToQzone)
          ReportController.reportEvent(null, "CliOper", "", "", "0X80059F5", "0X80059F5", 0, 0, "", "", "", "");
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * For -2 it dismisses, then calls onCancel only if the context is still reachable,
   * needFinishActivity is true and the listener is still reachable. For -1 it submits when
   * shareData exists. Either case then reaches the dismiss after the switch.
   */
  private void handleButtonClick(int paramInt)
  {
    switch (paramInt) {
    default:
      break;
    case -2:
      dismiss();
      if ((this.contextRef != null) && (this.contextRef.get() != null) && (this.needFinishActivity) && (this.negativeClickListener != null) && (this.negativeClickListener.get() != null))
        ((ReadInJoyShareDialog.OnNegativeClickListener)this.negativeClickListener.get()).onCancel();
      break;
    case -1:
      if (!(this instanceof ReadInJoyShareDialog)) return;
      if (this.shareData != null) {
        submitShare((DialogInterface)this);
      }
      break;
    }

    dismiss();
  }

  /**
   * Keeps syncToQzone equal to the check box, for submitShare to read.
   */
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    this.syncToQzone = paramBoolean;
  }

  /**
   * Dialog calls onStop when it is dismissed, so onDialogDismissed fires after either button and
   * after any other way the dialog closes.
   */
  @Override
  protected void onStop() {
    super.onStop();
    if ((this.negativeClickListener != null) && (this.negativeClickListener.get() != null))
      ((ReadInJoyShareDialog.OnNegativeClickListener)this.negativeClickListener.get()).onDialogDismissed();
  }

  /**
   * Returns silently when the context has been collected, shareData is null or the Activity is
   * finishing. A failing super.show is only logged, and the delayed runnable is posted either way.
   */
  public void show() {
    if ((this.contextRef == null) || (this.contextRef.get() == null)) {
      return;
    }
    Activity localActivity = (Activity)this.contextRef.get();
    if ((this.shareData == null) || (localActivity.isFinishing())) {
      QLog.d("ReadInJoyShareDialog", 2, "ReadInJoyShareManager createQzoneShareConfirmDialg params is NULL----------------");
      return;
    }
    try {
      super.show();
    } catch (Exception localException) {
      QLog.d("ReadInJoyShareDialog", 2, "ReadInJoyShareManager createQzoneShareConfirmDialg " + localException.toString());
    }

    postDelayedAction();
  }

  /**
   * Posts a new KeyboardShowRunnable for this dialog after 1000 ms, and only when the weak handler
   * reference is still set.
   */
  private void postDelayedAction()
  {
    if (this.handler.get() != null)
      ((Handler)this.handler.get()).postDelayed(new KeyboardShowRunnable(this), 1000L);
  }

  /**
   * The screen that opened the dialog: told when the user declines to share (it then closes) and
   * when the dialog is gone.
   */
  public interface OnNegativeClickListener
  {
    /**
     * Called after the left button dismisses the dialog, under the conditions checked in
     * handleButtonClick.
     */
    void onCancel();

    /**
     * Called from onStop.
     */
    void onDialogDismissed();
  }
}
