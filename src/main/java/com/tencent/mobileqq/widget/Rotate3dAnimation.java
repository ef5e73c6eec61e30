package com.tencent.mobileqq.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about an axis through (centerX, centerY): from fromDegrees to toDegrees,
 * pushed back by a depth that goes from fromDepth to toDepth (or, with reverse, the other way)
 * and shifted sideways from fromOffset to toOffset.
 */
public class Rotate3dAnimation extends Animation
{
	public static final int AXIS_Y = 0;
	public static final int AXIS_X = 1;

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float fromDepth;
	private final float toDepth;
	private final float fromOffset;
	private final float toOffset;
	private final boolean reverse;
	private final int axis;
	private Camera camera;

	/** Depth grows from 0 to depthZ (or falls from depthZ with reverse); turns about the Y axis. */
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse)
	{
		this(fromDegrees, toDegrees, centerX, centerY, 0, depthZ, 0, 0, reverse, AXIS_Y);
	}

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float fromDepth, float toDepth,
			float fromOffset, float toOffset, boolean reverse, int axis)
	{
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.fromDepth = fromDepth;
		this.toDepth = toDepth;
		this.fromOffset = fromOffset;
		this.toOffset = toOffset;
		this.reverse = reverse;
		this.axis = axis;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float t, Transformation tr)
	{
		float degrees = fromDegrees + (toDegrees - fromDegrees) * t;
		float f = reverse ? 1 - t : t;
		float depth = fromDepth + (toDepth - fromDepth) * f;
		float offset = fromOffset + (toOffset - fromOffset) * t;
		Matrix m = tr.getMatrix();
		camera.save();
		camera.translate(offset, 0, depth);
		if (axis == AXIS_X) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}
		camera.getMatrix(m);
		camera.restore();
		m.preTranslate(-centerX, -centerY);
		m.postTranslate(centerX, centerY);
	}
}
