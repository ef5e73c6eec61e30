/*
 * Background thread that runs the activity's unzip step via _access$1700 and logs when it returns
 * false. It sends message 102 whether or not the unzip succeeded.
 */
package unnamed;

import android.util.Log;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class UnzipCheckThread extends Thread
{
    final GameCenterActivity activity;

    public UnzipCheckThread(GameCenterActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if (!GameCenterActivity._access$1700(this.activity))
            Log.e("GameCenterActivity", "~~~~~~~~~MSG_UNZIP_LOADING~~~~~but unzip failed~~");
        GameCenterActivity._access$1800(this.activity).sendEmptyMessage(102);
    }
}
