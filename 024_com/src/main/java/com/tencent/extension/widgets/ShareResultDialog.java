/*
 * Result dialog that shows either the primary button with a single button, or the primary and
 * secondary buttons with a cancel button and a divider. The constructor inflates the layout and
 * binds all views. setSecondaryButton then picks the layout through setTwoButtonMode, so until it
 * runs, visibility is whatever the layout defines. setPrimaryButton only sets the label and a
 * dismissing handler and never changes visibility.
 */
package com.tencent.extension.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareResultSecondaryClickListener;

public class ShareResultDialog extends Dialog
{
  private boolean twoButtonMode;
  private TextView cancelButton;
  private TextView secondaryButton;
  public TextView primaryButton;
  private TextView singleButton;
  private TextView divider;

  public ShareResultDialog(Context paramContext)
  {
    super(paramContext, 2131493116);
    setContentView(2130903203);
    this.primaryButton = ((TextView)findViewById(2131624497));
    this.secondaryButton = ((TextView)findViewById(2131624498));
    this.singleButton = ((TextView)findViewById(2131624657));
    this.cancelButton = ((TextView)findViewById(2131624658));
    this.divider = ((TextView)findViewById(2131624659));
  }

  private void findViews()
  {
    this.primaryButton = ((TextView)findViewById(2131624497));
    this.secondaryButton = ((TextView)findViewById(2131624498));
    this.singleButton = ((TextView)findViewById(2131624657));
    this.cancelButton = ((TextView)findViewById(2131624658));
    this.divider = ((TextView)findViewById(2131624659));
  }

  private void setTwoButtonMode(boolean paramBoolean)
  {
    // Logs the primary button's raw layout width, which may be a constant such as MATCH_PARENT
    // rather than a pixel count.
    QLog.i("ShareToQZone", "width:" + this.primaryButton.getLayoutParams().width);
    if (paramBoolean)
    {
      this.secondaryButton.setVisibility(0);
      this.cancelButton.setVisibility(0);
      this.singleButton.setVisibility(8);
      this.divider.setVisibility(0);
    }
    else
    {
      this.secondaryButton.setVisibility(8);
      this.cancelButton.setVisibility(8);
      this.singleButton.setVisibility(0);
      this.divider.setVisibility(8);
    }
  }

  public final void setPrimaryButton(String text, DialogInterface.OnClickListener listener)
  {
    this.primaryButton.setText(text);
    this.primaryButton.setOnClickListener(new ShareResultDialog$1(this, listener));
  }

  // Without a listener only the single button layout is shown.
  public final void setSecondaryButton(String text, DialogInterface.OnClickListener listener)
  {
    // With a null listener the text argument is ignored as well.
    if (listener == null)
    {
      setTwoButtonMode(false);
    }
    else
    {
      setTwoButtonMode(true);
      this.secondaryButton.setText(text);
      // Unlike the primary button's handler, the secondary button's handler comes from a separate
      // listener class.
      this.secondaryButton.setOnClickListener(new ShareResultSecondaryClickListener(this, listener));
    }
  }
}
