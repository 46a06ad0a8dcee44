/*
 * Answers the WindCustomController privacy queries. It defers to the controller in proxy.customController when
 * that is set, and to the base class defaults when it is null. Location and installed-app queries
 * are also gated by the global personalized-advertising switch. That switch is read fresh on every
 * call and logged through a lazy boolean value. When it is off, those queries return false, null
 * or an empty list without asking any controller. Space size, SIM operator, OAID and Android ID
 * queries ignore the switch.
 */
package app.adapter2;

import android.location.Location;

import com.sigmob.windad.WindCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.AdapterProxy;

import calretra.bridge.PersonalizedStatusLog;

import java.util.ArrayList;
import java.util.List;

public final class ProxyCustomController extends WindCustomController
{
    /**
     * proxy.customController is read on every query, so assigning or clearing it changes the answers from the
     * next call on. Null selects the base class behaviour.
     */
    public final AdapterProxy proxy;

    public ProxyCustomController( final AdapterProxy proxy )
    {
        super();

        this.proxy = proxy;
    }

    @Override
    public final boolean isCanUseLocation()
    {
        final boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d( "sigmob.AdapterProxy" , new PersonalizedStatusLog( personalizedAdvertisingOn , 23 ) );
        // The && short-circuits, so with the switch off neither the delegate nor the base class is
        // asked. If the switch is on but the delegate says false, the result is false.
        return ( personalizedAdvertisingOn ) && ( this.proxy.customController == null ? super.isCanUseLocation() : this.proxy.customController.isCanUseLocation() );
    }

    @Override
    public final Location getLocation()
    {
        final boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d( "sigmob.AdapterProxy" , new PersonalizedStatusLog( personalizedAdvertisingOn , 22 ) );
        // With the switch off this returns null, so callers must handle a missing location.
        return personalizedAdvertisingOn ? ( this.proxy.customController == null ? super.getLocation() : this.proxy.customController.getLocation() ) :
                null;
    }

    @Override
    public final boolean isCanUseAppList() {
        final boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d( "sigmob.AdapterProxy" , new PersonalizedStatusLog( personalizedAdvertisingOn , 24 ) );
        return personalizedAdvertisingOn && ( this.proxy.customController == null ? super.isCanUseAppList() : this.proxy.customController.isCanUseAppList() );
    }

    @Override
    public final List getInstallPackageInfoList()
    {
        final boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        LogFactory.getDebugger().d( "sigmob.AdapterProxy" , new PersonalizedStatusLog( personalizedAdvertisingOn , 25 ) );
        // The delegate answers through getInstalledPackages, not a same-named method. With the
        // switch off, a new empty list is returned on each call.
        return personalizedAdvertisingOn ? ( this.proxy.customController == null ? super.getInstallPackageInfoList() :
                this.proxy.customController.getInstalledPackages() ) :
                new ArrayList();
    }

    /**
     * This query and all below are not gated by the personalized-advertising switch and always
     * reach the delegate or base class.
     */
    @Override
    public final boolean isCanUseSpaceSize() {
        return this.proxy.customController == null ? super.isCanUseSpaceSize() : this.proxy.customController.isCanUseSpaceSize();
    }

    @Override
    public final boolean isCanUseSimOperator() {
        return this.proxy.customController == null ? super.isCanUseSimOperator() : this.proxy.customController.isCanUseSimOperator();
    }

    @Override
    public final boolean isCanUseOaid() {
        return this.proxy.customController == null ? super.isCanUseOaid() : this.proxy.customController.isCanUseOaid();
    }

    @Override
    public final boolean isCanUseAndroidId() {
        return this.proxy.customController == null ? super.isCanUseAndroidId() : this.proxy.customController.isCanUseAndroidId();
    }

    @Override
    public final String getDevSimOperatorName()
    {
        return this.proxy.customController == null ? super.getDevSimOperatorName() : this.proxy.customController.getDevSimOperatorName();
    }

    @Override
    public final String getDevSimOperatorCode()
    {
        return this.proxy.customController == null ? super.getDevSimOperatorCode() : this.proxy.customController.getDevSimOperatorCode();
    }

    @Override
    public final String getDevOaid()
    {
        return this.proxy.customController == null ? super.getDevOaid() : this.proxy.customController.getDevOaid();
    }

    @Override
    public final String getAndroidId() {return this.proxy.customController == null ? super.getAndroidId() : this.proxy.customController.getAndroidId();}
}
