package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.scanfu.ScanFuManager;
import com.tencent.mobileqq.scanfu.ScanFuManager$ScanFuShower;

/**
 * ScanFuManager's main-thread messages: 1/2 open and close the entrance, 3/4 and 5/6 the preheat
 * and formal splash lights, 7/8 and 9/10 the preheat and formal pendants, on the registered
 * shower; 11 registers the shower (msg.obj).
 */
public class UiCallback implements Handler.Callback
{
  private final ScanFuManager manager;

  public UiCallback(ScanFuManager manager)
  {
    this.manager = manager;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    if (msg.what == 11)
    {
      ScanFuManager.accessSetShower(this.manager, (ScanFuManager$ScanFuShower)msg.obj);
      return true;
    }
    if (msg.what < 1 || msg.what > 10)
      return false;
    ScanFuManager$ScanFuShower shower = ScanFuManager.accessShower(this.manager);
    if (shower == null)
      return true;
    boolean open = msg.what % 2 == 1;
    switch (msg.what)
    {
    case 1:
    case 2:
      shower.onEntranceChanged(open);
      break;
    case 3:
    case 4:
      shower.onBreatheChanged(open, 0);
      break;
    case 5:
    case 6:
      shower.onBreatheChanged(open, 1);
      break;
    case 7:
    case 8:
      shower.onPendantChanged(open, 0);
      break;
    default:
      shower.onPendantChanged(open, 1);
      break;
    }
    return true;
  }
}
