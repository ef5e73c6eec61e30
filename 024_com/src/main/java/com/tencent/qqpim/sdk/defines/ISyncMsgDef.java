/*
 * Defines the int message numbers reported to callers of asynchronous sync. They mark the begin,
 * progress and end of whole syncs, single syncs, data clearing, scanning, thumbnails,
 * rearrangement and the contact upload and download steps.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * 同步消息号定义，主要给异步方式调用使用
 * 
 */
public interface ISyncMsgDef {
    final public int ESTATE_SYNC_MAP_SHARE_CHECK_BEGIN = 8193;
    
    final public int ESTATE_SYNC_MAP_SHARE_CHECK_END = 8194;
    
    final public int ESTATE_SYNC_PROGRESS_CHANGED = 8195;
    
    final public int ESTATE_SYNC_DATASYNC_ALL_BEGIN = 8196;
    
    final public int ESTATE_SYNC_SINGLE_BEGIN = 8197;
    
    final public int ESTATE_SYNC_CLEAR_DATA_BEGIN = 8198;
    
    final public int ESTATE_SYNC_CLEAR_DATA_CHANGE = 8199;
    
    final public int ESTATE_SYNC_CLEAR_DATA_END = 8200;
    
    final public int ESTATE_SYNC_SCAN_BEGIN = 8201;
    
    /**
     * The values jump from 8201 to 8208 here, so the numbers are not consecutive.
     */
    final public int ESTATE_SYNC_SCAN_FINISHED = 8208;
    
    final public int ESTATE_SYNC_THUMBNAIL_BEGIN = 8209;
    
    final public int ESTATE_SYNC_THUMBNAIL_PROGRESS_CHANGED = 8210;
    
    final public int ESTATE_SYNC_THUMBNAIL_FINISHED = 8211;
    
    final public int ESTATE_SYNC_SINGLE_FINISHED = 8212;
    
    final public int ESTATE_SYNC_DATA_REARRANGEMENT_BEGIN = 8213;
    
    final public int ESTATE_SYNC_DATA_REARRANGEMENT_FINISHED = 8214;
    
    final public int ESTATE_SYNC_DATASYNC_ALL_FINISHED = 8215;
    
    final public int ESTATE_SYNC_DATASYNC_UPLOAD_CONTACT_BASEDATA = 8217;
    
    /**
     * Upload photo is 8225 while download base data is 8224, so the values do not follow
     * declaration order.
     */
    final public int ESTATE_SYNC_DATASYNC_UPLOAD_CONTACT_PHOTO = 8225;
    
    final public int ESTATE_SYNC_DATASYNC_DOWNLOAD_CONTACT_BASEDATA = 8224;
    
    final public int ESTATE_SYNC_DATASYNC_DOWNLOAD_CONTACT_PHOTO = 8226;
    
    /**
     * This has the lowest value even though it is declared near the end.
     */
    final public int ESTATE_SYNC_ALL_BEGIN = 8192;
    
    final public int ESTATE_SYNC_ALL_FINISHED = 8216;
}
