/*
 * Mutable float x/y pair; computeAbsolutePosition writes its result into one.
 */
package com.tencent.mobileqq.surfaceviewaction;

public class Point
{
    public float x;
    public float y;
    
    public Point(float paramFloat1, float paramFloat2)
    {
        this.x = paramFloat1;
        this.y = paramFloat2;
    }
}
