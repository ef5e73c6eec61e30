/*
 * Plain holder for a video row's views: the duration, selected and title texts, the thumbnail
 * image, the overlay and selection-mark views, and the owning SPVideoAdapter. Unlike the music
 * holder, it extends no base holder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.huanji.adapter.SPVideoAdapter;
import com.tencent.huanji.component.txscrollview.TXImageView;

public class SPVideoViewHolder {
    public TextView durationText;
    public TextView selectedText;
    public TextView titleText;
    public TXImageView thumbImage;
    public View overlayView;
    public View selectedMarkView;
    final SPVideoAdapter adapter;
    private SPVideoViewHolder(SPVideoAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The listener argument is ignored. It only gives callers a public route to the private
     * constructor.
     */
    public SPVideoViewHolder(SPVideoAdapter adapter, SPVideoSelectionListener tag) {
        this(adapter);
    }
}
