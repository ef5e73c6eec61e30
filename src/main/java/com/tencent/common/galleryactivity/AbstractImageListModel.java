package com.tencent.common.galleryactivity;

/** The images that the gallery and the image list share, and which one is selected. */
public abstract class AbstractImageListModel {
    protected int selectedIndex;

    public abstract int getCount();

    public abstract Object getImage(int position);

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    public Object getSelectedImage() {
        return selectedIndex >= 0 && selectedIndex < getCount() ? getImage(selectedIndex) : null;
    }

    public Object getCurrentImage() {
        return getSelectedImage();
    }
}
