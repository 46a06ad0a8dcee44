package app.adapter2;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.release.I;

import app.errors.CommonUtils;

import java.util.List;

public final class NativeAdLoadListener extends Object implements WindNativeUnifiedAd.WindNativeAdLoadListener
{
    public final NativeAdLoader owner;

    public NativeAdLoadListener(final NativeAdLoader owner )
    {
        super();

        this.owner = owner;
    }

    @Override
    public final void onAdLoad(final List ads , final String placementId) {
        final NativeAdLoader owner = this.owner;
        // If the result is empty and no callback is set, control falls to the else branch. There
        // the loop runs zero times and nothing is reported. A null list with no callback likewise
        // does nothing.
        if( ( ads == null || ads.isEmpty() ) && owner.callback != null) {
            // The error code, extra code and message are read from the copy, whose message is
            // rebuilt before the WMAdapterError is made.
            final TBError tbError = TBError.ERROR_ADN_LOAD.copy();

            tbError
                    .setMessage( CommonUtils.applyInternalCode( tbError , 143 ).append(
                            tbError.getMessage() ).append( ": 143" ).toString() );

            owner.callback.onNativeAdFailToLoad( new WMAdapterError(
                    tbError.getErrorCode() , tbError
                    .getExtraErrorCode() , tbError.getMessage() ) );
        }
        else {
            // Each element is cast to WindNativeAdData, so an element of another type throws
            // ClassCastException out of this callback.
            if( ads != null ) {
                int index = 0;

                for( final int count = ads.size(); index < count; ++index ) {
                    Object nativeWrapper = ads.get( index );

                    nativeWrapper = new I( ( (WindNativeAdData)nativeWrapper ) );

                    // Ads are appended, not replaced. The list starts empty only because load
                    // clears it, so a second onAdLoad for one request would add to the first
                    // batch.
                    owner.adList.add( nativeWrapper );
                }

                if( owner.callback != null ) {
                    // The owner's own list is passed, not a copy, so later changes to adList are
                    // visible to the callback.
                    owner.callback.onNativeAdLoadSuccess( owner.adList , owner.unifiedAd.getEcpm() );
                }
            }
        }
    }

    @Override
    public final void onAdError(final WindAdError error, final String placementId) {
        if(this.owner.callback != null) {
            // Only the error code and message are forwarded; no extra error code is set, unlike
            // the empty-result path.
            this.owner.callback.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getMessage()));
        }
    }
}
