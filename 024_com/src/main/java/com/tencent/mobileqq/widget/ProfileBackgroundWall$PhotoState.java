/*
 * Per-photo flag, state and two hex strings bound to one ProfileBackgroundWall, with a bracketed
 * key-value text rendering.
 */
package com.tencent.mobileqq.widget;

public class ProfileBackgroundWall$PhotoState {
    public int flag;
    public String hexString;
    public int state;
    public String fileHex;
    /**
     * Final and set only by the constructor, so each instance stays tied to the wall it was
     * created with.
     */
    final ProfileBackgroundWall wall;

    public ProfileBackgroundWall$PhotoState(ProfileBackgroundWall wall) {
        this.wall = wall;
    }

    @Override
    public String toString() {
        // Null hex strings print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("flag = ").append(flag);
        sb.append(", state = ").append(state);
        sb.append(", photoDownloadState = ").append(state);
        sb.append(", fileHex ").append(fileHex);
        sb.append(", hexString = ").append(hexString);
        sb.append("]");
        return sb.toString();
    }
}
