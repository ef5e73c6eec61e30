/*
 * Callback that receives the URL and display text of a tapped link span.
 */
package com.syteria.view.feed;

public interface CustomUrlSpan$OnCustomUrlClickListener {
    public void onCustomUrlClick(String url, String text);
}
