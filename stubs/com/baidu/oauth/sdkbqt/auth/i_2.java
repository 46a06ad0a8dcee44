/*
 * Stand-in for an obfuscated task listener of an outside SDK, as the project uses it to wait for a
 * task: c holds a latch of one that any success, failure or completion call counts down. The mode
 * given at construction is kept as it is.
 */
package com.baidu.oauth.sdkbqt.auth;

import java.util.concurrent.CountDownLatch;

import tasks.ResultHolder;
import tasks.TaskCallback;

public final class i_2 implements TaskCallback {
    public final int mode;
    public final Object c = new CountDownLatch(1);

    public i_2(int mode) {
        this.mode = mode;
    }

    @Override
    public void onComplete(ResultHolder task) {
        ((CountDownLatch) c).countDown();
    }
}
