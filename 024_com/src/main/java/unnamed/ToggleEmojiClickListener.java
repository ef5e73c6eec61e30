/*
 * Flips emojiVisible and makes the screen match it. Opening hides the keyboard and shows the
 * panel, closing hides the panel and brings the keyboard back, and the button image follows the
 * new state.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class ToggleEmojiClickListener implements View.OnClickListener
{
  final EditActivity activity;

  public ToggleEmojiClickListener(EditActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.emojiVisible = !this.activity.emojiVisible;
    if (this.activity.emojiVisible)
    {
      this.activity.hideKeyboard();
      this.activity.emojiButton.setImageResource(2130837581);
      // Only this listener checks the panel for null; HideEmojiClickListener uses it directly.
      if (this.activity.emojiPanel != null)
        this.activity.emojiPanel.setVisibility(View.VISIBLE);
      return;
    }
    if (this.activity.emojiPanel != null)
      this.activity.emojiPanel.setVisibility(View.INVISIBLE);
    this.activity.emojiButton.setImageResource(2130840260);
    this.activity.showKeyboard();
  }
}
