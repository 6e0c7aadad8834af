package com.lorrator.thestudyias.utils;

public class Utilities {

    /**
     * The player licence decode is kept out of this build: protected playback is unavailable.
     */
    public static String dec(String data, String key, String user, String digest, String instance, String algorithm) {
        throw new UnsupportedOperationException("Licence decoding is not available in this build");
    }
}
