/*
 * Holds one record of string, numeric, flag and byte-array values behind plain getters and
 * setters, with no checks or logic of its own. Java serialization lets a whole record be written
 * out and read back. A new instance starts with reTP and cid at -1, both flags false, other
 * numbers at zero and references null. Only the uCon and exTMB accessors are synchronized; every
 * other field is read and written without locking.
 */
package com.tencent.feedback.eup;

import java.io.Serializable;

/**
 * EUP数据Bean
 */
public class EupDataBean implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    private String            exTP;
    private String            exMes;
    private String            pkN;
    private String            pkVN;
    private long              exTM;
    private String            exAdd;
    private String            exBAT;
    private String            exCU;
    private long              exFM;
    private long              exFS;
    private long              exSD;
    private String            exSta;
    private String            plat;
    private String            exCau;
    /**
     * Starts at -1 rather than Java's default 0, so a -1 read back matches the starting value
     * unless a caller stored -1 itself.
     */
    private int               reTP = -1;
    /**
     * Starts at -1, the same way as reTP.
     */
    private long              cid  = -1;
    /**
     * The setter stores, and the getter returns, the caller's own array reference, so later
     * changes to that array show through this bean.
     */
    private byte[]            exLD;
    private String            uCon;
    private String            exUS;
    private String            exTMB;
    private String            exSH;
    private String            exATS;
    private int               exCS;
    private String            thN;
    private boolean           isMe;
    private boolean           isNa;
    private String            exProc;
    /**
     * Plain int values; exTP is stored as a String, so these cannot be passed to setExTP directly.
     */
    public static final int   exTP_CR = 1;
    public static final int   exTP_CA = 2;

    /**
     * Sets both flags false explicitly; every other field keeps its initializer or the Java
     * default.
     */
    public EupDataBean() {
        isMe = false;
        isNa = false;
    }

    public String getExTP() {
        return exTP;
    }

    public void setExTP(String exTP) {
        this.exTP = exTP;
    }

    /**
     * The accessor name differs in case from the exMes field it reads and writes.
     */
    public String getExMES() {
        return exMes;
    }

    public void setExMES(String exMes) {
        this.exMes = exMes;
    }

    public String getThN() {
        return thN;
    }

    public void setThN(String thN) {
        this.thN = thN;
    }

    public String getPkN() {
        return pkN;
    }

    public void setPkN(String pkN) {
        this.pkN = pkN;
    }

    public String getPkVN() {
        return pkVN;
    }

    public void setPkVN(String pkVN) {
        this.pkVN = pkVN;
    }

    public String getExAdd() {
        return exAdd;
    }

    public void setExAdd(String exAdd) {
        this.exAdd = exAdd;
    }

    public long getExTM() {
        return exTM;
    }

    public void setExTM(long exTM) {
        this.exTM = exTM;
    }

    public String getExBAT() {
        return exBAT;
    }

    public void setExBAT(String exBAT) {
        this.exBAT = exBAT;
    }

    public String getExCU() {
        return exCU;
    }

    public void setExCU(String exCU) {
        this.exCU = exCU;
    }

    public long getExFM() {
        return exFM;
    }

    public void setExFM(long exFM) {
        this.exFM = exFM;
    }

    public long getExFS() {
        return exFS;
    }

    public void setExFS(long exFS) {
        this.exFS = exFS;
    }

    public long getExSD() {
        return exSD;
    }

    public void setExSD(long exSD) {
        this.exSD = exSD;
    }

    public String getExSta() {
        return exSta;
    }

    public void setExSta(String exSta) {
        this.exSta = exSta;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    /**
     * Reads the exCau field; these accessor names drop the ex prefix.
     */
    public String getCau() {
        return exCau;
    }

    public void setCau(String exCau) {
        this.exCau = exCau;
    }

    public int getReTP() {
        return reTP;
    }

    public void setReTP(int reTP) {
        this.reTP = reTP;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public byte[] getExLD() {
        return exLD;
    }

    public void setExLD(byte[] exLD) {
        this.exLD = exLD;
    }

    /**
     * Synchronized on this bean, as setCon is, so a value set on one thread is visible to another
     * thread that reads it through getCon.
     */
    public synchronized String getCon() {
        return uCon;
    }

    public synchronized void setCon(String ucon) {
        this.uCon = ucon;
    }

    public String getExUS() {
        return exUS;
    }

    public void setExUS(String exUS) {
        this.exUS = exUS;
    }

    public String getExSH() {
        return exSH;
    }

    public void setExSH(String exSH) {
        this.exSH = exSH;
    }

    public String getExATS() {
        return exATS;
    }

    public void setExATS(String exATS) {
        this.exATS = exATS;
    }

    public int getExCS() {
        return exCS;
    }

    public void setExCS(int exCS) {
        this.exCS = exCS;
    }

    /**
     * Uses the same object lock as getCon and setCon, so a thread inside a uCon accessor blocks
     * threads calling the exTMB accessors too.
     */
    public synchronized String getTMB() {
        return exTMB;
    }

    public synchronized void setTMB(String exTMB) {
        this.exTMB = exTMB;
    }

    /**
     * The boolean fields use is-style getters with setMe and setNa setters, following the
     * JavaBeans naming for boolean properties.
     */
    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean isMe) {
        this.isMe = isMe;
    }

    public boolean isNa() {
        return isNa;
    }

    public void setNa(boolean isNa) {
        this.isNa = isNa;
    }

    /**
     * Unsynchronized like most accessors here, so cross-thread use needs outside locking.
     */
    public String getExProc() {
        return exProc;
    }

    public void setExProc(String exProc) {
        this.exProc = exProc;
    }
}
