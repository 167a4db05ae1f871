// Stand-in for the vivo ad SDK's obfuscated ad-data class com.vivo.ad.model.b, which this tree does not hold:
// only the members app/risk/report/RiskReporter calls.
package com.vivo.ad.model;

public abstract class b {
    public abstract String Y();

    public abstract int n();

    public abstract int l();

    public abstract g0 T();
}
