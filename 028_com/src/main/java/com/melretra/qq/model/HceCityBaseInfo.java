/*
 * Carries one reply envelope: a transaction code, a response code and a description as strings,
 * with the city payload kept as an org.json JSONObject, all set and read through unchecked
 * accessors.
 */
package com.melretra.qq.model;

import org.json.JSONObject;

public class HceCityBaseInfo {
    /**
     * Kept as a raw JSONObject, so callers pull city values out of it themselves; the getter
     * returns this same object, not a copy.
     */
    private JSONObject city;
    private String responsecode;
    private String responsedesc;
    private String txncode;

    public JSONObject getCity() {
        return city;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public String getTxncode() {
        return txncode;
    }

    public void setCity(JSONObject city) {
        this.city = city;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    @Override
    public String toString() {
        // The city object is printed through JSONObject's own toString, so it appears as JSON text
        // without quotes around it.
        return "HceCityBaseInfo{" +
                "city=" + city +
                ", txncode='" + txncode + '\'' +
                ", responsecode='" + responsecode + '\'' +
                ", responsedesc='" + responsedesc + '\'' +
                '}';
    }
}
