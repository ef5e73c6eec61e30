package com.tencent.qqreadinjoy.channel;

/**
 * A local channel entry; city and district names are never null.
 */
public class LocalChannel
{

    public int id;
    public int kind;
    public String name;
    public int parentId;
    public String parentName;
    public String cityName;
    public String districtName;

    public LocalChannel()
    {
        cityName = "";
        districtName = "";
    }

    public LocalChannel(int i, String s, int j)
    {
        cityName = "";
        districtName = "";
        id = i;
        name = s;
        kind = j;
    }

    /**
     * Null is stored as an empty string so callers need no null checks.
     */
    public void setCityName(String s)
    {
        String s1 = s;
        if (s == null)
        {
            s1 = "";
        }
        cityName = s1;
    }

    public void setDistrictName(String s)
    {
        String s1 = s;
        if (s == null)
        {
            s1 = "";
        }
        districtName = s1;
    }
}
