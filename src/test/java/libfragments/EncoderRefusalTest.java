/*
 * Checks that each of six encoder singletons loads and refuses input. Encoding a String must fail
 * with ClassCastException, and encoding null must fail with NullPointerException. The loop runs
 * both probes on every encoder, so the first encoder that misbehaves stops the test.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.nativerender.InertDispatchA0;
import app.nativerender.RenderBinderQ2;
import app.nativerender.ThrowingHandler0;
import app.nativerender.ThrowingRenderBinderA;
import app.pipeline.ConfigEncoderNine;
import app.pipeline.ProtoEncoderOne;
import java.util.List;
import org.junit.Test;
import writer.Encoder;

/** The encoders whose message classes were shrunk away load and refuse every value. */
public class EncoderRefusalTest {
    @Test
    public void encodersLoadAndRefuseValues() throws Exception {
        // Reading each INSTANCE or instance field initializes its class, so a class that fails to
        // initialize fails here, before any probe runs.
        for (Encoder encoder : List.of(InertDispatchA0.INSTANCE, RenderBinderQ2.INSTANCE, ThrowingHandler0.INSTANCE,
                ThrowingRenderBinderA.INSTANCE, ConfigEncoderNine.instance, ProtoEncoderOne.INSTANCE)) {
            try {
                // The String is expected to fail a cast inside encode; fail() runs only if encode
                // returns normally.
                encoder.encode("value", null);
                fail();
            } catch (ClassCastException expected) {
            }
            try {
                // A cast of null succeeds in Java, so this failure has to come from dereferencing
                // the null value, not from a cast.
                encoder.encode(null, null);
                fail();
            } catch (NullPointerException expected) {
            }
        }
    }
}
