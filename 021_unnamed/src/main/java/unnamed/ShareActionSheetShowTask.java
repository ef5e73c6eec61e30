/*
 * Shows the ShareActionSheet's action sheet. On first use it builds the builder and caches it in
 * sheet.builder, so later runs reuse the same builder with its title, items and click listener.
 */
package unnamed;

import com.tencent.mobileqq.utils.ShareActionSheetBuilder;
import com.tencent.plugin.qappcenter.widget.ShareActionSheet;

public class ShareActionSheetShowTask implements Runnable
{
    public ShareActionSheetShowTask(ShareActionSheet sheet)
    {
        this.sheet= sheet;
    }
    final ShareActionSheet sheet;

    public void run()
    {
        if(sheet.builder == null)
        {
            sheet.builder= new ShareActionSheetBuilder(ShareActionSheet.getContext(sheet));
            sheet.builder.setActionSheetTitle(ShareActionSheet.getContext(sheet).getString(2131498502));
            sheet.builder.setActionSheetItems(sheet.getActionSheetItems());
            sheet.builder.setItemClickListener(sheet);
        }
        // Any exception from show is swallowed, so a failed display raises no error and the
        // builder stays cached.
        try
        {
            sheet.builder.show();
        }
        catch (Exception exception)
        {
            // ignored
        }
    }
}
