/*
 * Mutable channel record whose two spell fields never start null: both constructors set them to
 * empty strings, and the setters turn a null argument into an empty string.
 */
package com.tencent.qqreadinjoy.channel;

public class LocalChannel
{

    public int id;
    public int hotFlag;
    public String name;
    public int inUse;
    public String code;
    public String spell;
    public String secondarySpell;

    public LocalChannel()
    {
        spell = "";
        secondarySpell = "";
    }

    /**
     * Sets only id, name and hotFlag; code stays null and inUse stays 0 until assigned directly.
     */
    public LocalChannel(int i, String s, int j)
    {
        spell = "";
        secondarySpell = "";
        id = i;
        name = s;
        hotFlag = j;
    }

    public void setSpell(String s)
    {
        String s1 = s;
        if (s == null)
        {
            s1 = "";
        }
        spell = s1;
    }

    public void setSecondarySpell(String s)
    {
        String s1 = s;
        if (s == null)
        {
            s1 = "";
        }
        secondarySpell = s1;
    }
}
