package com.syteria.business.datamodel;

/** The day's horoscope that the cover's constellation widget and its detail show. */
public class WidgetConstellationData {
    /** The sign, 0 to 11. */
    public int id;
    public String name;
    /** The sign's dates. */
    public String interval;
    public String tip;
    public String good;
    public String bad;
    public String desc;
    public String luckyColor;
    public String luckyNumber;
    /** Star levels of each part of the day. */
    public int loveLevel;
    public int workLevel;
    public int moneyLevel;
    public int healthLevel;
    public int generalLevel;
    public int iUpdateTime;
}
