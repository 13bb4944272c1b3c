/*
 * Holds the app's custom permission name for JPush messages as a constant.
 */
package com.solsanex.ndt;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.junlin.example.ndt.permission.JPUSH_MESSAGE";
	}

}
