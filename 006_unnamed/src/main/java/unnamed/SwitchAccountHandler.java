/*
 * Applies login results for the switch-account activity according to the message code. Codes 1 and
 * 2 show toasts, and code 3 builds and shows the picture verification view. Codes 4 and 5 replace
 * its picture, with 4 also clearing the input. Code 6 removes the view, then either checks binding
 * or shows an error. Every message first dismisses the progress dialog.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.open.agent.SwitchAccountActivity;

public class SwitchAccountHandler extends Handler {
    final SwitchAccountActivity activity;

    public SwitchAccountHandler(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Runs for every message, including unknown codes that fall to default.
        this.activity.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                this.activity.sOpenSdkAppInterface.showToast(this.activity, "网络异常，请稍后重试");
                return;
            case 2:
                // Shows the helper's error text, which the sender stored under OTHER_ERROR.
                this.activity.sOpenSdkAppInterface.showToast(this.activity, data.getString("OTHER_ERROR"));
                return;
            case 3:
                // show the picture verification view
                this.activity.pictureView = View.inflate(this.activity, R.layout.open_picture_key, null);
                // LayoutParams(-1, -1) means MATCH_PARENT in both directions, so the view covers
                // the whole content area.
                this.activity.addContentView(this.activity.pictureView,
                        new RelativeLayout.LayoutParams(-1, -1));
                this.activity.pictureImage = (ImageView) this.activity.pictureView.findViewById(R.id.picture_image);
                this.activity.pictureInput = (EditText) this.activity.pictureView.findViewById(R.id.picture_input);
                this.activity.pictureSubmitButton = (Button) this.activity.pictureView.findViewById(R.id.picture_submit_button);
                // The refresh text and the submit button share pictureClickListener, which tells
                // them apart by view id.
                this.activity.pictureSubmitButton.setOnClickListener(this.activity.pictureClickListener);
                this.activity.refreshPictureText = (TextView) this.activity.pictureView.findViewById(R.id.refresh_picture);
                // setFlags replaces the paint's flags with only Paint.UNDERLINE_TEXT_FLAG (8), so
                // the refresh text is underlined and any other flags are cleared.
                this.activity.refreshPictureText.getPaint().setFlags(8);
                this.activity.refreshPictureText.setOnClickListener(this.activity.pictureClickListener);
                this.activity.refreshPictureText.setOnTouchListener(this.activity.buttonTouchListener);
                byte[] bitmaps = data.getByteArray("pictureData");
                this.activity.pictureImage.setImageBitmap(BitmapFactory.decodeByteArray(bitmaps, 0, bitmaps.length));
                return;
            // Cases 4 and 5 need case 3 to have run first, since pictureImage and pictureInput are
            // created there.
            case 4:
                byte[] bb = data.getByteArray("setbitmap");
                this.activity.pictureImage.setImageBitmap(BitmapFactory.decodeByteArray(bb, 0, bb.length));
                this.activity.sOpenSdkAppInterface.showToast(this.activity, "验证码有误，请尝试重新输入。");
                this.activity.pictureInput.setText("");
                return;
            case 5:
                byte[] bArray = data.getByteArray("setbitmap");
                this.activity.pictureImage.setImageBitmap(BitmapFactory.decodeByteArray(bArray, 0, bArray.length));
                return;
            case 6:
                int errorCode = data.getInt("resultcode");
                String errorMsg = data.getString("lasterror");
                String uin = data.getString("userAccount");
                String skey = data.getString("sKey");
                ((ViewGroup) this.activity.pictureView.getParent()).removeView(this.activity.pictureView);
                // Success hands the uin and sKey to checkIsBindExist, the same call a direct
                // password login makes.
                if (errorCode == 0) {
                    this.activity.checkIsBindExist(uin, skey);
                    return;
                } else if (errorCode == -1000) {
                    this.activity.sOpenSdkAppInterface.showToast(this.activity, "网络异常，请稍后重试");
                    return;
                } else {
                    this.activity.sOpenSdkAppInterface.showToast(this.activity, errorMsg);
                    return;
                }
            default:
                return;
        }
    }
}
