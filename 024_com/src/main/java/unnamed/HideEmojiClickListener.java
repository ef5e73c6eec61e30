/*
 * Closes the emoji panel and resets the emoji button image. It clears emojiVisible so the next
 * ToggleEmojiClickListener click opens the panel again; INVISIBLE keeps the panel's layout space.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class HideEmojiClickListener
  implements View.OnClickListener
{
  final EditActivity activity;

  public HideEmojiClickListener(EditActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.emojiPanel.setVisibility(View.INVISIBLE);
    this.activity.emojiButton.setImageResource(2130840260);
    this.activity.emojiVisible = false;
  }
}
