/*
 * Runs after a login step: it asks the account manager to open a page in the step's activity, then
 * reports a pay event for that activity.
 */
package com.vivo.unionsdk.client.base;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginFollowUpTask extends SafetyTask {
	/**
	 * The step's task supplies the activity that both calls in doTask use.
	 */
	public final LoginTask.LoginStep step;

	public LoginFollowUpTask(LoginTask.LoginStep step) {
		this.step = step;
	}

	@Override
	public void doTask() {
		AccountManager.getInstance().openUrl(step.task.activity,
			HexDecryptUtils.decrypt(new byte[]{},132),0);
		PayReporter.reportParams(step.task.activity,HexDecryptUtils.decrypt(new byte[]{},218),HexDecryptUtils.decrypt(new byte[]{},103));
	}
}
