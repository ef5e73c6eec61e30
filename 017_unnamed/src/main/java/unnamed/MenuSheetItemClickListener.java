/*
 * Reacts to a click on a menu sheet item. The clicked view's id is the key into the sheet's
 * item-view map. In single-choice mode it shows the selection marker on the clicked item, hides it
 * on the previously selected one, and records the new id. It then passes the click to the sheet's
 * item listener, if one is set.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.tencent.widget.MenuSheet;

public class MenuSheetItemClickListener implements android.view.View.OnClickListener
{
    final MenuSheet menuSheet;

    public MenuSheetItemClickListener(MenuSheet menuSheet)
    {
        this.menuSheet = menuSheet;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (MenuSheet.isSingleChoice(menuSheet))
        {
            // pair.first is the item's view and pair.second a flag; only items flagged 1 can
            // become selected, and re-clicking the current selection changes nothing.
            Pair pair = (Pair) MenuSheet.getItemViews(menuSheet).get(id);
            if (((Integer)pair.second).intValue() == 1 && id != MenuSheet.getSelectedId(menuSheet))
            {
                ((ImageView)((View)pair.first).findViewById(0x7f0900a5)).setVisibility(View.VISIBLE);
                // A selected id of -1 means nothing was selected yet, so there is no old marker to
                // hide.
                if (MenuSheet.getSelectedId(menuSheet) != -1)
                {
                    ((ImageView)((View)((Pair)MenuSheet.getItemViews(menuSheet).get(MenuSheet.getSelectedId(menuSheet))).first).findViewById(0x7f0900a5)).setVisibility(View.INVISIBLE);
                }
                // The id is stored only after the old marker is hidden, because hiding it reads
                // the previous id.
                MenuSheet.setSelectedId(menuSheet, id);
            }
        }
        // The listener is told about every click, including non-selectable items and the already
        // selected one.
        if (MenuSheet.getItemClickListener(menuSheet) != null)
        {
            MenuSheet.getItemClickListener(menuSheet).onItemClick(view, id);
        }
    }
}
