/*
 * File manager observer built with a file assistant activity; its only override passes
 * onFileOperationFailed unchanged to FMObserver, so failures are handled exactly as in the base
 * class.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;

public class FileAssistantObserver extends FMObserver {

    final BaseFileAssistantActivity activity;

    public FileAssistantObserver(BaseFileAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFileOperationFailed(String uin, String name, Integer status, String errorDesc, boolean requestType) {
        super.onFileOperationFailed(uin, name, status, errorDesc, requestType);

    }
}
