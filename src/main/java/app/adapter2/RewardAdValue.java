/*
 * Lazy log value over one RewardAdAdapter. When read, kind 0 calls getLoadAdLog() and any other
 * kind calls getDestroyAdLog(), so the call is deferred until logged.
 */
package app.adapter2;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.RewardAdAdapter;

public final class RewardAdValue implements LogFactory.ILazyValue
{
    public final int kind;

    public final RewardAdAdapter adapter;

    public RewardAdValue(final RewardAdAdapter adapter , final int kind )
    {
        this.kind = kind;

        this.adapter = adapter;
    }

    @Override
    public final Object get()
    {
        return this.kind != 0 ? this.adapter.getDestroyAdLog() : this.adapter.getLoadAdLog();
    }
}
