/*
 * Declares an Activity subclass that overrides nothing, so it behaves as a plain Activity.
 */
package com.jalnovik.module.pet.service;

import android.app.Activity;

public class PetLaunchSplashActivity extends Activity {
}
