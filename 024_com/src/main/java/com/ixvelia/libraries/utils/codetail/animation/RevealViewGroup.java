package com.ixvelia.libraries.utils.codetail.animation;

/**
 * A ViewGroup that holds a {@link ViewRevealManager} for revealing its children.
 */
public interface RevealViewGroup {

    /**
     * Sets the manager that drives reveal animations of this group's children.
     */
    void setViewRevealManager(ViewRevealManager manager);

    ViewRevealManager getViewRevealManager();

}
