/*
 * Encodes extra app detail fields as a JCE struct with tags 0 to 4: a gift icon, an action URL, a
 * show type and two share texts. Every field is optional when read.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppDetailEx extends JceStruct
{
    /**
     * Template the reader uses to know that tag 1 holds an ActionUrl struct.
     */
    static ActionUrl cache_giftUrl = new ActionUrl();
    public String giftIcon = "";
    public ActionUrl giftUrl;
    public int showType = 0;
    public String shareLocalContent = "";
    public String shareReachContent = "";

    public AppDetailEx()
    {
    }

    public AppDetailEx(String giftIcon, ActionUrl giftUrl, int showType, String shareLocalContent, String shareReachContent)
    {
        this.giftIcon = giftIcon;
        this.giftUrl = giftUrl;
        this.showType = showType;
        this.shareLocalContent = shareLocalContent;
        this.shareReachContent = shareReachContent;
    }

    public void readFrom(JceInputStream inputStream)
    {
        this.giftIcon = inputStream.readString(0, false);
        this.giftUrl = ((ActionUrl)inputStream.read(cache_giftUrl, 1, false));
        // Passing the current showType as the default keeps 0 when tag 2 is absent.
        this.showType = inputStream.read(this.showType, 2, false);
        this.shareLocalContent = inputStream.readString(3, false);
        this.shareReachContent = inputStream.readString(4, false);
    }

    /**
     * Null strings and a null giftUrl are skipped, so their tags are left out of the output.
     * showType is always written.
     */
    public void writeTo(JceOutputStream outputStream)
    {
        if (this.giftIcon != null)
            outputStream.write(this.giftIcon, 0);
        if (this.giftUrl != null)
            outputStream.write(this.giftUrl, 1);
        outputStream.write(this.showType, 2);
        if (this.shareLocalContent != null)
            outputStream.write(this.shareLocalContent, 3);
        if (this.shareReachContent != null)
            outputStream.write(this.shareReachContent, 4);
    }
}
