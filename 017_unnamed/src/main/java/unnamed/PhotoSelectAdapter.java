/*
 * Supplies a grid of photo cells for a list of ImageInfo entries. Each cell's AsyncMarkImageView
 * gets a SpecifiedSizeProcessor and a square clip size, both built from one dimension resource
 * read at construction. The cell then shows a default image and starts an async load from the
 * entry's path when there is one. The entry is kept as the cell's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.activities.QZoneSelectPhotosActivity;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.util.image.ImageInfo;
import com.syteria.widget.AsyncMarkImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
    private List<ImageInfo> images;
    private LayoutInflater inflater;
    private int clipSize;
    private int imageSize;
    final QZoneSelectPhotosActivity activity;

    /**
     * A null list is replaced by an empty one, so getCount returns 0; the inflater and the pixel
     * size both come from the context returned by _access$800.
     */
    public PhotoSelectAdapter(QZoneSelectPhotosActivity activity, List images) {
        super();
        this.activity = activity;
        if (images != null)
            this.images = images;
        else
            this.images = new ArrayList();
        this.inflater = LayoutInflater.from(QZoneSelectPhotosActivity._access$800(this.activity));
        this.imageSize = QZoneSelectPhotosActivity._access$800(this.activity).getResources().getDimensionPixelSize(2131427507);
        // clipSize equals imageSize, so the processor receives the same value for both its
        // arguments.
        this.clipSize = this.imageSize;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.images.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null)
            paramView = this.inflater.inflate(2130903559, null);
        SpecifiedSizeProcessor localSpecifiedSizeProcessor = new SpecifiedSizeProcessor(this.imageSize, this.clipSize);
        AsyncMarkImageView localAsyncMarkImageView = (AsyncMarkImageView) paramView.findViewById(2131298120);
        localAsyncMarkImageView.setAsyncImageProcessor(localSpecifiedSizeProcessor);
        localAsyncMarkImageView.setAdjustViewBounds(false);
        localAsyncMarkImageView.setAsyncClipSize(this.imageSize, this.imageSize);
        localAsyncMarkImageView.setDefaultImage(2130839792);
        ImageInfo imageObj = (ImageInfo) getItem(paramInt);
        // A null entry or a null path starts no async load, and a null entry is still stored as
        // the tag.
        if ((imageObj != null) && (imageObj.getPath() != null))
            localAsyncMarkImageView.setAsyncImage(imageObj.getPath());
        paramView.setTag(imageObj);
        return paramView;
    }
}
