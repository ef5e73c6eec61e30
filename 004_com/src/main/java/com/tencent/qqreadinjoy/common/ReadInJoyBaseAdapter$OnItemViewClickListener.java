/*
 * Callback contract that receives a View and an int argument.
 */
package com.tencent.qqreadinjoy.common;

import android.view.View;

public abstract interface ReadInJoyBaseAdapter$OnItemViewClickListener
{

    public abstract void onItemViewClick(View view, int i);
}
