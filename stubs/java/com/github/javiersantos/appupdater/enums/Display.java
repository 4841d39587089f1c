/*
 * The library also offers SNACKBAR and NOTIFICATION.
 */
package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's Display (com.github.javiersantos:AppUpdater), served only by JitPack,
 * which this machine does not reach. How a found update would be shown.
 */
public enum Display {
    DIALOG
}
