/*
 * Lazy log value over one SplashAdAdapter. Kind 0 returns getShowAdLog(), and any other kind
 * returns " loadAd:" joined with the placement id, built only when the logger reads it.
 */
package app.adapter2;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.SplashAdAdapter;

public final class SplashAdValue implements LogFactory.ILazyValue
{
    public final int kind;

    public final SplashAdAdapter adapter;

    public SplashAdValue(final SplashAdAdapter adapter , final int kind )
    {
        this.kind = kind;

        this.adapter = adapter;
    }

    @Override
    public final Object get()
    {
        return this.kind != 0 ? " loadAd:" + this.adapter.placementId : this.adapter.getShowAdLog();
    }
}
