/*
 * Callback for cover clicks, receiving a view.
 */
package com.syteria.ui.cover;

import android.view.View;

public interface QZoneCoverListMoreAdapter$OnCoverItemClickListener {
    void onCoverClick(View v);
}
