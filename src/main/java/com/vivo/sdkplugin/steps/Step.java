/*
 * One unit of a StepContext chain, which calls notifySuccess on the context to continue.
 */
package com.vivo.sdkplugin.steps;

public interface Step {
    void execute(StepContext stepContext);
}
