/*
 * Exposes PhoneFrameActivity's app interface and its title-bar and content views through
 * BaseActivityView.IPhoneContext. Each getter reads the activity field at call time, so it sees
 * later reassignments. A field that has not been set yet comes back null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.phone.BaseActivityView;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;

public class PhoneContextImpl
  implements BaseActivityView.IPhoneContext
{
  final PhoneFrameActivity activity;

  public PhoneContextImpl(PhoneFrameActivity phoneFrameActivity)
  {
    this.activity = phoneFrameActivity;
  }

  @Override
  public QQAppInterface getAppInterface()
  {
    return this.activity.app;
  }

  public ImageView getAvatarView()
  {
    return this.activity.avatarView;
  }

  public TextView getSubtitleText()
  {
    return this.activity.subtitleText;
  }

  public View getContentView()
  {
    return this.activity.contentView;
  }

  public TextView getActionText()
  {
    return this.activity.actionText;
  }

  public View getTitleBar()
  {
    return this.activity.titleBar;
  }

  public TextView getTitleText()
  {
    return this.activity.titleText;
  }
}
