/*
 * Captures a position, text and text view so the float menu can be shown later, for example when
 * posted to run on a handler or view. run only forwards the stored values to the layout's
 * showFloatMenu.
 */
package unnamed;

import com.syteria.component.widget.CopyableTextView.CopyableTextView;
import com.syteria.component.widget.CopyableTextView.FloatMenuRelativeLayout;

public class FloatMenuShowTask
    implements Runnable
{

    final FloatMenuRelativeLayout layout;
    final float pointX;
    final float pointY;
    final String text;
    final CopyableTextView textView;

    public FloatMenuShowTask(FloatMenuRelativeLayout floatmenurelativelayout, float f, float f1, String s, CopyableTextView copyabletextview)
    {
        layout = floatmenurelativelayout;
        pointX = f;
        pointY = f1;
        text = s;
        textView = copyabletextview;
    }

    @Override
    public void run()
    {
        layout.showFloatMenu(pointX, pointY, text, textView);
    }
}
