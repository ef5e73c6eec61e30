/*
 * Restores a view's earlier background drawable when run; PermissionItemJumpListener posts it with
 * a delay to end the tap highlight. The listener reference is stored but never read.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

class RestoreBackgroundRunnable
    implements Runnable
{

    final PermissionItemJumpListener listener;
    final View view;
    final Drawable background;

    public void run()
    {
        view.setBackgroundDrawable(background);
    }

    RestoreBackgroundRunnable(PermissionItemJumpListener permissionitemjumplistener, View view, Drawable drawable)
    {
        listener = permissionitemjumplistener;
        this.view = view;
        background = drawable;
    }
}
