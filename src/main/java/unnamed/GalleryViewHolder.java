package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.image.URLImageView;

/** The views of one page of the file viewer's picture gallery (FileViewerGalleryAdapter). */
public class GalleryViewHolder {
	public URLImageView imageView;
	/** Shown when the picture is too large to preview and has no copy to show. */
	public TextView label;
	public ProgressBar progressBar;
}
