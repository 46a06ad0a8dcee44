/*
 * Stand-in for Flutter's LifecycleChannel: tells the Dart side the app's lifecycle state as the
 * text messages Flutter sends on "flutter/lifecycle".
 */
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;

public class LifecycleChannel {
    private final BinaryMessenger messenger;

    public LifecycleChannel(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void appIsInactive() {
        messenger.send("flutter/lifecycle", "AppLifecycleState.inactive", null);
    }

    public void appIsResumed() {
        messenger.send("flutter/lifecycle", "AppLifecycleState.resumed", null);
    }

    public void appIsPaused() {
        messenger.send("flutter/lifecycle", "AppLifecycleState.paused", null);
    }
}
