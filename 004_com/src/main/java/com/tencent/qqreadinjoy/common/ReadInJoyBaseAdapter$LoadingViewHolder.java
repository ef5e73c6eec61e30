/*
 * Subclass of the base view holder that adds no fields or behavior.
 */
package com.tencent.qqreadinjoy.common;

public class ReadInJoyBaseAdapter$LoadingViewHolder extends ReadInJoyBaseAdapter$ViewHolder
{

    public ReadInJoyBaseAdapter$LoadingViewHolder()
    {
        super();
    }
}
