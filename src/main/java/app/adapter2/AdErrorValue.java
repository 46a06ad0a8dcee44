/*
 * Lazy log value: get picks a static adapter helper by kind and applies it to the stored error, so
 * the work runs only when the logger reads the value.
 */
package app.adapter2;

import com.sigmob.windad.WindAdError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.InterstitialAdAdapter;
import com.velrilio.sigmob.RewardAdAdapter;
import com.velrilio.sigmob.SplashAdAdapter;

public final class AdErrorValue implements LogFactory.ILazyValue
{
    public final int kind;

    public final WindAdError error;

    public AdErrorValue( com.sigmob.windad.WindAdError error , final int kind )
    {
        this.kind = kind;

        this.error = error;
    }

    @Override
    public final Object get()
    {
        //noinspection SwitchIntDef
        switch( this.kind )
        {
            // Kinds 0 and 1 both use InterstitialAdAdapter, for show and load errors. Kind 2 uses
            // RewardAdAdapter. Every other kind, negatives included, falls to SplashAdAdapter.
            case 0:
                return InterstitialAdAdapter.getShowErrorLog( this.error );
            case 1:
                return InterstitialAdAdapter.getLoadErrorLog( this.error );
            case 2:
                return RewardAdAdapter.getLoadErrorLog( this.error );
            default:
                return SplashAdAdapter.getLoadErrorLog( this.error );
        }
    }
}
