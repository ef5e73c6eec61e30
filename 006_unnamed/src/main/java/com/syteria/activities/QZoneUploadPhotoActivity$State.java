/*
 * Abstract strategy that the upload activity asks for titles, labels and which controls it allows,
 * and to which it hands uploads and album picking. Subclasses override the permissive defaults and
 * must supply the default album name, upload and album-list opening.
 */
package com.syteria.activities;

import com.syteria.R;
import com.syteria.business.datamodel.LbsData;
import com.syteria.util.image.ImageInfo;

import java.util.List;

public abstract class QZoneUploadPhotoActivity$State {
    /**
     * Set in the constructor; subclasses read and write the activity's album and group fields
     * through it.
     */
    public QZoneUploadPhotoActivity activity;

    public QZoneUploadPhotoActivity$State(QZoneUploadPhotoActivity activity) {
        this.activity = activity;
    }

    public void onInit() {
    }

    public boolean canSelectAlbum() {
        return true;
    }

    public boolean isQualityEditable() {
        return true;
    }

    public void saveAlbumState() {
    }

    public void restoreAlbumState() {
    }

    public boolean showAlbumView() {
        return true;
    }

    public int getTitleResId() {
        return R.string.upload_photo_title_main;
    }

    public int getEmptyTextResId() {
        return R.string.addPhoto;
    }

    public abstract String getDefaultAlbumName();

    public int getAlbumLabelResId() {
        return R.string.picture_list;
    }

    /**
     * Whatever the activity passes after poiInfo in extra depends on the mode, so each subclass
     * must read it in the order startUpload writes it.
     */
    public abstract void upload(List<ImageInfo> images, String albumId,
                                String albumName, int quality, LbsData.QzonePoiInfo poiInfo,
                                Object... extra);

    public abstract void openAlbumList();

    public boolean canAddPhotos() {
        return true;
    }

    /**
     * Default true sends every back press through the activity's exit dialog path.
     */
    public boolean hasUnsavedChanges() {
        return true;
    }
}
