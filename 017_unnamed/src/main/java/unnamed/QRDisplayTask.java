/*
 * Loads an avatar bitmap and builds a QR code off the UI thread for a QRDisplayActivity, then
 * shows either the code or an error on the UI thread. doInBackground writes its results into the
 * activity's headBitmap, qrParams and qrCode fields, and onPostExecute reads only the returned
 * flag.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tencent.extension.qrcode.activity.QRDisplayActivity;
import com.tencent.mobileqq.R;

public class QRDisplayTask extends AsyncTask<Void, Void, Boolean> {
	final QRDisplayActivity activity;
	public QRDisplayTask(QRDisplayActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	protected Boolean doInBackground(Void... params) {
      // An existing headBitmap is reused; types 1 and 2 fetch the face of targetId, type 2 falls
      // back to the default member face, and anything still null gets the discussion default
      // image.
      if (activity.headBitmap == null) {
        if (activity.qrType == 1)
          activity.headBitmap = activity.app.getFaceBitmap(activity.targetId, false);
        else if (activity.qrType == 2) {
        	activity.headBitmap = activity.app.getFaceBitmap(activity.targetId, false);
          if (activity.headBitmap == null)
            activity.headBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chat_member_face_default);
        }
        if (activity.headBitmap == null) {
          activity.headBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.forward_discussion_default_bg);
        }
      }
      // Each run replaces the parameters with a new Bundle, filled before createQrCode is called.
      activity.qrParams = new Bundle();
      activity.qrParams.putInt("nameClr", -16777216);
      activity.qrParams.putInt("tipsClr", -8947849);
      activity.qrParams.putInt("B", -16777216);
      activity.qrParams.putInt("W", 16777215);
      activity.qrParams.putInt("head", 1);
      activity.qrCode = activity.createQrCode(activity.targetId, activity.qrType, -1);
      // True only when createQrCode produced a non-null code.
      return activity.qrCode != null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      if (result.booleanValue())
    	  activity.showQrCode();
      else
    	  activity.showQrCodeError();
    }
  }
