/*
 * Declares the app's cloud-to-device messaging permission name as a constant.
 */
package com.live.cricline;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.live.cricline.permission.C2D_MESSAGE";
    }
}
