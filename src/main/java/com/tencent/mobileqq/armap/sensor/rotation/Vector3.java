/*
 * A mutable three-float vector whose setters change it in place and return this, so calls can be
 * chained.
 */
package com.tencent.mobileqq.armap.sensor.rotation;

/** A point or direction in three dimensions. */
public class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/**
	 * Copies the components, so later changes to v do not reach this vector.
	 */
	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}
}
