/*
 * Runs cleanup for the camera activity. It first sends a pending data report when DataReport
 * allows it. Then, while the flag returned by CameraMainActivity._access$500 is set, it releases
 * the watermark data and display singletons, clears the watermark view cache, releases the object
 * from _access$600 and requests garbage collection. Each release stage sits in its own try block,
 * so an exception in one stage does not stop the later ones.
 */
package unnamed;

import com.tencent.watermark.WatermarkDataManager;
import com.tencent.watermark.WatermarkShow;
import com.tencent.watermark.WatermarkViewCache;
import com.tencent.zebra.ui.camera.CameraMainActivity;
import com.tencent.zebra.util.report.DataReport;

public class CameraCleanupRunnable implements Runnable {
	final CameraMainActivity activity;

	public CameraCleanupRunnable(CameraMainActivity activity){
 		this.activity=activity;
	}
	
@Override
public void run()
    {
        // Reporting does not depend on the _access$500 flag and always comes before any release.
        if(DataReport.getInstance().canStartReport())
            DataReport.getInstance().sendReport();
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
            // The flag is read again here, so if it is cleared between the two reads, the final
            // release and the garbage collection request are skipped.
            if (CameraMainActivity._access$500().get()){
                try{
                    if (CameraMainActivity._access$600(activity) != null)
                        CameraMainActivity._access$600(activity).release();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                System.gc();
                if (CameraMainActivity._access$500().get());
            }
        }
    }
}
