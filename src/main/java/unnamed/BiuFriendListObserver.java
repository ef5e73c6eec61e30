package unnamed;

import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * A friend's details arrived while the forward screen is open: if the user has not typed yet, the
 * earlier forwarders' nicknames are put in again so they show the names now known.
 */
public class BiuFriendListObserver extends FriendListObserver
{
  final ReadInJoyDeliverBiuActivity activity;

  public BiuFriendListObserver(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onUpdateFriendInfo(String uin, boolean success)
  {
    CharSequence text = ReadInJoyDeliverBiuActivity.getEditText(this.activity).getText();
    if (success && !TextUtils.isEmpty(text) && text.toString().startsWith(" //")) {
      ReadInJoyDeliverBiuActivity.buildUserSpansOf(this.activity);
    }
  }
}
