/*
 * Holds one image's metadata, thumbnail details and a selection flag, and treats two records as
 * equal when both their image id and bucket id match.
 */
package com.tencent.huanji.media.image;

public class ImageInfo 
{

    public String imageId;
    public String path;
    public long size;
    public String displayName;
    public long dateModified;
    public long dateTaken;
    public String bucketId;
    public int mediaWidth = -1;
    public int mediaHeight = -1;
    public String thumbnailPath;
    public int thumbWidth;
    public int thumbHeight;
    public boolean checked;
    
    @Override
    public boolean equals(Object o)
    {
        if(o != null && o instanceof ImageInfo)
        {
            ImageInfo item = (ImageInfo) o;
            // This object's imageId and bucketId must be non-null, or this throws
            // NullPointerException; null fields on the other object just yield false.
            if(imageId.equals(item.imageId) && bucketId.equals(item.bucketId))
            {
                return true;
            }
        }
        return false;
    }
}
