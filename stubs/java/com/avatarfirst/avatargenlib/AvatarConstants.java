// Stand-in for the avatar generator library (not served here): the shape constants.
package com.avatarfirst.avatargenlib;

public class AvatarConstants {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public int getCIRCLE() {
            return 1;
        }
    }
}
