// Stand-in for the vivo ad SDK's obfuscated ad-strategy class com.vivo.ad.model.g0, which this tree does not hold:
// only the members app/risk/report/RiskReporter calls.
package com.vivo.ad.model;

public abstract class g0 {
    public abstract String a();

    public abstract String e();
}
