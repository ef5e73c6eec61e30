/*
 * A touch listener that, on finger down, closes the chat screen's input helpers. It hides the
 * panel container, resets the action and emoticon toggle icons, hides the emoticon panel and
 * dismisses the soft keyboard for the touched view's window.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatActivity$51
  implements View.OnTouchListener
{
  final ChatActivity activity;
  
  ChatActivity$51(ChatActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.activity.panelContainer.setVisibility(View.GONE);
      this.activity.actionButton.setImageResource(R.drawable.chat_action_button_plus);
      this.activity.emoticonToggleButton.setImageResource(R.drawable.qzone_emo_toggle_face);
      this.activity.emoticonPanel.hide();
      ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    // Returning false leaves the event unconsumed for the touched view.
    return false;
  }
}
