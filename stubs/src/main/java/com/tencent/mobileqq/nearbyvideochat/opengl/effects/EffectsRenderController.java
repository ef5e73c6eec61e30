// Stands in for the GL effect renderer's capability check (see EffectController): without the
// renderer no device supports the effects.
package com.tencent.mobileqq.nearbyvideochat.opengl.effects;

/** Whether the device can draw the video effects. */
public class EffectsRenderController {
	public static boolean isEffectSupported() {
		return false;
	}
}
