/*
 * Message handler that drives PictureCropActivity's loading and saving steps. Message 4099 starts
 * BitmapLoadRunnable on a new thread. Message 0 then wraps the bitmap in a MyImageView, adds it
 * through _access$400, and sends 4097 through _access$200. Here, 4097 dismisses any progress
 * dialog, 4096 and 4101 show one, 4098 posts CropConfirmRunnable, and 4100 shows a toast whose
 * text is the string resource id in arg1.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.zebra.ui.camera.CameraMainActivity;
import com.tencent.zebra.ui.crop.MyImageView;
import com.tencent.zebra.ui.crop.PictureCropActivity;

public class PictureCropHandler extends Handler {

    final com.tencent.zebra.ui.crop.PictureCropActivity activity;

    public PictureCropHandler(PictureCropActivity pictureCropActivity) {
        this.activity = pictureCropActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            try {
                PictureCropActivity._access$000(activity);
                // A null bitmap still sends 4097 before the activity finishes, just as the success
                // path does.
                if (PictureCropActivity._access$100(activity) == null) {
                    PictureCropActivity._access$200(activity).sendEmptyMessage(4097);
                    activity.finish();
                } else {
                    PictureCropActivity._access$302(activity, new MyImageView(activity, PictureCropActivity._access$100(activity)));
                    PictureCropActivity._access$400(activity).addView(PictureCropActivity._access$300(activity));
                    PictureCropActivity._access$200(activity).sendEmptyMessage(4097);
                }
            } catch (OutOfMemoryError e) {
                // SHOULD_KILL_PROCESS is a static flag set on out-of-memory. The activity is not
                // finished on this path.
                CameraMainActivity.SHOULD_KILL_PROCESS = true;
                Toast.makeText(activity, "\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5904\u7406\u7167\u7247", 1).show();
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(activity, activity.getResources().getString(2131495608), 1).show();
                e.printStackTrace();
            }
        } else if (message.what == 4096) {
            // The last two arguments make the dialog indeterminate and not cancelable, so it stays
            // until 4097 dismisses it.
            activity.progressDialog = ProgressDialog.show(activity, null, "\u6b63\u5728\u4fdd\u5b58", true, false);
        } else if (message.what == 4097) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        } else if (message.what == 4101) {
            activity.progressDialog = ProgressDialog.show(activity, null, "\u8f7d\u5165\u4e2d", true, false);
        } else if (message.what == 4098) {
            // post queues the confirm step on this handler's thread instead of running it inside
            // handleMessage.
            post(new CropConfirmRunnable(this));
        } else if (message.what == 4099) {
            // the bitmap is decoded off the UI thread
            new Thread(new BitmapLoadRunnable(this)).start();
        } else if (message.what == 4100) {
            Toast.makeText(activity, message.arg1, 1).show();
        }
    }
}
