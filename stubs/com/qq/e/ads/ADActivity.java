/*
 * Stand-in for the GDT (com.qq.e) SDK's full-screen ad activity: it shows the ad that opened it,
 * passes clicks on the ad to it, and its close button (or back) closes the ad and the activity.
 * An activity destroyed in another way reports no close.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qq.e.comm.managers.ServedAd;

import java.util.HashMap;
import java.util.Map;

public class ADActivity extends Activity {

    /**
     * The ad an activity shows.
     */
    public interface Presenter {
        ServedAd servedAd();

        void onShow(Activity activity);

        void onClick(Activity activity);

        void onClose();
    }

    private static final String EXTRA_AD = "gdt_ad";
    private static final Map<Integer, Presenter> PRESENTERS = new HashMap<>();
    private static int opened;

    private Presenter presenter;

    public static void open(Activity from, Presenter presenter) {
        int id = ++opened;
        PRESENTERS.put(id, presenter);
        from.startActivity(new Intent(from, ADActivity.class).putExtra(EXTRA_AD, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PRESENTERS.remove(getIntent().getIntExtra(EXTRA_AD, 0));
        if (presenter == null) {
            finish();
            return;
        }
        setContentView(presenter.servedAd().creative(this, "关闭", v -> presenter.onClick(this), v -> onBackPressed()));
        presenter.onShow(this);
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onClose();
            presenter = null;
        }
        finish();
    }
}
