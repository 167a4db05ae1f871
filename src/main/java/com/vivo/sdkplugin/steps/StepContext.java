/*
 * An index-driven chain: the subclass supplies the step list, start runs the first step, and
 * onAllStepsPassed fires once the index passes the end.
 */
package com.vivo.sdkplugin.steps;

import java.util.List;

/** Runs steps in turn; each step calls notifySuccess to go on. */
public abstract class StepContext {
    private final List<Step> steps;
    private int current = -1;

    protected StepContext(List<Step> steps) {
        this.steps = steps;
    }

    public void start() {
        current = -1;
        notifySuccess();
    }

    public void notifySuccess() {
        // With three steps, the fourth call moves current to 3 and finishes the chain. An empty
        // list finishes as soon as start runs.
        current++;
        if (current < steps.size()) {
            steps.get(current).execute(this);
        } else {
            onAllStepsPassed();
        }
    }

    protected abstract void onAllStepsPassed();
}
