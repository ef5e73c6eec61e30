/*
 * Closes the ShareActionSheet's builder when run. It expects the builder to exist already, for
 * example after ShareActionSheetShowTask has run.
 */
package unnamed;

import com.tencent.plugin.qappcenter.widget.ShareActionSheet;

public class ShareActionSheetDismissTask implements Runnable
{
    public ShareActionSheetDismissTask(ShareActionSheet sheet)
    {
        this.sheet= sheet;
    }

    final ShareActionSheet sheet;

    public void run()
    {
        sheet.builder.dismiss();
    }
}
