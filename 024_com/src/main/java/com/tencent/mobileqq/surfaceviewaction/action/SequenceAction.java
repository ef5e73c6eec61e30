/*
 * Runs its child actions one after another as a single action. The constructor stores each child's
 * start offset as the sum of earlier durations and sets the total duration to their sum. On each
 * update it moves to the next child once the elapsed rate passes that child's offset, drives the
 * child with local time and percent, then copies the properties the child's option bits select.
 */
package com.tencent.mobileqq.surfaceviewaction.action;

public class SequenceAction extends Action{

    private Action[] actions;
    private int[] startTimes;
    private int index;
    private Action current;


    public SequenceAction(Action... actions) {
        // The real duration is assigned below, once the child durations are summed.
        super(0,0,0);
        this.actions = actions;
        this.startTimes = new int[actions.length];
        int start = 0;
        // Durations 300, 500, 200 give start times 0, 300, 800 and a total of 1000.
        for (int i = 0; i < actions.length; i++) {
            //记录所有子动画的开始发生时间
            if (i == 0) {
                this.startTimes[i] = 0;
            } else {
                this.startTimes[i] = start;
            }
            //总总时长是所有子动画时长累加
            start += actions[i].duration;

        }
        //出现的总时长 = 子动画时长累加
        this.duration = start;
        //第一个子动画（初始默认开始为第一个动画）
        if (actions.length > 0) {
            current = actions[index];
        }
    }

    @Override
    protected void update(int rate, float percent) {

        // Advances at most one child per call, and only when rate is strictly past the next
        // offset.
        if (index + 1 < actions.length
                && rate > startTimes[index + 1]) {
            current.stop();
            current = actions[++index];
        }

        option = current.option;
        //已发生的时长
        int phaseRate = rate - startTimes[index];
        //已发生的时长/动画时长=完成的百分比
        float phasePercent = phaseRate / (float)current.duration;

        //插值器：传入的是百分比（1 = 加速，2 = 减速）
        if(current.interpolator == 1)
        {
            // Easing 1 squares the progress: 200 of 400 gives 0.25 instead of 0.5.
            phasePercent = phaseRate*phaseRate/(float)(current.duration*current.duration);
        }
        else if(current.interpolator == 2)
        {
            phasePercent = phaseRate/(float)current.duration;
            // Easing 2 maps p to p(2-p): 0.5 becomes 0.75.
            phasePercent = phasePercent*(2-phasePercent);
        }

        //(已发生时长，已发生时长所占子动画百分比)子动画执行
        current.update(phaseRate, phasePercent);

        //子动画属性复制到参数
        if ((current.option & 1) != 0) {
            x = current.x;
            y = current.y;
        }
        // Bit 0x10 copies only y.
        if ((current.option & 0x10) != 0) y = current.y;
        if ((current.option & 2) != 0) scale = current.scale;
        if ((current.option & 4) != 0) alpha = current.alpha;
        if ((current.option & 8) != 0) rotation = current.rotation;

        super.update(rate, percent);
    }

    @Override
    public void reset() {
        super.reset();

        index = 0;
        if (actions.length > 0) {
            current = actions[index];
        }
    }

    @Override
    public void start() {
        super.start();

        // Rebuilds the offsets from the children's current durations.
        for (int i = 0; i < actions.length; i++) {
            startTimes[i] = i == 0 ? 0 : startTimes[i - 1] + actions[i - 1].duration;
        }
    }
}
