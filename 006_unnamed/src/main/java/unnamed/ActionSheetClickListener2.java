/*
 * Handles a tap on the long-press action sheet that ItemLongClickListener builds for the previewed
 * image. The tapped button's label is compared with each menu string resource, and the matching
 * branch calls the ImagePreviewActivity action for the captured drawable and the listener's
 * ImageInfo. The sheet is dismissed afterwards whatever was tapped.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.widget.ActionSheet;

class ActionSheetClickListener2 implements ActionSheet.OnButtonClickListener {
    /**
     * Supplies the activity and the ImageInfo that each action works on.
     */
    final ItemLongClickListener listener;
    final URLDrawable drawable;
    final ActionSheet sheet;

    ActionSheetClickListener2(ItemLongClickListener listener, URLDrawable drawable, ActionSheet menuDialog) {
        this.listener = listener;
        this.drawable = drawable;
        this.sheet = menuDialog;
    }

    @Override
    public void OnClick(View view, int which) {

        Button button;
        // A null or non-Button view performs no action but still falls through to the dismissal.
        if (view == null) {
        } else if (view instanceof Button) {
            button = (Button) view;
            String text = button.getText().toString();

            // An empty label matches no resource string, so only the dismissal runs.
            if (TextUtils.isEmpty(text)) {
            } else {
                // Matching is by displayed text, so these resource ids must stay the same as those
                // passed to addButton in ItemLongClickListener. The send action also needs a
                // non-null sendTarget on the ImageInfo.
                if (text.equals(this.listener.activity.getResources().getString(2131495696))) {
                    if (this.listener.info.sendTarget != null) {
                        this.listener.activity.sendImage(this.drawable, this.listener.info);
                    }
                }

                if (text.equals(this.listener.activity.getResources().getString(2131495697))) {
                    ImagePreviewActivity.addCustomEmotionFromDownLoad(this.listener.activity, this.drawable,
                            this.listener.info, null, 0);
                }

                if (text.equals(this.listener.activity.getResources().getString(2131495700))) {
                    this.listener.activity.forwardImage(this.drawable);
                }

                if (text.equals(this.listener.activity.getResources().getString(2131495707))) {
                    ImagePreviewActivity._access$300(this.listener.activity, this.drawable, this.listener.info);
                }

                if (text.equals(this.listener.activity.getResources().getString(2131495699))) {
                    this.listener.activity.saveImage(this.drawable);
                }

                if (text.equals(this.listener.activity.getResources().getString(2131495698))) {
                    this.listener.activity.recognizeQrCode(this.drawable, this.listener.info.uin);
                }
            }
        }

        // Reached on every path, including null views and unmatched labels, so the sheet never
        // stays open after a tap.
        this.sheet.dismiss();
    }

}
