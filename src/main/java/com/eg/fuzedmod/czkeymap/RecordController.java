package com.eg.fuzedmod.czkeymap;

import android.app.Activity;

/**
 * Holds the key mapper's recording state: the fullscreen screen resumed last and the profile
 * that is active, if any. One instance per process.
 */
public class RecordController {

    private static final RecordController INSTANCE = new RecordController();

    /** The key mapper's fullscreen screen resumed most recently. */
    public Activity activity;

    private ControlProfile activeProfile;

    private RecordController() {
    }

    public static RecordController getInstance() {
        return INSTANCE;
    }

    /** Null while no profile is active; the screen then dispatches its events normally. */
    public ControlProfile getActiveProfile() {
        return activeProfile;
    }
}
