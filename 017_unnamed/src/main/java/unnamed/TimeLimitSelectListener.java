package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.widget.ActionSheet;

public class TimeLimitSelectListener implements ActionSheet.OnButtonClickListener {
    final NewPhotoPreview preview;
    final ActionSheet sheet;

    public TimeLimitSelectListener(NewPhotoPreview preview, ActionSheet sheet) {
        this.preview = preview;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View v, int actionSheetItemIndex) {
        // The item index is used directly as the timeLimit index, so the sheet items must follow
        // timeLimit's order. SecretFileEncryptTask reads this same index.
        preview.timeLimitIndex = actionSheetItemIndex;
        TextView tv = (TextView) preview.contentView.findViewById(2131297593);
        tv.setText(NewPhotoPreview.timeLimit[preview.timeLimitIndex] + preview.getString(2131495385));
        sheet.dismiss();
    }
}
