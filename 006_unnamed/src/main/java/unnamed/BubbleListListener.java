/*
 * Receives the outcome of a bubble-list request from BubbleSettingManager and hands the UI work to
 * the UI thread. A failure posts a BubbleImageUpdater with a preview URLDrawable. A success merges
 * the returned entities into the adapter's current list and posts a BubbleListUpdater with the
 * merged list.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.bubble.BubbleSettingManager$IOnGetBubbleListListener;
import com.tencent.mobileqq.data.BubbleEntity;

import java.util.ArrayList;

public class BubbleListListener implements BubbleSettingManager$IOnGetBubbleListListener
{
  final ChatBubbleSettingActivity activity;
  
  public BubbleListListener(ChatBubbleSettingActivity settingActivity)
  {
    this.activity = settingActivity;
  }
  
  @Override
  public void onFail(String imageUrl, String linkUrl)
  {
    // The same drawable serves as both the loading and the failure image for imageUrl;
    // linkUrl is passed on as the link for clicks.
    Drawable defaultDrawable = this.activity.app.getApplication().getResources().getDrawable(R.drawable.chat_bubble_setting_preview_default);
    // The preview drawable is requested at the activity's screenWidth by itemHeight.
    activity.runOnUiThread(new BubbleImageUpdater(this, URLDrawable.getDrawable(imageUrl, activity.screenWidth, activity.itemHeight, defaultDrawable, defaultDrawable), linkUrl));
  }
  
  @Override
  public void onSuccess(ArrayList<BubbleEntity> entities)
  {
    // The adapter's list is read when this callback runs, not when the posted task later runs.
    ArrayList mergedList = BubbleSettingManager.getInstance(activity.app).updateListWithEntities(activity.bubbleAdapter.getBubbleList(), entities);
    activity.runOnUiThread(new BubbleListUpdater(this, mergedList));
  }
}
