/*
 * Tears down the camera process. While the _access$500 flag stays set, it releases the watermark
 * data and display singletons, clears the watermark view cache, releases the object from
 * _access$600 and requests garbage collection. It then restores pending upload data and kills its
 * own process. The flag is checked before each stage, so clearing it at any point ends the
 * sequence before the process is killed.
 */
package unnamed;

import android.os.Process;

import com.tencent.watermark.WatermarkDataManager;
import com.tencent.watermark.WatermarkShow;
import com.tencent.watermark.WatermarkViewCache;
import com.tencent.zebra.ui.camera.CameraMainActivity;
import com.tencent.zebra.util.report.DataReport;

public class CameraKillRunnable implements Runnable {
	final CameraMainActivity activity;

	public CameraKillRunnable(CameraMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void run()
    {
        if (CameraMainActivity._access$500().get())
        {
            try
            {
                WatermarkDataManager.getInstance().release();
                WatermarkShow.getInstance().release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                WatermarkViewCache.getInstance().clear();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
            if (CameraMainActivity._access$500().get()){
                try{
                    if (CameraMainActivity._access$600(activity) != null)
                        CameraMainActivity._access$600(activity).release();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                System.gc();
                if (CameraMainActivity._access$500().get())
                {
                    // Upload data is restored before killProcess and System.exit, because the
                    // process ends at that point and the steps after them do not run.
                    DataReport.getInstance().restoreUploadData();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    return;
                }
            }
        }
    }


}
