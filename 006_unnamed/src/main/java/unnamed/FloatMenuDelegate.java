/*
 * Relays the selectable text view's requests to show or hide the float menu to the layout. It adds
 * the current textView, so the layout knows which view the menu belongs to.
 */
package unnamed;

import com.syteria.component.widget.CopyableTextView.CopyableTextView;
import com.syteria.component.widget.CopyableTextView.FloatMenuRelativeLayout;
import com.syteria.component.widget.CopyableTextView.component.SelectableTextView;

public class FloatMenuDelegate
    implements SelectableTextView.MenuDelegate
{

    final FloatMenuRelativeLayout layout;
    /**
     * Public and not set by the constructor. Callers assign it before the menu is shown; otherwise
     * the layout receives null.
     */
    public CopyableTextView textView;

    public FloatMenuDelegate(FloatMenuRelativeLayout floatmenurelativelayout)
    {
        layout = floatmenurelativelayout;
    }

    @Override
    public void showFloatMenu(float f, float f1, String s)
    {
        layout.showFloatMenu(f, f1, s, textView);
    }

    @Override
    public void hideFloatMenu()
    {
        layout.hideFloatMenu(textView);
    }
}
