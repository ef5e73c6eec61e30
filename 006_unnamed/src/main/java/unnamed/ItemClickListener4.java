package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.widget.AdapterView;

/**
 * A tap on any gallery item closes the preview (as back does). Position and id are not used.
 */
public class ItemClickListener4 implements AdapterView.OnItemClickListener {
    final ImagePreviewActivity activity;

    public ItemClickListener4(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        this.activity.exitPreview();
    }

}
