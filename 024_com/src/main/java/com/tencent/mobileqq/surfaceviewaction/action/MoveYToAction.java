/*
 * Moves only the y coordinate from startY to endY in proportion to the percent passed in, leaving
 * x alone.
 */
package com.tencent.mobileqq.surfaceviewaction.action;

public class MoveYToAction extends Action{

    private int startY;

    private int endY;


    public MoveYToAction(int duration, int startY, int endY) {
        // 16 = 只改变y坐标
        super(duration, 16, 0);
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    protected void update(int rate, float percent) {
        y = (int) (startY + (endY - startY) * percent);
        // Clamps at endY in whichever direction the move goes, so a percent above 1 cannot
        // overshoot.
        if (endY - startY > 0) {
            if (y >= endY) {
                y = endY;
            }
        } else {
            if (y <= endY) {
                y = endY;
            }
        }
        super.update(rate, percent);
    }
}
