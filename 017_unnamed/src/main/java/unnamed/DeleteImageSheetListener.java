package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.NewPhotoPreview;
import com.tencent.widget.ActionSheet;

public class DeleteImageSheetListener implements ActionSheet.OnButtonClickListener {
    final NewPhotoPreview preview;
    final ActionSheet sheet;

    public DeleteImageSheetListener(NewPhotoPreview preview, ActionSheet sheet) {
        this.preview = preview;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View v, int actionSheetItemIndex) {
        // Only index 0 acts; any other index just falls through to the dismiss.
        switch (actionSheetItemIndex) {
            case 0:
                preview.getIntent().removeExtra("imageInfos");
                preview.refreshImages();
                break;
            default:
                break;
        }
        sheet.dismiss();
    }
}
