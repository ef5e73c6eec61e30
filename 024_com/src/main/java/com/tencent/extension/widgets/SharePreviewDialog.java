/*
 * Share preview dialog with an editable text field, an image shown beside a text view, and up to
 * two text buttons. The constructor inflates the layout, binds the views and prefills the text, so
 * every setter can be called right after construction. The setters return the dialog for chaining.
 * The string-labelled button setters attach handlers that call the caller's listener and then
 * dismiss the dialog.
 */
package com.tencent.extension.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import unnamed.SharePreviewPositiveClickListener;
import unnamed.SharePreviewNegativeClickListener;

public class SharePreviewDialog extends Dialog
{
  /**
   * These limits are in dp: setImage scales images to fit within this height and IMAGE_MAX_WIDTH,
   * then multiplies the result by screen density.
   */
  public static final int IMAGE_MAX_HEIGHT = 88;
  public static final int IMAGE_MAX_WIDTH = 244;
  public EditText editText;
  TextView imageTextView;
  LinearLayout contentLayout;
  public TextView negativeButton;
  public TextView positiveButton;

  public SharePreviewDialog(Context paramContext, String paramString)
  {
    super(paramContext, 2131493116);
    setContentView(2130903205);
    this.editText = ((EditText)findViewById(2131624661));
    this.imageTextView = ((TextView)findViewById(2131624504));
    this.positiveButton = ((TextView)findViewById(2131624497));
    this.negativeButton = ((TextView)findViewById(2131624498));
    this.contentLayout = ((LinearLayout)findViewById(2131624270));
    // Prefills the text and puts the cursor after its last character so typing continues at the
    // end; the cursor is moved only when the text is Spannable.
    this.editText.setText(paramString);
    CharSequence localCharSequence = this.editText.getText();
    if ((localCharSequence instanceof Spannable)) {
      Selection.setSelection((Spannable)localCharSequence, localCharSequence.length());
    }
  }

  /**
   * Repeats the view lookups done in the constructor; every setter depends on these fields being
   * non-null.
   */
  private void findViews()
  {
    this.editText = ((EditText)findViewById(2131624661));
    this.imageTextView = ((TextView)findViewById(2131624504));
    this.positiveButton = ((TextView)findViewById(2131624497));
    this.negativeButton = ((TextView)findViewById(2131624498));
    this.contentLayout = ((LinearLayout)findViewById(2131624270));
  }

  private SharePreviewDialog setInputText(String paramString)
  {
    this.editText.setText(paramString);
    CharSequence localCharSequence = this.editText.getText();
    if ((localCharSequence instanceof Spannable)) {
      Selection.setSelection((Spannable)localCharSequence, localCharSequence.length());
    }
    return this;
  }

  public final String getInputText()
  {
    return this.editText.getText().toString();
  }

  private SharePreviewDialog self()
  {
    return this;
  }

  /**
   * Caps the input at two lines with an ellipsis at the end.
   */
  public final SharePreviewDialog limitInputLines()
  {
    this.editText.setMaxLines(2);
    this.editText.setEllipsize(TextUtils.TruncateAt.END);
    return this;
  }

  public final SharePreviewDialog setPositiveButton(String text, DialogInterface.OnClickListener listener)
  {
    this.positiveButton.setText(text);
    // 0 is View.VISIBLE, so the button is shown whenever a label is set.
    this.positiveButton.setVisibility(0);
    this.positiveButton.setOnClickListener(new SharePreviewDialog$1(this, listener));
    return this;
  }

  public final SharePreviewDialog setNegativeButton(String text, DialogInterface.OnClickListener listener)
  {
    this.negativeButton.setText(text);
    this.negativeButton.setVisibility(0);
    this.negativeButton.setOnClickListener(new SharePreviewDialog$2(this, listener));
    return this;
  }

  private SharePreviewDialog setPositiveButton(int text, DialogInterface.OnClickListener listener)
  {
    this.positiveButton.setText(text);
    this.positiveButton.setVisibility(0);
    // The resource-ID variants use separate listener classes instead of SharePreviewDialog$1 and
    // $2.
    this.positiveButton.setOnClickListener(new SharePreviewPositiveClickListener(this, listener));
    return this;
  }

  private SharePreviewDialog setNegativeButton(int textRes, final DialogInterface.OnClickListener listener)
  {
    this.negativeButton.setText(textRes);
    this.negativeButton.setVisibility(0);
    this.negativeButton.setOnClickListener(new SharePreviewNegativeClickListener(this, listener));
    return this;
  }

  // Scales the drawable to fit IMAGE_MAX_WIDTH x IMAGE_MAX_HEIGHT dp and shows it left of the text.
  public final SharePreviewDialog setImage(Drawable paramDrawable)
  {
    // Padding is cleared even when paramDrawable is null; in that case the current image stays in
    // place.
    this.imageTextView.setPadding(0, 0, 0, 0);
    this.imageTextView.setCompoundDrawablePadding(0);
    if (paramDrawable != null)
    {
      float f1 = getContext().getResources().getDisplayMetrics().density;
      int i = paramDrawable.getIntrinsicWidth();
      int j = paramDrawable.getIntrinsicHeight();
      float f2 = 244.0F / i;
      float f3 = 88.0F / j;
      // The smaller ratio is used so both limits hold: a 488 x 88 image gives ratios 0.5 and 1.0,
      // so it becomes 244 x 44.
      if (f2 <= f3)
        f3 = f2;
      int k = (int)(j * f3);
      i = (int)(f3 * i);
      // Precondition: the drawable must be a BitmapDrawable, or this cast throws
      // ClassCastException.
      Bitmap localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
      paramDrawable = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(localBitmap, i, k, true));
      // The bitmap is sized in dp units while the bounds are in pixels, so at density 2.0 the 244
      // x 44 image is drawn at 488 x 88.
      paramDrawable.setBounds(0, 0, (int)(i * f1), (int)(k * f1));
      this.imageTextView.setCompoundDrawables(paramDrawable, null, null, null);
    }
    return this;
  }

  public final void setInputVisible(boolean paramBoolean)
  {
    QLog.i(getClass().getSimpleName(), "set textedit visible:" + paramBoolean);
    // 8 is View.GONE, so a hidden field takes no layout space.
    if (paramBoolean)
      this.editText.setVisibility(0);
    else
      this.editText.setVisibility(8);
  }
}
