/*
 * Base holder with no fields, extended by the blank and loading holders.
 */
package com.tencent.qqreadinjoy.common;

public class ReadInJoyBaseAdapter$ViewHolder
{

    public ReadInJoyBaseAdapter$ViewHolder()
    {
    }
}
