/*
 * Sets a view's hardware or software layer type through View.setLayerType, which exists from API
 * level 11.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(11)
public class ViewLayerHelper
{

    ViewLayerHelper()
    {
    }

    public static void setLayerType(View view, int i)
    {
        // Passing null means no Paint is applied to the layer.
        view.setLayerType(i, null);
    }
}
