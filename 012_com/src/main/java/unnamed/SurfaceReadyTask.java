/*
 * Runnable that sets up the connect activity's camera on a surface. The SurfaceHolder is captured
 * at construction and passed unchanged to ConnectActivity.callSetupCamera when the task runs,
 * which may be later than the surface callback.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SurfaceReadyTask implements Runnable {
    final ConnectActivity activity;
    final SurfaceHolder holder;

    public SurfaceReadyTask(ConnectActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGD39RuurEVu0iD6+zF+U9Rr6AeG2oybi/rCx58XwC/9oo9buHjHW0LkAfVkHvyGAmHHSjQq6Fsc3S9AplM2n02g==");
        ConnectActivity.callSetupCamera(activity, holder);
    }
}
