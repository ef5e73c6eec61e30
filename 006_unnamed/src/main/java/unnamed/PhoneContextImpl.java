package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.phone.BaseActivityView;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Exposes the frame activity's views and app interface through IPhoneContext. Each getter reads
 * the activity at call time, so callers see whatever the field holds then, not a value captured
 * here.
 */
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
    return PhoneFrameActivity._access$200(this.activity);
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
    return PhoneFrameActivity._access$000(this.activity);
  }

  public View getTitleBar()
  {
    return this.activity.titleBar;
  }

  public TextView getTitleText()
  {
    return PhoneFrameActivity._access$100(this.activity);
  }
}
