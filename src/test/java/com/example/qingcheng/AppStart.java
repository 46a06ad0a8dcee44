/*
 * The app's start command: runs MainActivity under Robolectric and sends it the channel calls given
 * by -Dcalls, either a file or the calls themselves separated by ';'. A call is "channel method
 * [arguments as JSON]"; "!grant-overlay" grants the overlay permission and '#' starts a comment.
 * It prints each call, each reply and each message the app sends towards Dart. The device's
 * MediaStore and keystore are DeviceStandIns'.
 * Run with: mvn -q test -Dtest=AppStart -Dcalls=calls.txt
 */
package com.example.qingcheng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "");
        File file = new File(calls);
        List<String> lines = file.isFile() ? Files.readAllLines(file.toPath()) : Arrays.asList(calls.split(";"));
        AppHarness app = new AppHarness();
        java.security.Security.addProvider(new DeviceStandIns.AndroidKeyStore());
        app.dart.listener = line -> System.out.println("<- " + line);
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("-> " + line);
            if (line.equals("!grant-overlay")) {
                ShadowSettings.setCanDrawOverlays(true);
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            Object arguments = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
            if (app.call(parts[0], parts[1], arguments) == AppHarness.NO_REPLY) {
                System.out.println("<- no reply");
            }
        }
    }

    /** JSON values as the Flutter codec would hand them over: maps, lists and plain values. */
    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
