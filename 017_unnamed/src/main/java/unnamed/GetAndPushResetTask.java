package unnamed;

import com.tencent.mobileqq.util.GetAndPushUtil;

import java.util.TimerTask;

/**
 * 定时将GetAndPushUtil中的标志置为true
 *
 */
public final class GetAndPushResetTask extends TimerTask
{
  @Override
  public void run()
  {
    // Each run sets the flag through access$002 to true; nothing here sets it false.
    GetAndPushUtil.access$002(true);
  }
}
