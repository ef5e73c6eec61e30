/*
 * Contract for a button that exposes a text label through getLabel.
 */
package com.tencent.mobileqq.surfaceviewaction;

public  interface IImageButton
{
    String getLabel();
}
