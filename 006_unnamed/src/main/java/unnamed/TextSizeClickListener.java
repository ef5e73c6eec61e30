/*
 * Turns a tap on a text size option into a textSizeType stored on ChatTextSizeSettingActivity,
 * then passes that type to selectTextSize.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatTextSizeSettingActivity;

public class TextSizeClickListener
  implements View.OnClickListener
{
  final ChatTextSizeSettingActivity activity;
  
  public TextSizeClickListener(ChatTextSizeSettingActivity paramChatTextSizeSettingActivity)
  {
    this.activity = paramChatTextSizeSettingActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.text_size_middle: 
      this.activity.textSizeType = 1;
      break;
    case R.id.text_size_large: 
      this.activity.textSizeType = 2;
      break;
    case R.id.text_size_extra_large: 
      this.activity.textSizeType = 3;
      break;
    // Any view id not listed maps to type 0, so this listener attached to any other view resets
    // the type to 0.
    default: 
      this.activity.textSizeType = 0;
      break;
    }
    this.activity.selectTextSize(this.activity.textSizeType);
  }
}
