/*
 * Broadcast receiver bound to one QLBSEngine. For any broadcast it ignores the context and intent
 * and just calls QLBSEngine._access$000 on its engine.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.lbsapi.core.QLBSEngine;

public class EngineReceiver extends BroadcastReceiver
{
    final QLBSEngine engine;

    public EngineReceiver(QLBSEngine engine)
    {
    	this.engine = engine;
    }
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		QLBSEngine._access$000(engine);
	}

}
