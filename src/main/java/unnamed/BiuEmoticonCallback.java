package unnamed;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;

/** The forward screen's face panel: a face goes into the input at the cursor, delete takes the character before it. */
public class BiuEmoticonCallback implements EmoticonCallback
{
  final ReadInJoyDeliverBiuActivity activity;

  public BiuEmoticonCallback(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onEmoticonSelected(EmoticonInfo info)
  {
    info.insert(this.activity.app, this.activity, ReadInJoyDeliverBiuActivity.getEditText(this.activity), null);
  }

  @Override
  public void onDelete()
  {
    EmoticonInfo.delete(ReadInJoyDeliverBiuActivity.getEditText(this.activity));
  }
}
