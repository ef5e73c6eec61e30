/*
 * Holds the "refer" string extra taken from an Intent, which can be read repeatedly or taken once.
 */
package com.syteria.util.bag;

import android.content.Intent;
import android.text.TextUtils;

public class ReferBag {

    private String refer;

    /**
     * Returns null when the intent is null or the extra is missing or empty, so callers must check
     * for null.
     */
    public static ReferBag create( Intent intent ) {
        ReferBag bag = null;
        if ( null != intent ) {
            String refer = intent.getStringExtra( "refer" );
            if ( !TextUtils.isEmpty( refer ) ) {
                bag = new ReferBag();
                bag.refer = refer;
            }
        }
        return bag;
    }

    /**
     * Clears the stored value, so later calls to this method or to getRefer return null.
     */
    public String consumeRefer() {
        String refer = this.refer;
        this.refer = null;
        return refer;
    }

    public String getRefer() {
        return refer;
    }

}
