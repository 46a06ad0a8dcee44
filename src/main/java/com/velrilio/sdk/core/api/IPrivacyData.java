/*
 * Receives the app's privacy choices. The boolean after each value says whether the app changed it
 * after the privacy object was attached (true) or it is the value pushed on attaching (false).
 */
package com.velrilio.sdk.core.api;

public interface IPrivacyData {

    void setAdult(boolean adult, boolean changed);

    void setAge_restricted(int status, boolean changed);

    void setGDPRConsentStatus(int status, boolean changed);

    void setUserAge(int age, boolean changed);

    void setPersonalizedAdvertisingOn(boolean on, boolean changed);

    void setProgrammaticRecommendOn(boolean on, boolean changed);
}
