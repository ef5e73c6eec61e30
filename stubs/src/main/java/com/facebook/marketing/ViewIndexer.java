/*
 * Stand-in for the Facebook marketing SDK's view indexer (an analytics service, not rebuilt): it
 * would hold the screen it indexes.
 */
package com.facebook.marketing;

import android.app.Activity;

public class ViewIndexer {

    private Activity activity;
}
