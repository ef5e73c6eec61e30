/*
 * Callback contract for reacting to a click on an Android view.
 */
package unnamed;

import android.view.View;

public interface ClickCallback
{
    public void onClick(View v);
}
