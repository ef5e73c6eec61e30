/*
 * Timer task that runs at most one QR decode at a time. When no result is pending, it submits a
 * CameraDecoder over the latest preview frame and size to the activity's executor.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.camera.CameraDecoder;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.TimerTask;

public class CameraStartTask extends TimerTask {
    final ConnectActivity activity;

    public CameraStartTask(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG+14FqTOQr2rtvp+t/wpMh9L0CmUzafTa");
        if (!ConnectActivity.isResultPending(activity)) {
            // The flag is set before submitting so that a later timer tick cannot queue a second
            // decoder. CameraScanHandler clears it after a failed decode.
            ConnectActivity.setResultPending(activity, true);
            ConnectActivity.getExecutor(activity).execute(new CameraDecoder(activity.scanHandler, activity.previewData,
                                                                            ConnectActivity.getPreviewWidth(activity),
                                                                            ConnectActivity.getPreviewHeight(activity)));
        }
    }

}
