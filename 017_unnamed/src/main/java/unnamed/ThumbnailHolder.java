/*
 * Holds the views of one thumbnail cell; the constructor is private, so only this class can create
 * instances.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ThumbnailHolder {
    public ImageView thumbnail;
    public TextView captionView;
    public ProgressBar progressBar;
    
	private ThumbnailHolder(){}
}
