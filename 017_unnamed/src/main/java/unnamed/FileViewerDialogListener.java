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
     * Only confirming calls _access$1000 on the viewer; the negative button leaves everything
     * unchanged.
     */
    @Override
    public void onPositiveClick()
    {
        FileViewerActivity._access$1000(this.activity);
    }

    @Override
    public void onNegativeClick()
    {
    }
}
