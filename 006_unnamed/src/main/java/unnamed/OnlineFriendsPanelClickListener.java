/*
 * On click, creates a search dialog that closes on an outside touch, then slides the content
 * layout up by the title bar's height over 300 ms.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;

public class OnlineFriendsPanelClickListener
  implements View.OnClickListener
{
  final OnlineFriendsActivity activity;
  
  public OnlineFriendsPanelClickListener(OnlineFriendsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.searchDialog = new SearchResultDialog(this.activity, this.activity.app, 0);
    this.activity.searchDialog.setCanceledOnTouchOutside(true);
    int height = this.activity.titleBar.getHeight();
    // For a 120-pixel title bar, slideUp moves from 0 to -120 and, with fill-after, stays there,
    // while slideDown goes from -120 back to 0. slideDown and the height go to the dialog's
    // dismiss listener and are not started here.
    TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
    slideUp.setDuration(300L);
    slideUp.setFillAfter(true);
    TranslateAnimation slideDown = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
    slideDown.setDuration(300L);
    slideUp.setAnimationListener(new OnlineFriendsSlideOutListener(this));
    slideDown.setAnimationListener(new OffsetAnimationListener(this, height));
    this.activity.searchDialog.setOnDismissListener(new DismissRestoreListener(this, height, slideDown));
    this.activity.contentLayout.startAnimation(slideUp);
  }
}
