package com.tencent.mobileqq.armap.sensor.rotation;

/**
 * A 4x4 matrix stored column-major in val (element of row r and column c at c * 4 + r), as
 * Vector4.transform reads it.
 */
public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	/** Sets this to the identity matrix. */
	public Matrix4 idt() {
		for (int i = 0; i < 16; i++) {
			val[i] = 0.0F;
		}
		val[0] = 1.0F;
		val[5] = 1.0F;
		val[10] = 1.0F;
		val[15] = 1.0F;
		return this;
	}

	/**
	 * Copies 16 values as they are; 9 values (a 3x3 rotation, row after row as SensorManager
	 * writes it) fill the rotation part the same way, with no translation.
	 */
	public Matrix4 set(float[] values) {
		if (values.length == 9) {
			idt();
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					val[r * 4 + c] = values[r * 3 + c];
				}
			}
			return this;
		}
		System.arraycopy(values, 0, val, 0, Math.min(16, values.length));
		return this;
	}

	/** Sets this to this * m. */
	public Matrix4 mul(Matrix4 m) {
		float[] a = val;
		float[] b = m.val;
		float[] result = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				result[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1] + a[8 + r] * b[c * 4 + 2]
						+ a[12 + r] * b[c * 4 + 3];
			}
		}
		System.arraycopy(result, 0, val, 0, 16);
		return this;
	}

	/**
	 * An orthographic projection of the rectangle from (x, y) of the given width and height, depth 0
	 * to 1, onto -1..1 on each axis.
	 */
	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		float left = x;
		float right = x + width;
		float bottom = y;
		float top = y + height;
		float near = 0.0F;
		float far = 1.0F;
		idt();
		val[0] = 2.0F / (right - left);
		val[5] = 2.0F / (top - bottom);
		val[10] = -2.0F / (far - near);
		val[12] = -(right + left) / (right - left);
		val[13] = -(top + bottom) / (top - bottom);
		val[14] = -(far + near) / (far - near);
		val[15] = 1.0F;
		return this;
	}
}
