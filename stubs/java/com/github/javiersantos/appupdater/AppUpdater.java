/*
 * The setters are ignored and start() only records the updater, where the library would query its
 * source and show any update found.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * Stand-in for AppUpdater (com.github.javiersantos:AppUpdater), served only by JitPack, which this
 * machine does not reach; its check also needs the Play store. Here the store cannot be reached,
 * so the check finds no update and shows nothing. The last started updater is kept so it can be
 * looked at.
 */
public class AppUpdater {
    private static AppUpdater lastStarted;

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /** The settings would shape a found update's dialog; with no update they change nothing. */
    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        return this;
    }

    /** Runs the check: no store is reachable, so no update is found and nothing is shown. */
    public void start() {
        lastStarted = this;
    }

    /** The updater whose start() ran last, or null if none has. */
    public static AppUpdater getLastStarted() {
        return lastStarted;
    }

    public Context getContext() {
        return context;
    }
}
