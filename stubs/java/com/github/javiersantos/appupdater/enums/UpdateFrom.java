/*
 * The library also offers GITHUB, AMAZON, FDROID, XML and JSON.
 */
package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's UpdateFrom (com.github.javiersantos:AppUpdater), served only by
 * JitPack, which this machine does not reach. Where the update check looks.
 */
public enum UpdateFrom {
    GOOGLE_PLAY
}
