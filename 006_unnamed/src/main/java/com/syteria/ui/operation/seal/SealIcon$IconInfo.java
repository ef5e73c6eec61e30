/*
 * Holds the display state for one seal icon: its image URL, its size in pixels and four flags.
 * SealIconAdapter fills one per item, and SealIcon.setSignInfo reads the locked, signed and URL
 * fields. It is a plain mutable bean with no checks, so every field starts at false, 0 or null.
 */
package com.syteria.ui.operation.seal;

public class SealIcon$IconInfo
{
    /**
     * May stay null when the seal has no picture; SealIcon passes it to the async loader as it is.
     */
    private String imageUrl;
    private boolean locked;
    private boolean newBadge;
    private boolean signed;
    private boolean vipOnly;
    /**
     * The adapter sets this from its computed item width, not from the picture itself.
     */
    private int height;
    private int width;

    public boolean getVipOnly()
    {
        return this.vipOnly;
    }

    public void setVipOnly(boolean vipOnly) {
        this.vipOnly = vipOnly;
    }

    public boolean getNewBadge() {
        return this.newBadge;
    }

    public void setNewBadge(boolean newBadge) {
        this.newBadge = newBadge;
    }

    public boolean getSigned() {
        return this.signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean getLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
