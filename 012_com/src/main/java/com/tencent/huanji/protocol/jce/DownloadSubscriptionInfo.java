/*
 * Maps a download subscription prompt (title, body text, button label, an action link and an
 * auto-install flag) to and from a JCE binary stream under tags 0 to 4. Writing skips null fields,
 * and reading treats every tag as optional, so either side can leave any field out.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DownloadSubscriptionInfo extends JceStruct {
    /**
     * Static template handed to the stream's read call for tag 3 so it knows which struct type to
     * decode; all instances share this one object.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    public ActionUrl actionUrl;
    public int autoInstall;
    public String buttonContent = "";
    public String content = "";
    public String title = "";

    public DownloadSubscriptionInfo() {
    }

    public DownloadSubscriptionInfo(String title, String content, String buttonContent, ActionUrl actionUrl, int autoInstall) {
        this.title = title;
        this.content = content;
        this.buttonContent = buttonContent;
        this.actionUrl = actionUrl;
        this.autoInstall = autoInstall;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String titleValue = this.title;
        // Null fields are skipped instead of written, so a reader finds that tag absent.
        if (titleValue != null) {
            jceOutputStream.write(titleValue, 0);
        }
        String contentValue = this.content;
        if (contentValue != null) {
            jceOutputStream.write(contentValue, 1);
        }
        String buttonContentValue = this.buttonContent;
        if (buttonContentValue != null) {
            jceOutputStream.write(buttonContentValue, 2);
        }
        ActionUrl actionUrlValue = this.actionUrl;
        if (actionUrlValue != null) {
            jceOutputStream.write(actionUrlValue, 3);
        }
        // The int flag has no null state and is written every time.
        jceOutputStream.write(this.autoInstall, 4);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.content = jceInputStream.readString(1, false);
        this.buttonContent = jceInputStream.readString(2, false);
        // The cast holds because the template passed in is an ActionUrl.
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 3, false);
        // If tag 4 is missing, autoInstall keeps its current value, given here as the default.
        this.autoInstall = jceInputStream.read(this.autoInstall, 4, false);
    }
}
