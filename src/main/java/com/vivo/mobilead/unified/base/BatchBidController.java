package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdExtras;
import com.vivo.mobilead.model.BidResult;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.util.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gathers the bids of a load's sources. When every source has answered (then it runs from the main queue, after
 * the loader has handed out its sources), or when the load's time is up (it runs as the timeout task), the
 * successful source with the highest price wins; with none, the own source's error (or the first one) is the
 * load's error.
 */
public class BatchBidController implements Runnable {
    private final String requestId;
    private final String positionId;
    private final List<BidResult> results = new ArrayList<>();
    private BidCallback callback;
    private int sourceCount;
    private boolean decided;

    public BatchBidController(HashMap<Integer, AdExtras> sourceConfigs, String requestId, String positionId) {
        this.requestId = requestId;
        this.positionId = positionId;
    }

    public synchronized void setCallback(BidCallback callback) {
        this.callback = callback;
    }

    public synchronized void setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
        if (sourceCount > 0 && results.size() >= sourceCount) {
            TaskRunner.postDelayed(this, 0);
        }
    }

    public synchronized void onBidResult(BidResult result) {
        if (decided) {
            return;
        }
        if (result.requestId == null) {
            result.requestId = requestId;
        }
        results.add(result);
        if (callback != null) {
            callback.onAdInfo(result);
        }
        if (sourceCount > 0 && results.size() >= sourceCount) {
            TaskRunner.postDelayed(this, 0);
        }
    }

    @Override
    public synchronized void run() {
        decide();
    }

    private void decide() {
        if (decided || callback == null) {
            return;
        }
        decided = true;
        TaskRunner.removeTask(this);
        BidResult winner = null;
        BidResult error = null;
        for (BidResult result : results) {
            if (result.success) {
                if (winner == null || result.price > winner.price) {
                    winner = result;
                }
            } else if (error == null || result.adSource == JsonParserBase.ReportType.PRIMARY) {
                error = result;
            }
        }
        if (winner != null) {
            callback.showAd(winner.adSource);
        } else if (error != null) {
            callback.onError(error.code, error.message);
        } else {
            callback.onError(40218, "no ad for " + positionId);
        }
    }
}
