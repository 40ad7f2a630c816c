// Stand-in for the AppsFlyer attribution SDK's purchase validator listener (see AppsFlyerLib).
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
