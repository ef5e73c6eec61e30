package unnamed;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;

/**
 * The forward screen's watch on the read-in-joy engine while it is open. The engine tells nothing
 * about a forward's result (the feeds server is not part of the app), so no event is taken.
 */
public class ReadInJoyDeliverObserver extends ReadInJoyObserver
{
  final ReadInJoyDeliverBiuActivity activity;

  public ReadInJoyDeliverObserver(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }
}
