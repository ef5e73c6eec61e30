/*
 * An empty Activity subclass with only inherited Activity behavior.
 */
package com.jalnovik.module.pet.camera.ui;

import android.app.Activity;

public class QzonePetEditInputActivity extends Activity{

}
