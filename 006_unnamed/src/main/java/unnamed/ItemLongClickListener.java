/*
 * Opens an action sheet for a long-pressed gallery image and wires its buttons to
 * ActionSheetClickListener2. Nothing opens unless the item view is non-null and its drawable has
 * status 1. The listener's ImageInfo decides whether the extra button is added.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.AdapterView;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ImagePreviewActivity activity;
    final ImageInfo info;

    public ItemLongClickListener(ImagePreviewActivity activity, ImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        if (view == null) {
            return false;
        }

        // Assumes the item view is an ImageView holding a URLDrawable; any other type would throw
        // a ClassCastException.
        ImageView imageView = (ImageView) view;
        URLDrawable curDrawable = (URLDrawable) imageView.getDrawable();

        if (curDrawable.getStatus() != 1) {
            return false;
        }

        final ActionSheet menuDialog = (ActionSheet) ActionSheetHelper.createDialog(this.activity, null);

        // These resource ids must match the ones that ActionSheetClickListener2 compares labels
        // against.
        menuDialog.addButton(2131495696, 1);

        menuDialog.addButton(2131495697, 1);

        menuDialog.addButton(2131495700, 1);

        // Only an ImageInfo of type 1 gets this button.
        if (this.info.type == 1) {
            menuDialog.addButton(2131495707, 1);
        }

        menuDialog.addButton(2131495699, 1);

        menuDialog.addButton(2131495698, 1);

        menuDialog.addCancelButton(2131493841);

        final URLDrawable copyOfDrawable = curDrawable;

        menuDialog.setOnButtonClickListener(new ActionSheetClickListener2(this, copyOfDrawable, menuDialog));

        menuDialog.show();

        return true;
    }

}
