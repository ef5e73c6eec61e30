package com.syteria.business.datamodel;

/**
 * One photo of a troop (qun) album as the album screen lists it: an uploaded photo with its
 * picture item, or a local photo still being uploaded, which has only its file path.
 */
public class QunPhotoCacheData {
    public PictureItem pictureItem;
    public String photoId = "";
    public String location = "";
    public String description = "";
    public String origLikeKey = "";
    public String curLikeKey = "";
    /** Upload time in seconds. */
    public long uploadTime;
    public String localPath;
    /** Position in the album list. */
    public int index;
    /** True for the first photo of a day, whose row shows the date. */
    public boolean showTime;

    /** A photo not uploaded yet: it has a local file and no uploaded picture. */
    public boolean isLocal() {
        return localPath != null && pictureItem == null;
    }
}
