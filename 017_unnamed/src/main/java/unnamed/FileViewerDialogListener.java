package unnamed;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

public class FileViewerDialogListener
    implements FMDialogUtil.FMDialogInterface
{
    final FileViewerActivity activity;

    public FileViewerDialogListener(FileViewerActivity paramFileViewerActivity)
    {
        this.activity = paramFileViewerActivity;
    }

    /**
     * Only confirming receives the file (and redraws the viewer's bottom bar); the negative
     * button leaves everything unchanged.
     */
    @Override
    public void onPositive()
    {
        this.activity.receiveFile();
        this.activity.updateBottomView();
    }

    @Override
    public void onNegative()
    {
    }
}
