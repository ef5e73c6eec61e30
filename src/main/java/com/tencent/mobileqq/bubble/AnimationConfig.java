package com.tencent.mobileqq.bubble;

import android.util.SparseArray;

/**
 * How a path bubble effect plays: the padding it keeps around the bubble (in half-density units,
 * scaled by the screen density when laid out) and its steps, keyed by animation state
 * (0 none, 1 playing, 2 loop), each a directory of numbered frames played repeatCount times.
 */
public class AnimationConfig {
	public float paddingTop;
	public float paddingBottom;
	public float paddingLeft;
	public float paddingRight;
	/** AnimationStep per animation state. */
	public SparseArray<AnimationStep> steps = new SparseArray<AnimationStep>();

	public void addStep(int state, AnimationStep step) {
		steps.put(state, step);
	}

	/** One step: frames 0001.png.. under dirName (which ends with a separator), repeated repeatCount times (0 without end). */
	public static class AnimationStep {
		public String dirName;
		public int frameCount;
		public int repeatCount;

		public AnimationStep() {
		}

		public AnimationStep(String dirName, int frameCount, int repeatCount) {
			this.dirName = dirName;
			this.frameCount = frameCount;
			this.repeatCount = repeatCount;
		}
	}
}
