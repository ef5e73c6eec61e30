/*
 * A Dialog that inflates a progress layout, sizes its window to full width and content height, and
 * exposes the layout's text view through setMessage. A key listener consumes the first press of
 * the search key.
 */
package com.tencent.mobileqq.wlx.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.R;

public class LoadingDialog extends Dialog
{
  protected TextView messageView;

  public LoadingDialog(Context context, int theme)
  {
    super(context, theme);
    initView(context);
  }

  protected void initView(Context context) {
    setContentView(R.layout.qb_tenpay_dialog_circle_progess);
    // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
    getWindow().setLayout(-1, -2);
    this.messageView = ((TextView)findViewById(R.id.tenpay_progress_txt));
    // Swallow the search key (84) so it does not interrupt the loading dialog
    setOnKeyListener(new OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
      {
        // Only the first, non-repeated search event is consumed; repeat events return false.
        return (keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0);
      }
    });
  }

  public void setMessage(String msg) {
    this.messageView.setText(msg);
  }

  @Override
  public void show()
  {
    super.show();
  }
}
