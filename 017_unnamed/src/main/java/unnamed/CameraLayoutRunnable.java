/*
 * Swaps the camera activity's content to the bottom bar layout and sizes it from shared values.
 * The preview size and the top bar's left margin come from WatermarkShow; the top space and the
 * bottom bar height come from static CameraActivity fields. When the top space is zero, the bottom
 * bar wrapper gets an opaque black background. Any exception, such as a missing view or a failed
 * cast, is printed and the remaining layout steps are skipped.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.camera.CameraActivity;
import com.tencent.camera.BottomBarWrap;
import com.tencent.watermark.WatermarkShow;
import com.tencent.zebra.ui.camera.CameraMainActivity;

public class CameraLayoutRunnable implements Runnable {
	
	final CameraMainActivity activity;

	public CameraLayoutRunnable(CameraMainActivity activity){
		this.activity = activity;
	}

        @Override
        public void run()
        {
			try {
			    RelativeLayout.LayoutParams lp;
			    // setContentView must run first, because every findViewById call below searches
			    // the newly set layout.
			    activity.setContentView(R.layout.bottombarview);
			    View bottomBar = activity.findViewById(R.id.controlbar);
			    activity.setPreviewSize(WatermarkShow.getInstance().previewWidth, WatermarkShow.getInstance().previewHeight);
			    activity.setTopSpaceHeight(CameraActivity.topSpaceHeight);
			    if (CameraActivity.topSpaceHeight == 0){
			        BottomBarWrap bottombarwrap = (BottomBarWrap)activity.findViewById(R.id.bottombarwrap);
			        bottombarwrap.setBackgroundDrawable(new ColorDrawable(0xff000000));
			    }
			    View topbar = activity.findViewById(R.id.topbar_relative);
			    lp = (RelativeLayout.LayoutParams)topbar.getLayoutParams();
			    lp.topMargin = CameraActivity.topSpaceHeight;
			    lp.leftMargin = WatermarkShow.getInstance().previewLeft;
			    topbar.setLayoutParams(lp);
			    lp = (RelativeLayout.LayoutParams)bottomBar.getLayoutParams();
			    lp.height = CameraActivity.bottomBarHeight;
			    bottomBar.setLayoutParams(lp);
			    View receiptBt = activity.findViewById(R.id.btn_receipt);
			    // Visibility 8 is View.GONE, so when the receipt button is present it is hidden
			    // and takes no space.
			    if (receiptBt != null)
			        receiptBt.setVisibility(8);
			}catch (Exception e) {
			    e.printStackTrace();
		    }
        }
}
