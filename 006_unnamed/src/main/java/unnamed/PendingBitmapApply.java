/*
 * Runnable that re-applies the view's current drawable through setImageDrawable, so the view runs
 * its drawable-setting path again.
 */
package unnamed;

import com.syteria.preview.view.MultiTransformImageView;

public class PendingBitmapApply implements Runnable {
    final MultiTransformImageView view;

    public PendingBitmapApply(MultiTransformImageView view)
    {
        this.view = view;
    }

    public void run()
    {
        this.view.setImageDrawable(this.view.getDrawable());
    }
}
