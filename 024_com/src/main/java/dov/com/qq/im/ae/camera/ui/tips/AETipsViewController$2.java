/*
 * Runnable that calls AETipsViewController.hideTips on the controller instance captured when the
 * task was created.
 */
package dov.com.qq.im.ae.camera.ui.tips;

import unnamed.AETipsViewController;

public class AETipsViewController$2 implements Runnable {

    final AETipsViewController controller;

    public AETipsViewController$2(AETipsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AETipsViewController.hideTips(controller);
    }
}
