/*
 * Builds the on-screen text editor for the outer editing view, once, when run. Unless a text
 * layout is already attached, it inflates one and stores it on the outer object. It anchors that
 * layout to the bottom of a container, with a margin that is larger on tablets, and fills the text
 * field with a space-prefixed display text. It then focuses the field, stores it on the outer
 * object and reports an exposure event.
 */
package dov.com.tencent.biz.qqstory.takevideo;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.common.app.BaseApplicationImpl;

import dov.com.qq.im.capture.text.DynamicTextConfigManager;

import unnamed.DensityUtils;
import unnamed.DeviceUtil;
import dov.com.tencent.biz.qqstory.takevideo.EditVideoDTextFace;
import unnamed.ReportHelper;
import unnamed.TextTouchListener;

public class EditVideoDTextFace$1 implements Runnable {
    /**
     * Outer instance whose text layout, edit text and wording this task reads and sets.
     */
    public final EditVideoDTextFace this$0;
    /**
     * Only its screenHeight is read, and only on tablets.
     */
    final DynamicTextConfigManager val$configManager;


    @Override
    public void run() {
        // Guard so that a repeated run adds no second layout.
        if (this$0.isTextViewAdded()) {
            return;
        } else {
            // Must be stored first, because the lookups below fetch the layout back through
            // getTextLayout.
            EditVideoDTextFace.setTextLayout(this$0, LayoutInflater.from(this$0.getContext()).inflate(2131561415, null));
            RelativeLayout relativelayout = (RelativeLayout)this$0.findViewById(2131363820);
            EditText edittext = (EditText)EditVideoDTextFace.getTextLayout(this$0).findViewById(2131365553);
            View view = EditVideoDTextFace.getTextLayout(this$0).findViewById(2131369470);
            // For display text "Hi" the field holds " Hi", and selection 0 puts the cursor before
            // the space.
            edittext.setText((new StringBuilder()).append(" ").append(EditVideoDTextFace.getDisplayText(this$0)).toString());
            edittext.setSelection(0);
            edittext.setOnTouchListener(new TextTouchListener(this));
            // -2 is WRAP_CONTENT and rule 12 is ALIGN_PARENT_BOTTOM.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams.addRule(12);
            Resources resources = BaseApplicationImpl.getContext().getResources();
            int i = DensityUtils.dpToPx(200F, resources);
            if (DeviceUtil.isTablet()) {
                int j = val$configManager.screenHeight - DensityUtils.dpToPx(48F, resources);
                int k;
                // A value at most 0 or above 300 falls back to 66dp.
                if (j <= 0 || j > 300) {
                    k = DensityUtils.dpToPx(66F, resources);
                } else {
                    k = j;
                }
                // On tablets the margin grows by screen height minus 48dp, or by 66dp when that is
                // out of range; with a 2000px screen at density 2 this gives 400 + 132 = 532px.
                i += k;
            }
            layoutparams.bottomMargin = i;
            layoutparams.leftMargin = DensityUtils.dpToPx(12F, resources);
            int l = resources.getDisplayMetrics().widthPixels;
            // On a 1080px-wide screen at density 3 this is 1080 - 2 * 36 = 1008px.
            view.getLayoutParams().width = l - layoutparams.leftMargin * 2;
            relativelayout.addView(EditVideoDTextFace.getTextLayout(this$0), layoutparams);
            edittext.setFocusable(true);
            edittext.setFocusableInTouchMode(true);
            edittext.requestFocus();
            // Selection is set again after focus is requested on the attached field.
            edittext.setSelection(0);
            EditVideoDTextFace.setEditText(this$0, edittext);
            ReportHelper.report("video_edit_text", "exp_textWording", 0, 0, new String[] {
                this$0.wording, "", "", ""
            });
            return;
        }
    }

    /**
     * Captures the outer instance and config manager used by run.
     */
    public EditVideoDTextFace$1(EditVideoDTextFace editVideoDTextFace, DynamicTextConfigManager dynamictextconfigmanager) {

        this$0 = editVideoDTextFace;
        val$configManager = dynamictextconfigmanager;
       
    }
}
