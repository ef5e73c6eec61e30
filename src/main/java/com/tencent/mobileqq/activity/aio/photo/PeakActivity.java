package com.tencent.mobileqq.activity.aio.photo;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The screens of the picture and video process (photo picking, the gallery, recording): screens
 * of the main app's kind, with the app runtime and its life cycle.
 */
public class PeakActivity extends BaseActivity {
}
