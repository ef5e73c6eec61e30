/*
 * Plain mutable holder for a tips prompt: a validity flag, return code, type, title and body
 * wording, two button labels, VIP type and month count, and a URL, all public, plus a toString for
 * logging.
 */
package com.cyrevel.model;

public class TipsInfo{

    public boolean valid;
    public int retCode;
    /**
     * Starts at -1 rather than 0 until a type is assigned.
     */
    public int type = -1;
    public String titleWording;
    public String wording;
    public String rightBtnWording;
    public String leftBtnWording;
    public String vipType;
    public int vipMonth;
    public String url;

    @Override
    public String toString() {
        return "TipsInfo{" +
                "valid=" + valid +
                ", ret=" + retCode +
                ", type=" + type +
                ", titleWording='" + titleWording + '\'' +
                ", wording='" + wording + '\'' +
                ", rightBtnWording='" + rightBtnWording + '\'' +
                ", leftBtnWording='" + leftBtnWording + '\'' +
                ", vipType='" + vipType + '\'' +
                ", vipMonth=" + vipMonth +
                ", url='" + url + '\'' +
                '}';
    }
}
