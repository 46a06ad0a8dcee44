/*
 * Supplies log text for personalization-related events as an object that is handed to the logger
 * instead of a ready-made string. The message is built only when get is called. kind picks the
 * message and personalized is appended to it or passed to a helper. Several kinds map to the same
 * text, so a given message does not identify one kind.
 */
package calretra.bridge;

import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.host.PluginManager;

public final class PersonalizedStatusLog implements LogFactory.ILazyValue {
    /**
     * Selector for the message; values 0 to 24 have their own cases, and any other value falls to
     * the default branch.
     */
    public final int kind;
    /**
     * Flag written into, or passed along to produce, the chosen message.
     */
    public final boolean personalized;

    @Override
    public final Object get() {
        // For example, kind 3 with personalized true yields "useMediation: true", and kinds 0, 4,
        // 12, 14 and 23 all yield the same isCanUseLocation text.
        switch (kind){
            case 0:
                return "isCanUseLocation setSupportPersonalized: " + personalized;
            case 1:
                return "isCanUseAppList setSupportPersonalized: " + personalized;
            case 2:
                return "getLocation setSupportPersonalized: " + personalized;
            case 3:
                return "useMediation: " + personalized;
            case 4:
                return "isCanUseLocation setSupportPersonalized: " + personalized;
            case 5:
                return "isCanUseAppList setSupportPersonalized: " + personalized;
            case 6:
                return "getTTLocation setSupportPersonalized: " + personalized;
            case 7:
                return "---playAgain onRewardArrived:" + personalized;
            case 8:
                return "notifyPrivacyStatusChange setSupportPersonalized: " + personalized;
            case 9:
                return "setSupportPersonalized: " + personalized;
            case 10:
                return "getTTLocation setSupportPersonalized: " + personalized;
            case 11:
                return "isCanUseAppList setSupportPersonalized: " + personalized;
            case 12:
                return "isCanUseLocation setSupportPersonalized: " + personalized;
            case 13:
                return "isCanUseAppList setSupportPersonalized: " + personalized;
            case 14:
                return "isCanUseLocation setSupportPersonalized: " + personalized;
            case 15:
                return "getLocation setSupportPersonalized: " + personalized;
            case 16:
                return "getInstalledPackages setSupportPersonalized: " + personalized;
            // Kinds 17 to 21 do not build text here: they return whatever the named static methods
            // produce from the flag.
            case 17:
                return WMSDKConfig.personalizedMessage(personalized);
            case 18:
                return WMSDKConfig.adultMessage(personalized);
            case 19:
                return WMSDKConfig.programmaticMessage(personalized);
            case 20:
                return PluginManager.createPluginMessage(personalized);
            case 21:
                return com.velrilio.sdk.release.j_2.b(personalized);
            case 22:
                return "getLocation setSupportPersonalized: " + personalized;
            case 23:
                return "isCanUseLocation setSupportPersonalized: " + personalized;
            case 24:
                return "isCanUseAppList setSupportPersonalized: " + personalized;
            // Reached for 25 and above as well as for negative kinds, so an out-of-range kind
            // still logs the getInstallPackageInfoList text rather than failing.
            default:
                return "getInstallPackageInfoList setSupportPersonalized: " + personalized;
        }
    }

    public PersonalizedStatusLog(boolean personalized, int kind) {
        this.kind = kind;
        this.personalized = personalized;
    }
}
