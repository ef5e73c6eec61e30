/*
 * Stand-in for the Google Play in-app review flow (the store's review service, not rebuilt). No
 * store answers here, so no review card is shown.
 */
package com.eg.fuzedmod.review;

import android.app.Activity;

public class ReviewHelper {

    public static void requestReview(Activity activity) {
    }
}
