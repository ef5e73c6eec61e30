/*
 * Shows local pictures in a viewer whose top action bar offers delete, select or neither, chosen
 * by the "type" value read in readArguments. The bar is inflated on the first updateContent call.
 * In type 2 every later update syncs the select toggle with the current photo's selected flag,
 * rewrites the title from selectedCount and shows the bottom bar only while selectedCount is above
 * zero. Delete and select clicks pass the current photo's key to the PictureManager sender, with a
 * LocalDeleteHandler or LocalSelectHandler that is given this viewer.
 */
package com.syteria.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;

import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.service.PictureManager;

import unnamed.LocalDeleteHandler;
import unnamed.LocalSelectHandler;

public class LocalPictureViewer extends BasePictureViewer implements View.OnClickListener {

    private View menuView;
    /**
     * Holds the "type" argument. 0 hides both buttons, 1 shows only delete and 2 shows only the
     * select toggle.
     */
    private int viewType;
    public View selectView;
    private TextView titleView;

    private View bottomBar;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // A missing "type" falls back to 0, so both action buttons are hidden.
        viewType = bundle.getInt("type", 0);
        this.toastShown = true;
    }

    protected void showEnterAnimation() {
        menuView = inflater.inflate(R.layout.qz_photo_viewer_actionbar, null);
        View btnDelete = menuView.findViewById(R.id.menu_delete);
        btnDelete.setOnClickListener(this);
        selectView = menuView.findViewById(R.id.select_tip);
        selectView.setOnClickListener(this);
        titleView = (TextView) menuView.findViewById(R.id.title);

        // Any value other than 0, 1 or 2 matches no case, so both buttons keep the visibility set
        // in the layout.
        switch (viewType) {
            case 0:
                btnDelete.setVisibility(View.GONE);
                selectView.setVisibility(View.GONE);
                break;
            case 1:
                btnDelete.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.GONE);
                break;
            case 2:
                btnDelete.setVisibility(View.GONE);
                selectView.setVisibility(View.VISIBLE);
                break;
        }
        this.addTopView(menuView);
    }

    /**
     * Does nothing when no photo exists at the position. The handler gets the requested state and
     * the photo so it can act on the reply.
     */
    private void setSelectFlag(int position, boolean blSelected) {
        PhotoInfo photo = getPhoto(position);
        if (photo != null) {
            PictureManager.getInstance().getSender().modifySelectFlagPhoto(new LocalSelectHandler(this, blSelected, photo),
                    photo.photoKey, blSelected);
        }
    }

    /**
     * The handler is given the position, not the photo, so the result can be tied back to a slot
     * in the list.
     */
    private void deletePhoto(int position) {
        PhotoInfo photo = getPhoto(position);
        if (photo != null) {
            PictureManager.getInstance().getSender().delPhoto(new LocalDeleteHandler(this, position), photo.photoKey);
        }
    }

    /**
     * Copies the photo's stored selected flag onto the toggle, so the next click in onClick
     * inverts the photo's real state and not a stale one.
     */
    private void scheduleIndicatorHide() {
        PhotoInfo photo = getPhoto(currentIndex);
        if (photo != null && selectView != null) {
            selectView.setSelected(photo.selected);
        }
    }

    private void showBottomBar() {
        if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomBar() {
        if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with selectedCount 3 the count title is formatted with 3, and with 0 the plain
     * select title is used. Afterwards the bottom bar is shown or hidden to match.
     */
    public final void registerExitReceiver() {
        if (selectedCount > 0) {
            setTitleText(String.format(getResources().getString(R.string.qz_selected_picture_count_title), selectedCount));
        } else {
            setTitleText(getResources().getString(R.string.qz_select_picture_count_title));
        }

        unregisterExitReceiver();
    }

    /**
     * Null, empty or whitespace-only text is ignored and the previous title stays in place.
     */
    private void setTitleText(String text) {
        if (text != null && !text.trim().equals("")) {
            if( titleView != null) {
                titleView.setText(text);
            }
        }
    }

    private void unregisterExitReceiver() {
        if (selectedCount > 0) {
            this.showBottomBar();
        }else{
            this.hideBottomBar();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.menu_delete: {
                deletePhoto(currentIndex);
                break;
            }
            case R.id.select_tip: {
                // The new state is the opposite of what the toggle shows now. The toggle itself is
                // not changed here; scheduleIndicatorHide sets it on the next updateContent in
                // type 2.
                boolean blOk = !selectView.isSelected();
                setSelectFlag(currentIndex, blOk);
                break;
            }
            case R.id.bp_cancel_btn: {
                finishWithResult();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void refreshUi() {
    }

    @Override
    protected void updateContent() {
        // The null check means the action bar is built and added only once, however often the
        // content updates.
        if (menuView == null) {
            showEnterAnimation();
        }
        if (viewType == 2) {
            scheduleIndicatorHide();
            this.registerExitReceiver();
        }
    }

    private void finishWithResult() {
        // Returns result code 1 together with the launching intent, so the caller gets back the
        // extras it sent.
        setResult(1, getIntent());
        finish();
    }
}
