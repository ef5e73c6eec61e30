/*
 * Handler that dispatches message codes for the camera activity. It refreshes data and the
 * watermark display, forwards refresh requests to the DataManager's refresh handler, and removes a
 * view from its parent. Every received code is logged first, and codes not listed below are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.ui.camera.CameraMainActivity;

public class CameraMessageHandler extends Handler {
	final CameraMainActivity activity;

	public CameraMessageHandler(CameraMainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg){
                QLog.d("CameraMainActivity", "CameraMainActivity mUpateWeatherHandler handleMessage msg.what="+msg.what);
                switch(msg.what){
                    // Code 10001 calls CameraMainActivity._access$100 and then, if a refresh
                    // handler is set, sends it message 1048585.
                    case 10001:
                        CameraMainActivity._access$100();
                        if (DataManager.getInstance().getRefreshHandler() != null)
                            DataManager.getInstance().getRefreshHandler().sendEmptyMessage(1048585);
                        break;
                    // Code 103 only refreshes the activity's data.
                    case 103:{
                            CameraMainActivity.refreshData();
                            break;
                        }
                    case 10005:{
                            QLog.d("zebra", "WaterMarkShowRefresh...");
                            CameraMainActivity.WaterMarkShowRefresh();
                            break;
                        }
                    case 10015:{
                            // The view from _access$000 is removed only when it is non-null,
                            // visible (visibility 0), attached, and its parent is a ViewGroup. A
                            // hidden or already detached view is left alone.
                            if (CameraMainActivity._access$000(activity) != null && CameraMainActivity._access$000(activity).getVisibility() == 0 && CameraMainActivity._access$000(activity).getParent() != null && CameraMainActivity._access$000(activity)
                                .getParent() instanceof ViewGroup){
                                ((ViewGroup)CameraMainActivity._access$000(activity).getParent()).removeView(CameraMainActivity._access$000(activity));
                            }
                            break;
                        }
                    case 10006:{
                            // Code 10006 sends 1048585 and refreshes the watermark only when a
                            // refresh handler exists, while code 10005 refreshes the watermark
                            // unconditionally.
                            if (DataManager.getInstance().getRefreshHandler() != null){
                                DataManager.getInstance().getRefreshHandler().sendEmptyMessage(1048585);
                                CameraMainActivity.WaterMarkShowRefresh();
                            }
                            break;
                        }
                    default:
                        break;
                }
            	}
	
	
}
