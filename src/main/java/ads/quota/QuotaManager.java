package ads.quota;

/** Takes the result of each pay an agent finishes. */
public interface QuotaManager {
    void onResult(PayParams payParams);
}
