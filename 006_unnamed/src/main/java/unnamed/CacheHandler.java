/*
 * Handler bound to a caller-given Looper that runs cache changes for QZoneContentCacheService on
 * that looper's thread. Message what 1 saves the BusinessContentCacheData in obj and passes arg1
 * along with it. What 2 removes the entry keyed by the String in obj. Null messages and other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.business.datamodel.BusinessContentCacheData;
import com.syteria.business.service.QZoneContentCacheService;

public class CacheHandler extends Handler
{
  final QZoneContentCacheService service;

  public CacheHandler(QZoneContentCacheService service, Looper looper)
  {
    super(looper);
    this.service = service;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message != null)
    {
      switch (message.what)
      {
      case 1:
        {
          BusinessContentCacheData data = (BusinessContentCacheData)message.obj;
          this.service.saveCacheData(data, message.arg1);
          break;
        }
      case 2:
        {
          String key = (String)message.obj;
          this.service.removeCacheData(key);
          break;
        }
      default:
        break;
      }
    }
  }
}
