package com.dradetra.caruser;

/**
 * Holds the full name string of the app's custom JPUSH_MESSAGE permission.
 */
public final class Manifest {
    public static final class permission {
	    public static final String JPUSH_MESSAGE = "com.dradetra.caruser.permission.JPUSH_MESSAGE";
	}
}
