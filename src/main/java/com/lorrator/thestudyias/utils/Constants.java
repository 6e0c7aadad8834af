package com.lorrator.thestudyias.utils;

public class Constants {

    /**
     * Where the server's images and files are; the system property media.base.url points it
     * elsewhere (a stand-in server on this machine).
     */
    private static final String MEDIA_BASE = System.getProperty("media.base.url", "https://api-service.example/media/");

    public String getMEDIA_BASE() {
        return MEDIA_BASE;
    }
}
