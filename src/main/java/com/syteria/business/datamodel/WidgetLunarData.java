package com.syteria.business.datamodel;

/** The day in the lunar calendar that the cover's lunar widget and its detail show. */
public class WidgetLunarData {
    public String animal;
    public String lunarMonth;
    public String lunarDay;
    public String lunarEx;
    /** The solar date and its weekday. */
    public String solar;
    public String week;
    /** What the day suits and what it should avoid. */
    public String yiEx;
    public String jiEx;
    public String chong;
    public String sha;
    public String cheng;
    public String zhengchong;
    public String taishen;
    public int updateTime;
}
