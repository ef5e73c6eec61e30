/*
 * Moves a sprite along a sine-shaped path: x goes linearly from startX to endX over the duration,
 * while y swings around baseY. The sprite also grows and spins as time passes.
 */
package com.tencent.mobileqq.surfaceviewaction.action;

public class FlowerAction extends Action{
    private int baseY;
    private int startX;
    private int endX;
    private int amplitude;
    private float frequency;

    /**
     * 花的飘行，像sin图形
     */
    public FlowerAction(int duration, int startX, int baseY, int endX, int amplitude,float frequency) {
        // 11 = 位置(1) | 缩放(2) | 旋转(8)
        super(duration,11,0);

        this.startX = startX;
        this.baseY = baseY;

        this.endX = endX;

        this.amplitude = amplitude;

        this.frequency = frequency;



    }

    @Override
    protected void update(int rate, float percent) {

        // rate: 已经过去的时间
        scale = (rate*0.8f)/duration;
        // Scale grows in step with time up to 0.8 and is held there, so rate = duration/2 gives
        // 0.4.
        if ( scale > 0.8) {
            scale = 0.8f;
        }
        // 旋转
        rotation = (int) (360.0f*rate*rate/ (duration * duration));

        x = startX + (endX-startX)*rate/duration;

        // y坐标随正弦变化
        y = (int) (baseY + amplitude * Math.sin(frequency * x));

        super.update(rate, percent);
    }
}
