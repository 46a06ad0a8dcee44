/*
 * Produces log text about sensor permission, read from a WMCustomController only when the logger
 * calls get. kind picks the label, and the value reported is the controller's isCanUseSensor
 * result at that moment.
 */
package calretra.bridge;

import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.AdapterProxy;

public final class SensorStatusLog implements LogFactory.ILazyValue {
    public final int kind;
    /**
     * Queried on every get call, so the logged value reflects the controller's state when the text
     * is produced, not when this object was created; a null controller throws in cases 0 to 10.
     */
    public final WMCustomController controller;

    @Override
    public final Object get() {
        // Cases 0 to 10 differ only in the label prefix. For example, kind 2 yields
        // "notifyPrivacyStatusChange setSensorStatus: false" when sensors are disallowed.
        switch (kind){
            case 0:
                return "getSensorStatus: " + controller.isCanUseSensor();
            case 1:
                return "getSensorStatus: " + controller.isCanUseSensor();
            case 2:
                return "notifyPrivacyStatusChange setSensorStatus: " + controller.isCanUseSensor();
            case 3:
                return "setSensorStatus: " + controller.isCanUseSensor();
            case 4:
                return "getSensorStatus: " + controller.isCanUseSensor();
            case 5:
                return "setSensorStatus: " + controller.isCanUseSensor();
            case 6:
                return "setSensorStatus: " + controller.isCanUseSensor();
            case 7:
                return "setSensorStatus: " + controller.isCanUseSensor();
            case 8:
                return "setSensorStatus: " + controller.isCanUseSensor();
            case 9:
                return "setSensorStatus: " + controller.isCanUseSensor();
            case 10:
                return "setSensorStatus: " + controller.isCanUseSensor();
            // Any kind outside 0 to 10 hands the controller to AdapterProxy.getSensorStatusLog and returns its
            // result unchanged.
            default:
                return AdapterProxy.getSensorStatusLog(controller);
        }
    }

    public SensorStatusLog(WMCustomController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }
}
