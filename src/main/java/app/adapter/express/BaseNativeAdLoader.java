/*
 * Base for native ad loaders: it holds two NativeAdAdapter references, a pending-ads list and a
 * download-confirm flag for subclasses, which supply load, buildExtras and destroy. This class reads or
 * writes none of that state outside the constructor.
 */
package app.adapter.express;

import android.content.Context;

import com.velrilio.gdt.NativeAdAdapter;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseNativeAdLoader {

    public NativeAdAdapter adapter;
    public NativeAdAdapter loadListener;

    public final ArrayList pendingAds = new ArrayList();

    public boolean showDownloadConfirm;

    public BaseNativeAdLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        this.adapter = adapter;
        this.loadListener = loadListener;
    }

    public abstract void load(Context context, String posId, Map localExtras, Map serverExtras);

    public abstract Map buildExtras();

    public abstract void destroy();
}
