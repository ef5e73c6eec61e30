/*
 * Describes a user task configuration and serializes it to a JCE stream under tags 0 to 10, in
 * field order: isOpen, type, title, description, leftDay, leftTime, an ActionUrl, a PicInfo image,
 * start and end times, and showDay. writeTo emits every field in tag order, and readFrom requires
 * all eleven. Both methods must stay in step whenever a field is added or renumbered.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserTaskCfg  extends JceStruct  {
    /**
     * Prototype that tells read to decode tag 6 as an ActionUrl; it is shared by every instance.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    
    /**
     * Plays the same role for tag 7, which is decoded as a PicInfo even though the field is named
     * imageUrl.
     */
    static PicInfo cache_imageUrl = new PicInfo();
    
    public int isOpen;
    
    public int type;
    
    public String title = "";
    
    public String desc = "";
    
    public int leftDay;
    
    public int leftTime;
    
    public ActionUrl actionUrl;
    public PicInfo imageUrl;
    public long startTime;
    
    public long endTime;
    
    public int showDay;
    
    public UserTaskCfg() {
    }
    
    public UserTaskCfg(int isOpen, int type, String title, String desc, int leftDay, int leftTime, ActionUrl actionUrl, PicInfo imageUrl, long startTime, long endTime , int showDay) {
        this.isOpen = isOpen;
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.leftDay = leftDay;
        this.leftTime = leftTime;
        this.actionUrl = actionUrl;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showDay = showDay;
    }
    
        
    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        _os.write(isOpen, 0);
        _os.write(type, 1);
        _os.write(title, 2);
        _os.write(desc, 3);
        _os.write(leftDay, 4);
        _os.write(leftTime, 5);
        _os.write(actionUrl, 6);
        _os.write(imageUrl, 7);
        _os.write(startTime, 8);
        _os.write(endTime, 9);
        _os.write(showDay, 10);
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        this.isOpen = _is.read(isOpen, 0, true);
        this.type = _is.read(type, 1, true);
        this.title = _is.readString(2, true);
        this.desc = _is.readString(3, true);
        this.leftDay = _is.read(leftDay, 4, true);
        this.leftTime = _is.read(leftTime, 5, true);
        // The nested structs are read through the static prototypes, whose types decide what read
        // decodes.
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 6, true);
        this.imageUrl = (PicInfo) _is.read(cache_imageUrl, 7, true);
        this.startTime = _is.read(startTime, 8, true);
        this.endTime = _is.read(endTime, 9, true);
        this.showDay = _is.read(showDay, 10, true);
    }

}
