/*
 * Deferred log text reporting the adult flag, user age and multi-process support captured when the
 * object was built.
 */
package app.adapter;

import com.velrilio.sdk.common.logger.LogFactory;

public final class PrivacyLogMessage implements LogFactory.ILazyValue {
    public final int type;

    public final boolean adult;

    public final int userAge;

    public final boolean supportMultiProcess;

    public PrivacyLogMessage(boolean adult, int userAge, boolean supportMultiProcess, int type) {
        this.type = type;
        this.adult = adult;
        this.userAge = userAge;
        this.supportMultiProcess = supportMultiProcess;
    }

    @Override
    public Object get() {
        // Both paths build the same string, so the type does not change the output. For example,
        // true, 18 and false give "adult: true; userAge: 18; supportMultiProcess: false".
        switch(this.type) {
            case 0:
                return "adult: " + this.adult + "; userAge: " + this.userAge + "; supportMultiProcess: " + this.supportMultiProcess;
        }
        return "adult: " + this.adult + "; userAge: " + this.userAge + "; supportMultiProcess: " + this.supportMultiProcess;
    }
}
