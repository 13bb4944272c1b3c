/*
 * Returns y at x on the straight line through (x1,y1) and (x2,y2).
 */
package com.solsanex.ndt.util;

public class MathUtil {
	public static double getPointY(double x1, double y1, double x2, double y2, double x) {
		return (x - x1) * (y2 - y1) / (x2 - x1) + y1;
	}
}
