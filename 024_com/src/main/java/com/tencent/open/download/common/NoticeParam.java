/*
 * Holds the title, body text, button labels, tip texts, two state markers and an Intent for a
 * notice, as a mutable bean whose fields are public and also reachable through final getters and
 * setters. String fields start empty rather than null, and status and flag start at zero.
 */
package com.tencent.open.download.common;

import android.content.Intent;

public class NoticeParam {
    public String title = "";
    public String content = "";
    public String confirmText = "";
    public String cancelText = "";
    public String tipDetail = "";
    public int status = 0;
    public String tip = "";
    public int flag = 0;
    public Intent intent;

    public NoticeParam() {
    }

    /**
     * Private, so only code inside this class can build a fully populated instance; its parameter
     * order puts tip before status and flag, unlike the field order.
     */
    private NoticeParam(String title, String content, String confirmText, String cancelText, String tip, int status, int flag, String tipDetail, Intent intent) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.tip = tip;
        this.status = status;
        this.flag = flag;
        this.tipDetail = tipDetail;
        this.intent = intent;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getConfirmText() {
        return this.confirmText;
    }

    public final void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public final String getCancelText() {
        return this.cancelText;
    }

    public final void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Only moves status to one; no method sets it back to zero, though the public field can still
     * be written directly.
     */
    public final void setStatusDone() {
        this.status = 1;
    }

    public final String getTipDetail() {
        return this.tipDetail;
    }

    public final void setTipDetail(String tipDetail) {
        this.tipDetail = tipDetail;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

    public final int getFlag() {
        return this.flag;
    }

    /**
     * Works like setStatusDone but for flag, and the two markers are set independently.
     */
    public final void setFlagDone() {
        this.flag = 1;
    }

    public final String getTip() {
        return this.tip;
    }

    /**
     * Private, so outside code can change tip only through the public field.
     */
    private void setTip(String tip) {
        this.tip = tip;
    }
}
