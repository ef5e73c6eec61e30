package com.tencent.mobileqq.activity.aio.photo;

/**
 * The screens of the picture and video process that are made of fragments (the chat's camera): a
 * PeakActivity, whose base hosts support-library fragments.
 */
public class PeakFragmentActivity extends PeakActivity {
}
