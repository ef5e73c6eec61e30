/*
 * Pairs one sent string with its received string in a Serializable bean; LogInfo holds lists of
 * these.
 */
package com.melretra.qq.util;

import java.io.Serializable;

public class ApduInfo implements Serializable {
    private String send;

    private String receice;

    public String getReceice() {
        return receice;
    }

    public String getSend() {
        return send;
    }

    public void setReceice(String receice) {
        this.receice = receice;
    }

    public void setSend(String send) {
        this.send = send;
    }
}
