/*
 * Click handler for the text-size options of ChatTextSizeSettingActivity. It maps the small,
 * normal and large views to levels 1, 2 and 3, and any other view to 0. It stores the level on the
 * activity and applies it through setTextSizeLevel.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatTextSizeSettingActivity;

public class ChatTextSizeClickListener implements View.OnClickListener {
	final ChatTextSizeSettingActivity activity;
	public ChatTextSizeClickListener(ChatTextSizeSettingActivity activity){this.activity=activity;}
	@Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_small:
                activity.textSizeLevel = 1;
                break;
            case R.id.text_normal:
                activity.textSizeLevel = 2;
                break;
            case R.id.text_large:
                activity.textSizeLevel = 3;
                break;
            default:
                activity.textSizeLevel = 0;
                break;
        }
        activity.setTextSizeLevel(activity.textSizeLevel);
    }
}
