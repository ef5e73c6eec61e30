/*
 * Click handler that dismisses its menu sheet, then calls the sheet's dismiss listener if one is
 * set; no notification is sent when none is set.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.MenuSheet;

public class MenuSheetDismissListener implements android.view.View.OnClickListener
{
    final MenuSheet menuSheet;

    public MenuSheetDismissListener(MenuSheet menuSheet)
    {
        this.menuSheet = menuSheet;
    }

    @Override
    public void onClick(View view)
    {
        menuSheet.dismiss();
        if (MenuSheet.getDismissListener(menuSheet) != null)
        {
            MenuSheet.getDismissListener(menuSheet).onDismiss();
        }
    }
}
