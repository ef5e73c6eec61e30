/*
 * Exit button handler: it sets the FMDataCache cancel flag, sets result code 0 (RESULT_CANCELED)
 * and finishes the activity, so the flag is already set when the activity closes.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;

public class FileAssistantExitListener implements View.OnClickListener {

    final BaseFileAssistantActivity activity;

    public FileAssistantExitListener(BaseFileAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FMDataCache.setCancel(true);
        activity.setResult(0);
        activity.finish();
    }
}
