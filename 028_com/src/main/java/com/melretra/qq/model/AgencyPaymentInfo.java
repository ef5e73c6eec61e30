/*
 * Holds one city's payment-agency entry as five strings: a cloud card value, city code and name,
 * contract status and a logo URL. Each is read and written through a plain getter and setter with
 * no checks, so any field stays null until it is set.
 */
package com.melretra.qq.model;

public class AgencyPaymentInfo {
    private String cloudcard;
    private String citycode;
    private String contractStatus;
    private String logourl;
    private String cityname;

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCloudcard() {
        return cloudcard;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCloudcard(String cloudcard) {
        this.cloudcard = cloudcard;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    @Override
    public String toString() {
        // Builds a debug string from four fields only; logourl is not printed, and a null field
        // shows as the text null inside quotes.
        return "AgencyPaymentInfo{" +
                "cloudcard='" + cloudcard + '\'' +
                ", citycode='" + citycode + '\'' +
                ", contractStatus='" + contractStatus + '\'' +
                ", cityname='" + cityname + '\'' +
                '}';
    }
}
