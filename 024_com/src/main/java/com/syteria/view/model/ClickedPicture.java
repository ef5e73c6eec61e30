/*
 * Describes a tapped picture: its address, its position within a total count and whether it is
 * selected. The fields are public and can be written directly, while the setters are private to
 * this class.
 */
package com.syteria.view.model;

public class ClickedPicture {
    public int position;
    public boolean selected;
    public int total;
    public String url;

    /**
     * Values are stored as given; nothing checks that position lies within total.
     */
    public ClickedPicture(int position, int total, String url, boolean selected) {
        this.position = position;
        this.total = total;
        this.url = url;
        this.selected = selected;
    }

    public final int getPosition() {
        return this.position;
    }

    private void setPosition(int position) {
        this.position = position;
    }

    public final int getTotal() {
        return this.total;
    }

    private void setTotal(int total) {
        this.total = total;
    }

    public final String getUrl() {
        return this.url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    private void setSelected(boolean selected) {
        this.selected = selected;
    }
}
