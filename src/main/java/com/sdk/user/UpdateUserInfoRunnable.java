/*
 * Runnable that finds the agent for channelType through the SocialAgentManager singleton and
 * refreshes its user info: scopes 0 uses the plain call with an UpdateUserInfoCallback, any other
 * value passes scopes with an UpdateUserInfoWithTypeCallback; with no agent it does nothing.
 */
package com.sdk.user;

import com.pay.channel.base.PayChannel;

public class UpdateUserInfoRunnable implements Runnable {
    public final int channelType;
    public final int scopes;

    public UpdateUserInfoRunnable(SocialAgentManager manager, int channelType, int scopes) {
        this.channelType = channelType;
        this.scopes = scopes;
    }

    @Override
    public void run() {
        PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
        if (agent != null) {
            if (scopes == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), scopes);
            }
        }
    }
}
