/*
 * Runs one native ad load. It clears the previous results and builds a WindNativeAdRequest from
 * the adapter's user id and the options. It then attaches ext options and a NativeAdLoadListener
 * bound to this loader, and starts the load in a way chosen by the adapter's bidding type. Results
 * arrive later through the listener, which fills adList and reports to callback. Any throwable
 * raised while setting up or starting the load is reported to callback as an ERROR_ADN_LOAD error
 * tagged 142.
 */
package app.adapter2;

import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.AdapterProxy;
import com.velrilio.sigmob.NativeAdAdapter;

import app.errors.CommonUtils;
import pipeline.PipelineStage;

import java.util.ArrayList;
import java.util.Map;

public final class NativeAdLoader extends PipelineStage
{
    /**
     * Must be non-null before load, which clears it unconditionally. A null list throws inside the
     * try and is reported through callback like any other failure.
     */
    public ArrayList adList;

    public NativeAdAdapter adapter;

    public NativeAdLoadCallback callback;
    public WindNativeUnifiedAd unifiedAd;

    public final void load(final String placementId , final Map options , final Map extras )
    {
        final NativeAdAdapter adapter = this.adapter;
        // With no adapter the method returns silently and the callback hears nothing.
        if( adapter == null ) return;
        try {
            this.adList.clear();

            final WindNativeAdRequest request = new WindNativeAdRequest( placementId , adapter.getUserId() , options );

            request.setExtOptions( AdapterProxy.createExtOptions( "NativeAdAdapter",
                    adapter ) );

            this.unifiedAd = new WindNativeUnifiedAd(request );

            // The listener is attached before any loadAd call, so a result delivered during loadAd
            // already reaches this loader.
            this.unifiedAd.setNativeAdLoadListener( new NativeAdLoadListener( this ) );

            // Bidding type 0 loads with the adapter's hb response string. Type 1 sets an optional
            // bid floor and the currency, then loads by ad count. Any other type loads by ad count
            // with no floor or currency.
            final int biddingType = adapter.getBiddingType();
            if( biddingType != 0 ) {
                if( biddingType == 1 ) {
                    try {
                        // A bidFloor that is not an Integer throws ClassCastException. It is
                        // caught here, printed only in debug mode, and the load goes on without a
                        // floor.
                        final Object bidFloor = extras.get( "bidFloor" );
                        if( bidFloor != null ) {
                            this.unifiedAd.setBidFloor( (Integer)bidFloor );
                        }
                    }
                    catch( final Exception ex ) {
                        if( LogFactory.getLogger().isDebug() ) {
                            ex.printStackTrace();
                        }
                    }
                    // The currency is set even when no bid floor was given.
                    this.unifiedAd.setCurrency( "CNY");
                    this.unifiedAd.loadAd( adapter.getAdCount() );
                }
                else {
                    this.unifiedAd.loadAd( adapter.getAdCount());
                }
            }
            else {
                this.unifiedAd.loadAd(adapter.getHbResponseStr());
            }
        }
        catch( final Throwable error ) {
            // With no callback set, the throwable is swallowed and the load ends silently.
            if( this.callback != null) {
                final TBError tbError = TBError.ERROR_ADN_LOAD.copy();

                // The message joins the 142-tagged prefix, the error's own message, a fixed text
                // and the throwable's message. A null throwable message appears as "null".
                tbError.setMessage( CommonUtils.applyInternalCode( tbError , 142 ).append( tbError.getMessage() ).append( ": " + "调用三方 load 方法异常崩溃: " ).append( error.getMessage() ).toString() );

                this.callback.onNativeAdFailToLoad( new WMAdapterError( tbError.getErrorCode() , tbError.getExtraErrorCode() , tbError.getMessage() ) );
                return;
            }
        }
    }
}
