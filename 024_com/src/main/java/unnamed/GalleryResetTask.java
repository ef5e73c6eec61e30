/*
 * Runnable that lifts the gallery's selection-change suppression and then calls selectionChanged,
 * clearing the flag first so the call sees it cleared.
 */
package unnamed;

import com.tencent.widget.Gallery;

public class GalleryResetTask implements Runnable
{
    final Gallery gallery;
    public GalleryResetTask(Gallery gallery)
    {
        this.gallery = gallery;
    }

    public void run()
    {
        this.gallery.suppressSelectionChanged = false;
        this.gallery.selectionChanged();
    }
}
