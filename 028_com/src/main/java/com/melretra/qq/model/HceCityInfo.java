/*
 * Holds one city's display and status data as thirteen string fields, set and read through plain
 * accessors with no checks or conversion. Every flag-like field is text rather than a boolean, so
 * callers compare strings and must handle null for any field that was never set. The three
 * identifier fields id, city_id and cityCode are independent; nothing here keeps them consistent.
 */
package com.melretra.qq.model;

public class HceCityInfo {
    /**
     * Separate from city_id and cityCode; a setter changes only its own field.
     */
    private String id;
    private String city_id;
    private String cityCode;
    private String cityName;
    private String logo;
    private String card_img;
    /**
     * Free text; whether it is markup is not decided here, only is_html carries a value for that.
     */
    private String text;
    /**
     * A String, not a boolean, so a test has to compare text; this class enforces no set of
     * allowed values.
     */
    private String is_html;
    private String tag;
    /**
     * Stored as one string; this class does no splitting or parsing of it.
     */
    private String white_list;
    /**
     * Like is_html, a text flag with no range enforced here; null means it was never set.
     */
    private String is_closed;
    private String cloudCardState;
    /**
     * Text as well; this class does no check that only one city is marked as the default.
     */
    private String defaultCity;

    public String getCard_img() {
        return card_img;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCloudCardState() {
        return cloudCardState;
    }

    public String getDefaultCity() {
        return defaultCity;
    }

    public String getId() {
        return id;
    }

    public String getIs_closed() {
        return is_closed;
    }

    public String getIs_html() {
        return is_html;
    }

    public String getLogo() {
        return logo;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getWhite_list() {
        return white_list;
    }

    public void setCard_img(String card_img) {
        this.card_img = card_img;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCloudCardState(String cloudCardState) {
        this.cloudCardState = cloudCardState;
    }

    public void setDefaultCity(String defaultCity) {
        this.defaultCity = defaultCity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_closed(String is_closed) {
        this.is_closed = is_closed;
    }

    public void setIs_html(String is_html) {
        this.is_html = is_html;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWhite_list(String white_list) {
        this.white_list = white_list;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order, each inside quotes, so an unset field
        // appears as 'null'.
        return "HceCityInfo{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", logo='" + logo + '\'' +
                ", card_img='" + card_img + '\'' +
                ", text='" + text + '\'' +
                ", is_html='" + is_html + '\'' +
                ", tag='" + tag + '\'' +
                ", white_list='" + white_list + '\'' +
                ", is_closed='" + is_closed + '\'' +
                ", cloudCardState='" + cloudCardState + '\'' +
                ", defaultCity='" + defaultCity + '\'' +
                '}';
    }
}
