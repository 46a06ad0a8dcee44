/*
 * The SDK's error constants. Callers never change a constant: they take copy(), set the internal
 * code that says where the error arose, extend the message, and pass the copy on. The extra error
 * code is that internal code as text, or empty while none is set.
 */
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillError;

public class TBError extends WindMillError {

    public static final TBError ERROR_TOBID_INIT = new TBError(600000, "SDK init failed");
    public static final TBError ERROR_ADN_INIT = new TBError(600100, "ADN init failed");
    public static final TBError ERROR_ADN_LOAD = new TBError(600101, "ADN load failed");
    public static final TBError ERROR_ADN_NOT_READY = new TBError(600102, "ADN ad not ready");
    public static final TBError ERROR_ADN_SHOW = new TBError(600103, "ADN show failed");
    public static final TBError ERROR_SHOW_REPEAT = new TBError(600104, "ad already shown");

    private int internalCode;
    private String internalMsg;

    public TBError(int errorCode, String message) {
        super(errorCode, message);
    }

    public TBError copy() {
        TBError error = new TBError(getErrorCode(), getMessage());
        error.internalCode = internalCode;
        error.internalMsg = internalMsg;
        return error;
    }

    public int getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(int internalCode) {
        this.internalCode = internalCode;
    }

    public String getInternalMsg() {
        return internalMsg;
    }

    public void setInternalMsg(String internalMsg) {
        this.internalMsg = internalMsg;
    }

    public String getExtraErrorCode() {
        return internalCode == 0 ? "" : String.valueOf(internalCode);
    }

    @Override
    public String toString() {
        return "TBError{errorCode=" + getErrorCode() + ", internalCode=" + internalCode
                + ", message='" + getMessage() + "', internalMsg='" + internalMsg + "'}";
    }
}
