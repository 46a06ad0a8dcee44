/*
 * Runs PluginUpdater against a local HttpServer. The /update endpoint decodes the updater's
 * WireCodec request and answers with an offered core's info, a download URL, a public key and an
 * RSA signature, and /core.jar serves the offered bytes. Each test sets what is offered, calls
 * requestUpdate through offer, then polls the point log until the expected event arrives. One test
 * expects a newer, matching and correctly signed core to be downloaded and made current. The other
 * expects a hash mismatch, a mismatched key, a disabled version and an older version each to be
 * refused with its own reported code.
 */
package com.velrilio.sdk.host.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.velrilio.sdk.StandInCore;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.release.PluginInfo;
import com.velrilio.sdk.release.WireCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;
import java.util.TreeMap;

/** The core update check against a local server whose address setOriginUrl gives. */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdaterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PluginUpdater updater = PluginUpdater.getInstance();
    private HttpServer server;
    private String base;
    /**
     * Request fields decoded by answer, keyed by the short names the answer signs over; as a
     * TreeMap it keeps keys sorted, which fixes the order of the signed text.
     */
    private final Map<String, String> request = new TreeMap<>();
    private byte[] offeredFile;
    private PluginInfo offered;
    /**
     * signer signs every answer; announced is the key pair whose public key is sent with it,
     * normally the same pair and replaced in one case so key and signature no longer match.
     */
    private KeyPair signer;
    private KeyPair announced;

    @Before
    public void setUp() throws Exception {
        StandInCore.store(context, "1.1.3.1", 1);
        // The app id set here is what the updater sends as field 15, recorded as request entry
        // "a".
        WindMillAd.sharedAds().getSdkConfig().setAppId("app-1");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signer = generator.generateKeyPair();
        announced = signer;
        // Port 0 lets the system choose a free port, which is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/update", exchange -> {
            byte[] body = answer(exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/core.jar", exchange -> {
            exchange.sendResponseHeaders(200, offeredFile.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(offeredFile);
            }
        });
        server.start();
        // Points the updater at this server before each test; the log is cleared last so the
        // points awaited come from the test itself.
        updater.setOriginUrl(base + "/update");
        updater.setDeviceContext(null);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Reads the update request and answers with the offered core, signed as the updater checks it. */
    private byte[] answer(byte[] body) {
        try {
            WireCodec.Reader reader = new WireCodec.Reader(body);
            // Names are indexed by field number: fields 6 (ic) and 8 (cc) are read as varints,
            // fields 1 to 5 as strings, 15 and 18 as strings stored under "a" and "l", and any
            // other field is skipped; next() returning 0 ends the message.
            String[] names = {null, "ap", "sp", "sv", "av", "currentVersion", "ic", null, "cc"};
            for (int field = reader.next(); field != 0; field = reader.next()) {
                if (field == 6 || field == 8) {
                    request.put(names[field], String.valueOf(reader.varint()));
                } else if (field < names.length && names[field] != null) {
                    request.put(names[field], reader.string());
                } else if (field == 15 || field == 18) {
                    request.put(field == 15 ? "a" : "l", reader.string());
                } else {
                    reader.skip();
                }
            }
            String url = base + "/core.jar";
            // The signed text is every request entry except currentVersion, plus nu (the
            // URL-encoded download URL), nt, nc, nh and ns from the offered info, joined as
            // key=value pairs with & in sorted key order, such as a=app-1&ap=....
            Map<String, String> signed = new TreeMap<>(request);
            signed.remove("currentVersion");
            signed.put("nu", URLEncoder.encode(url, "UTF-8"));
            signed.put("nt", String.valueOf(offered.type));
            signed.put("nc", String.valueOf(offered.versionCode));
            signed.put("nh", offered.hash);
            signed.put("ns", String.valueOf(offered.size));
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : signed.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signer.getPrivate());
            signature.update(text.toString().getBytes(StandardCharsets.UTF_8));
            // The reply carries the encoded PluginInfo as field 1 and the download URL as field 2;
            // fields 3 and 4 hold the announced public key and the signature, each Base64-encoded
            // without line breaks.
            return new WireCodec.Writer()
                    .bytes(1, offered.encode())
                    .string(2, url)
                    .string(3, Base64.encodeToString(announced.getPublic().getEncoded(), Base64.NO_WRAP))
                    .string(4, Base64.encodeToString(signature.sign(), Base64.NO_WRAP))
                    .toByteArray();
        } catch (Exception e) {
            // The exception is rethrown unchecked so that answer, called from the handler lambda,
            // declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * /core.jar serves file, while the offered info is built from hashedFile, so passing different
     * bytes offers a hash that the served file does not have.
     */
    private void offer(String version, int versionCode, byte[] file, byte[] hashedFile) throws Exception {
        offeredFile = file;
        offered = StandInCore.info(version, versionCode, hashedFile);
        updater.requestUpdate();
    }

    /** Runs the main looper until a point of this event with this value has been reported. */
    private void awaitPoint(String event, String value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PointHelper.TAG)) {
                if (item.msg.contains("event=" + event) && item.msg.contains(value)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no point " + event + " " + value + " in " + ShadowLog.getLogsForTag(PointHelper.TAG));
    }

    @Test
    public void newerSignedCoreIsDownloadedCheckedAndApplied() throws Exception {
        byte[] file = StandInCore.jar();
        offer("1.1.3.2", 2, file, file);
        // The answer is first reported as response=1 and the download completes later; only then
        // may the request, the stored versions and the current plugin be checked.
        awaitPoint("hot_update_respond", "response=1");
        awaitPoint("hot_update_download_complete", "new_core_version=1.1.3.2");
        assertEquals("1.1.3.1", request.get("currentVersion"));
        assertEquals(context.getPackageName(), request.get("ap"));
        assertEquals("app-1", request.get("a"));
        CoreVersionStore store = CoreVersionStore.InstanceHolder.INSTANCE;
        assertEquals("1.1.3.2", store.getCurrentCore().version);
        // The newly applied core becomes current while the one it replaced is kept as the base
        // core.
        assertEquals("1.1.3.1", store.getBaseCore().version);
        assertTrue(new File(store.getCoreDir(), store.fileNameOf(offered)).isFile());
        assertEquals("1.1.3.2", PluginStorage.getInstance().currentPlugin().version);
    }

    @Test
    public void refusedOffersAreReportedAndNotApplied() throws Exception {
        byte[] file = StandInCore.jar();
        // hashedFile differs from the served file, so the download is refused with reason=2.
        offer("1.1.3.2", 2, file, "other bytes".getBytes());
        awaitPoint("hot_update_download_fail", "reason=2");

        // A fresh key pair is announced while the answer is still signed by signer, giving
        // response=3; signer is restored so the next offers sign and announce the same key again.
        announced = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        offer("1.1.3.3", 3, file, file);
        awaitPoint("hot_update_respond", "response=3");
        announced = signer;

        updater.setDisabledVersion("1.1.3.4");
        offer("1.1.3.4", 4, file, file);
        awaitPoint("hot_update_respond", "response=5");

        offer("1.1.3.0", 1, file, file);
        awaitPoint("hot_update_respond", "response=6");

        CoreVersionStore store = CoreVersionStore.InstanceHolder.INSTANCE;
        assertEquals("1.1.3.1", store.getCurrentCore().version);
        assertFalse(store.hasVersion("1.1.3.2"));
    }
}
