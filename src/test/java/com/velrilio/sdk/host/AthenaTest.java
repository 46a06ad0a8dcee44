/*
 * Checks that Athena.init, given a stored core, reports success with that core's SDK object and
 * marks the singleton initialized. It also checks that init reports TBError.ERROR_TOBID_INIT when
 * it has no context or no stored core. The @Before step clears the shared initialized flag and the
 * plugin list so each test starts from an uninitialized singleton. The init helper turns the
 * callback into a value the test can wait for.
 */
package com.velrilio.sdk.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrilio.sdk.StandInCore;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.core.PluginEntry;
import com.velrilio.sdk.core.api.IWindMillSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Athena.init loads the stored core and answers its SDK, or ERROR_TOBID_INIT. */
@RunWith(RobolectricTestRunner.class)
public class AthenaTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Athena.getInstance().initialized.set(false);
        PluginManager.getInstance().plugins.clear();
    }

    /**
     * Completes the future with whichever of onSuccess or onFail fires, then waits at most ten
     * seconds, so a callback that never arrives ends in a TimeoutException instead of a hang.
     */
    private Object init(Context context) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        Athena.getInstance().init(context, null, new WMSDKConfig(), new Result<IWindMillSDK, WindMillError>() {
            @Override
            public void onSuccess(IWindMillSDK sdk) {
                answer.complete(sdk);
            }

            @Override
            public void onFail(WindMillError error) {
                answer.complete(error);
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void initLoadsTheStoredCoreAndAnswersItsSdk() throws Exception {
        StandInCore.store(context, "1.1.3.1", 1);
        Object sdk = init(context);
        assertTrue(sdk instanceof PluginEntry);
        assertTrue(Athena.getInstance().isInitialized());
        assertSame(sdk, Athena.getInstance().getCore().getWMSdk());
        assertEquals("1.1.3.1", Athena.getInstance().getCore().getVersion());
    }

    @Test
    public void initFailsWithoutCoreOrContext() throws Exception {
        assertSame(TBError.ERROR_TOBID_INIT, init(null));
        // This call has a context, but this test stores no core, so it fails as well; neither
        // failure may leave the singleton initialized.
        assertSame(TBError.ERROR_TOBID_INIT, init(context));
        assertEquals(false, Athena.getInstance().isInitialized());
    }
}
