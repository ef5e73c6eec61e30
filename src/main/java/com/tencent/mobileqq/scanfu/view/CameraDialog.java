package com.tencent.mobileqq.scanfu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/** Tells that the camera scan can't run on this phone now, with one button (its listener decides what follows). */
public class CameraDialog extends Dialog
{
  private final Button button;

  public CameraDialog(Context context)
  {
    super(context, R.style.ScanFuDialog);
    setContentView(R.layout.scanfu_camera_dialog);
    setCancelable(false);
    this.button = (Button)findViewById(R.id.scanfu_camera_dialog_button);
  }

  /** The message shown above the button. */
  public void setMessage(CharSequence message)
  {
    ((TextView)findViewById(R.id.scanfu_camera_dialog_message)).setText(message);
  }

  public void setOnButtonClickListener(View.OnClickListener listener)
  {
    this.button.setOnClickListener(listener);
  }
}
