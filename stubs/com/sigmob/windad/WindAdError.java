/*
 * Stand-in for the Sigmob SDK's error: a code and a message, which the SDK hands to a load or
 * show error callback. The codes below are the stand-in's own.
 */
package com.sigmob.windad;

public class WindAdError {

    public static final int ERROR_PLACEMENT_EMPTY = 500000;
    public static final int ERROR_PLACEMENT_INVALID = 500001;
    public static final int ERROR_NO_FILL = 500002;
    public static final int ERROR_BID_RESPONSE = 500003;
    public static final int ERROR_NOT_READY = 500004;
    public static final int ERROR_NOT_INIT = 500005;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindAdError{" + errorCode + ", " + message + "}";
    }
}
