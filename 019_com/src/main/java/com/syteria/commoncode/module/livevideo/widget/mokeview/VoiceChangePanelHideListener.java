/*
 * Hides the held panel on any click; the panel field must be assigned first.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.view.View;

class VoiceChangePanelHideListener implements View.OnClickListener {

    VoiceChangePanel panel;

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
