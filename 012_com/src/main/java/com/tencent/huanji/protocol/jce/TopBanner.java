/*
 * Describes one banner entry and serializes it to a JCE stream under tags 0 to 9, in field order:
 * id, name, end time, two image URLs, type, target id, channel id, a nested ActionUrl and
 * ignoreLimit. Unlike the optional structs nearby, readFrom passes true for every tag, marking all
 * ten as required. A stream from any writer must therefore supply every field.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TopBanner  extends JceStruct  {
    /**
     * Shared prototype that tells read to decode tag 8 as an ActionUrl struct; one instance serves
     * every TopBanner.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    
    public int id;
    
    public String name = "";
    
    public long endTime;
    
    public String imgUrl = "";
    
    public String bgImgUrl = "";
    
    public int bannerType;
    
    public long targetId;
    
    public String channelId = "";
    
    public ActionUrl actionUrl;
    public int ignoreLimit;
    
    public TopBanner() {
    }
    
    public TopBanner(int id, String name, long endTime, String imgUrl, String bgImgUrl, int bannerType, long targetId, String channelId, ActionUrl actionUrl, int ignoreLimit) {
        this.id = id;
        this.name = name;
        this.endTime = endTime;
        this.imgUrl = imgUrl;
        this.bgImgUrl = bgImgUrl;
        this.bannerType = bannerType;
        this.targetId = targetId;
        this.channelId = channelId;
        this.actionUrl = actionUrl;
        this.ignoreLimit = ignoreLimit;
    }
    
        
    /** 
       Write the instance to the stream
    */	
    public void writeTo(JceOutputStream _os) {
        // Every field is written unconditionally in tag order, matching the required reads in
        // readFrom.
        _os.write(id, 0);
        _os.write(name, 1);
        _os.write(endTime, 2);
        _os.write(imgUrl, 3);
        _os.write(bgImgUrl, 4);
        _os.write(bannerType, 5);
        _os.write(targetId, 6);
        _os.write(channelId, 7);
        _os.write(actionUrl, 8);
        _os.write(ignoreLimit, 9);
    }

    /** 
       Read from the stream
    */
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(id, 0, true);
        this.name = _is.readString(1, true);
        this.endTime = _is.read(endTime, 2, true);
        this.imgUrl = _is.readString(3, true);
        this.bgImgUrl = _is.readString(4, true);
        this.bannerType = _is.read(bannerType, 5, true);
        this.targetId = _is.read(targetId, 6, true);
        this.channelId = _is.readString(7, true);
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 8, true);
        this.ignoreLimit = _is.read(ignoreLimit, 9, true);
    }

}
