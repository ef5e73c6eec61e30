/*
 * Holds one line of text with a time that is clamped to at least 0, and orders items by that time.
 */
package com.tencent.av.blessing;

public class StarSendBlessingsLrcItem implements Comparable {
    private int time;
    private String text;

    @Override
    public int compareTo(Object another) {
        return compareByTime((StarSendBlessingsLrcItem) another);
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        if (time < 0) {
            this.time = 0;
        } else {
            this.time = time;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public StarSendBlessingsLrcItem() {

    }

    public StarSendBlessingsLrcItem(int time, String text) {
        if (time < 0) {
            this.time = 0;
        } else {
            this.time = time;
        }
        this.text = text;
    }

    /**
     * Both times are at least 0, since the setter and the constructor clamp them and the default
     * is 0, so the subtraction cannot overflow. A negative result sorts this item first.
     */
    public int compareByTime(StarSendBlessingsLrcItem anotherSendBlessingsLrcItem) {
        return time - anotherSendBlessingsLrcItem.time;
    }
}
