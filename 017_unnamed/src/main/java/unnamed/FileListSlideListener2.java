/*
 * Reacts to a list row being swiped open or closed on the file manager screen. Opening records the
 * row's entity as the slid item and its session as selected, attaches the activity's delete
 * listener to the row's button, shows the delete area, and then refreshes. Closing clears the slid
 * item and refreshes.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class FileListSlideListener2 implements SlideDetectListView.OnSlideListener {
    final FMActivity activity;

    public FileListSlideListener2(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onSlideOpened(SlideDetectListView listView, View view, int position) {
        // While FMDataCache reports isFromAio, swiping is undone: the selected id is reset to -1,
        // the slide is reset, and the row is unpressed before returning.
        if (FMDataCache.isFromAio()) {
            FMActivity.getAdapter(this.activity).setSelectedId(-1L);
            FMActivity.getSlideLayout(this.activity).resetSlide();
            view.setPressed(false);
            return;
        }
        View view2 = view.findViewById(R.id.layoutbtndelete);
        FileManagerEntity listItemEntity = (FileManagerEntity) FMActivity.getAdapter(this.activity).getItem(position);
        FMActivity.getAdapter(this.activity).setSlidItem(listItemEntity);
        // The ActionSheetClickListener3 delete path reads the selected session id that is set
        // here.
        FMActivity.setSelectedSessionId(this.activity, listItemEntity.nSessionId);
        if (view2 != null) {
            ((Button) view2.findViewById(R.id.btndelete)).setOnClickListener(this.activity.deleteClickListener);
            ((ShaderAnimLayout) view2).show();
            // The slide layout is given the delete area's width, taken from its layout params.
            FMActivity.getSlideLayout(this.activity).setDeleteAreaWidth(view2.getLayoutParams().width);
        }
        FMActivity.updateView(this.activity);
    }

    public void onSlideReset(SlideDetectListView listView, View view, int position) {
        view.findViewById(R.id.layoutbtndelete);
        // Closing only clears the slid item; the selected session id stays as it was.
        FMActivity.getAdapter(this.activity).setSlidItem(null);
        FMActivity.updateView(this.activity);
    }
}
