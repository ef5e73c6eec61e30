/*
 * Gives child views the frame activity's title bar views, left and right buttons, subtitle, logo
 * and app interface through the phone-context interface. Each getter reads the activity's field
 * when called, so it sees any later reassignment and returns null while the field is unset.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.phone.BaseActivityView;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;

public class PhoneFrameContext implements BaseActivityView.IPhoneContext {

    final PhoneFrameActivity activity;

    public PhoneFrameContext(PhoneFrameActivity phoneFrameActivity) {
        this.activity = phoneFrameActivity;
    }

    public View getTopView() {
        return this.activity.topView;
    }

    public View getBottomView() {
        return this.activity.bottomView;
    }

    public ImageView getLogoView() {
        return this.activity.logoView;
    }

    /**
     * The buttons and the app interface are read from the activity's fields.
     */
    public TextView getLeftButton() {
        return this.activity.leftButton;
    }

    public TextView getSubtitleView() {
        return this.activity.subtitleView;
    }

    public TextView getRightButton() {
        return this.activity.rightButton;
    }

    @Override
    public QQAppInterface getAppInterface() {
        return this.activity.app;
    }
}
