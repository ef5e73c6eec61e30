package com.syteria.business.datamodel;

import NS_MOBILE_QUN.Album;

/**
 * One album of a troop (qun) as the album screens list it, kept by the qun album service from the
 * server's album list.
 */
public class QunAlbumCacheData {
    public String albumId = "";
    public String albumName = "";
    public int photoCount;
    public String coverUrl = "";
    public int type;
    public int privacy;
    /** Creation time in seconds. */
    public long createTime;

    public static QunAlbumCacheData create(Album album) {
        QunAlbumCacheData data = new QunAlbumCacheData();
        data.albumId = album.albumid;
        data.albumName = album.name;
        data.photoCount = album.photocnt;
        data.coverUrl = album.coverurl;
        data.type = album.type;
        data.privacy = album.priv;
        data.createTime = album.createtime;
        return data;
    }
}
