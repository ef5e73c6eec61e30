/*
 * Describes one chat message: an int type, a content string and a sent flag, plus one part object
 * each for file, image, text and video. The constructor builds all four parts up front with this
 * entity as their owner, so no part field is null after construction, and the parts share no state
 * with one another.
 */
package com.welveno.util;

/**
 * 聊天实体类
 */
public class DatalineMsgEntity {
    
    private int type;
    private String content;
    private boolean sent;
    private DatalineMsgEntity$FileEntity file;
    private DatalineMsgEntity$ImageEntity image;
    private DatalineMsgEntity$TextEntity text;
    private DatalineMsgEntity$VideoEntity video;
    private boolean pending;
    
    /**
     * pending is false after construction, and resetPending sets it back to false.
     */
    public DatalineMsgEntity() {
        file = new DatalineMsgEntity$FileEntity(this);
        image = new DatalineMsgEntity$ImageEntity(this);
        text = new DatalineMsgEntity$TextEntity(this);
        video = new DatalineMsgEntity$VideoEntity(this);
        pending = false;
    }
    
    private DatalineMsgEntity$FileEntity getFile() {
        return file;
    }
    
    private DatalineMsgEntity$ImageEntity getImage() {
        return image;
    }
    
    private DatalineMsgEntity$TextEntity getText() {
        return text;
    }
    
    private DatalineMsgEntity$VideoEntity getVideo() {
        return video;
    }
    
    private boolean getSent() {
        return sent;
    }
    
    private String getContent() {
        return content;
    }
    
    private int getType() {
        return type;
    }
    
    private void setSent(boolean sent) {
        this.sent = sent;
    }
    
    private void setType(int type) {
        this.type = type;
    }
    
    /**
     * Stores the content as given, null included, and returns true in every case.
     */
    private boolean setContent(String content) {
        this.content = content;
        return true;
    }
    
    private boolean getPending() {
        return pending;
    }
    
    private void resetPending() {
        pending = false;
    }
}
