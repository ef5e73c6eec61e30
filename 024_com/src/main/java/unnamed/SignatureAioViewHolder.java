/*
 * Variant of the signature card with a hint line above it, using view type 2, its own fixed
 * background and background mode 3. Each construction sends one show report. Callers set hintText,
 * textColor and msgId before bindStatus, which copies them into the hint view and content text
 * after the base binding and then logs the status.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.vaswebviewplugin.VasWebviewUtil;

public class SignatureAioViewHolder extends SignViewHolder {
    TextView hintTextView;
    public String hintText;
    public int textColor;
    public long msgId;
    public int styleId;
    public String extraText;
    public int extraCount;
    public int extraFlags;

    public SignatureAioViewHolder(Context context, AppInterface appInterface, View shadowLayout, String signature) {
        super(context, appInterface, shadowLayout, signature);
        this.viewType = 2;
        this.backgroundResId = 2130845638;
        VasWebviewUtil.reportCommercialDrainage(appInterface.getCurrentAccountUin(), "signature_aio", "show", "", 0, 0, 0, "", "", "", "", "", "", "", 0, 0, 0, 0);
    }

    @Override
    protected void initViews() {
        // Set before super.initViews so the shadow layout receives 16dp side padding instead of
        // the 12dp the base constructor set.
        this.sidePadding = DensityUtils.dpToPx(16.0f, this.context.getResources());
        super.initViews();
        this.hintTextView = new TextView(this.context);
        // initViews runs inside the base constructor, so textColor is first set here; callers can
        // change it before later binds.
        this.textColor = this.context.getResources().getColor(2131166369);
        this.hintTextView.setTextColor(this.textColor);
        this.hintTextView.setTextSize(1, 12.0f);
        this.hintTextView.setGravity(17);
        int hintHeight = DensityUtils.dpToPx(36.0f, this.context.getResources());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, hintHeight);
        this.shadowLayout.addView(this.hintTextView, layoutParams);
        // Shifts the content down by the 36dp hint height plus 10dp, so the hint stays visible
        // above the card.
        this.shadowLayout.setYOffset(hintHeight + DensityUtils.dpToPx(10.0f, this.context.getResources()));
        // The minimum content height is 11% of the screen height, for example 220 pixels on a
        // 2000-pixel screen.
        this.shadowLayout.setMinContentHeight((int) (DipUtils.screenHeight * 0.11f));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.footerView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) this.contentText.getLayoutParams();
        marginLayoutParams2.bottomMargin = DensityUtils.dpToPx(12.0f, this.context.getResources());
        marginLayoutParams2.topMargin = DensityUtils.dpToPx(12.0f, this.context.getResources());
    }

    @Override
    public View bindStatus(RichStatus richStatus) {
        View bindStatus = super.bindStatus(richStatus);
        this.hintTextView.setText(this.hintText);
        this.hintTextView.setTextColor(this.textColor);
        this.contentText.mMsgId = this.msgId;
        logRichStatus();
        return bindStatus;
    }

    @Override
    protected boolean isTemplateEnabled() {
        return true;
    }

    @Override
    protected int getBackgroundMode() {
        // A value other than -1 turns off the default mode of the template background listener and
        // is also passed to the font listener.
        return 3;
    }
}
