/*
 * Easing curves such as Cubic map time t within duration d to a position that starts at b and
 * changes by c.
 */
package com.tencent.qqpicshow.ui.doodle;

public interface Easing {
	abstract public double easeOut(double t, double b, double c, double d);
	abstract public double easeIn(double t, double b, double c, double d);
	abstract public double easeInOut(double t, double b, double c, double d);
}
