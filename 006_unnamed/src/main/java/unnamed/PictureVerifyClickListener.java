/*
 * Drives the picture check for the uin stored in pendingUin. The refresh text asks the helper for
 * a new picture, and the submit button sends the typed code as bytes so the helper can verify it
 * and issue a ticket.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.SwitchAccountActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class PictureVerifyClickListener implements View.OnClickListener {
    final SwitchAccountActivity activity;

    public PictureVerifyClickListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_picture:
                // Exceptions are only printed, so a failed request changes nothing on screen and
                // shows no message.
                try {
                    SwitchAccountActivity.msfLoginHelper.RefreshPictureData(this.activity.pendingUin, new WUserSigInfo());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.picture_submit_button:
                try {
                    SwitchAccountActivity.msfLoginHelper.CheckPictureAndGetSt(this.activity.pendingUin,
                            this.activity.pictureInput.getText().toString().getBytes(), new WUserSigInfo());
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
