/*
 * Adapts a draggable grid of installed apps whose rows switch between a normal mode and an edit
 * mode. setEditMode changes the shared editMode flag, adds or strips the trailing add-app
 * placeholder, and rebinds every row. bindAppItem then reads the flag to start or stop a shake
 * animation and to show or hide each row's remove icon.
 */
package com.eg.fuzedmod.homepage.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.homepage.model.AddAppItem;
import com.eg.fuzedmod.homepage.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppAdapter extends BaseItemDraggableAdapter<AppInfo, BaseViewHolder> {

    private boolean editMode = false;


    public InstalledAppAdapter(@Nullable List<AppInfo> data) {
        super(R.layout.item_installed_app, data);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * A call with the current mode returns at once, so setEditMode(false) on a fresh adapter does
     * not add the placeholder.
     */
    public void setEditMode(boolean editing) {
        if (editMode == editing) {
            return;
        }
        editMode = editing;

        List<AppInfo> items = getData();
        // When leaving edit mode, one AddAppItem is appended at the end unless one is already
        // there. For example, [A, B] becomes [A, B, AddAppItem], while [A, AddAppItem] stays as it
        // is.
        if (!editMode) {
            boolean needAddAppItem = true;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i) instanceof AddAppItem) {
                    needAddAppItem = false;
                    break;
                }
            }
            if (needAddAppItem) {
                getData().add(new AddAppItem());
            }
        } else {
            // When entering edit mode, every AddAppItem is collected first and removed afterwards,
            // so the list is not changed while the loop walks it by index.
            List<AppInfo> removeItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof AddAppItem) {
                    removeItems.add(items.get(i));
                }
            }
            items.removeAll(removeItems);
        }

        // A full refresh is needed because every visible row must rebind to pick up the new shake
        // and remove-icon state.
        notifyDataSetChanged();
    }



    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param item    A fully initialized helper.
     * @param appInfo The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder item, AppInfo appInfo) {
        bindAppItem(item, (AppInfo) appInfo);
    }


    protected void bindAppItem(BaseViewHolder helper, AppInfo appInfo) {
        helper.setText(R.id.text_app_name, appInfo.appName);
        helper.setImageDrawable(R.id.image_icon, appInfo.icon);

        // The app area takes both taps and long presses, and the remove icon takes taps; all of
        // these go to the adapter's child listeners.
        helper.addOnClickListener(R.id.layout_app);
        helper.addOnLongClickListener(R.id.layout_app);
        helper.addOnClickListener(R.id.image_remove);

        // 动画
        if (editMode) {
            // Both branches set the animation and the icon explicitly, because a recycled row view
            // keeps the state of the item it showed before.
            setShakeAnimation(helper.getView(R.id.layout_root_app), true);
            helper.setVisible(R.id.image_remove, true);
        } else {
            setShakeAnimation(helper.getView(R.id.layout_root_app), false);
            helper.setVisible(R.id.image_remove, false);
        }
    }

    // RotateAnimation animation_time:85ms repeatCount="infinite" repeat_model reverse from -1.1 to 1.1
    private void setShakeAnimation(View view, boolean open) {
        // The pivot is half the view's current width and height in whole pixels, so a 180 by 200
        // view turns about (90, 100).
        if (open) {
            Animation shake = new RotateAnimation(-1.1f, 1.1f, view.getWidth() / 2, view.getHeight() / 2);
            shake.setDuration(85);
            shake.setRepeatCount(Animation.INFINITE);
            shake.setRepeatMode(Animation.REVERSE);
            shake.setInterpolator(new LinearInterpolator());
            view.startAnimation(shake);
        } else {
            view.clearAnimation();
        }
    }


}
