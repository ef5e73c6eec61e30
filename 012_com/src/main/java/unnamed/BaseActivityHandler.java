/*
 * Handler bound to the looper its caller supplies. A message with what 10086 makes BaseActivity
 * re-check whether the app is in the foreground, and every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.huanji.activity.BaseActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public final class BaseActivityHandler  extends Handler
{
    public BaseActivityHandler(Looper looper)
    {
        super(looper);
    }
    
    @Override
    public void handleMessage(Message message)
    {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtO4F0Re1FXqzImhtvRWCYSWzJeKOc5X291OC60YaAmlT6iaimwjo+f0dBaKUHVxxgSfQWO68613g==");
        switch(message.what)
        {
        case 10086: 
            BaseActivity.checkAppForeground();
            break;
        }
    }
}
