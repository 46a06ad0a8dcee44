/*
 * Stand-in for Flutter's FlutterActivity: on create it makes a FlutterEngine, lets the subclass
 * configure it (register its channels) and shows it in a FlutterView with id FLUTTER_VIEW_ID; it
 * reports resume, pause and stop on the engine's lifecycle channel.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public static final int FLUTTER_VIEW_ID = View.generateViewId();
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        FlutterView flutterView = new FlutterView(this);
        flutterView.setId(FLUTTER_VIEW_ID);
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onResume() {
        super.onResume();
        flutterEngine.getLifecycleChannel().appIsResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flutterEngine.getLifecycleChannel().appIsInactive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        flutterEngine.getLifecycleChannel().appIsPaused();
    }
}
