/*
 * Callback contract that receives a View and an int argument.
 */
package com.tencent.qqreadinjoy.common;

import android.view.View;

public abstract interface ReadInJoyBaseAdapter$OnItemClickListener
{

    public abstract void onItemClick(View view, int i);
}
