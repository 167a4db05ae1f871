/*
 * Runnable that resolves the agent for channelType through the SocialAgentManager singleton and
 * calls its scoped login with the stored scopes and a new LoginWithTypeCallback; when no
 * registered agent reports that type, run returns without doing anything.
 */
package com.sdk.user;

import com.pay.channel.base.PayChannel;

public class LoginWithTypeRunnable implements Runnable {
    public final int channelType;
    public final int scopes;

    public LoginWithTypeRunnable(SocialAgentManager manager, int channelType, int scopes) {
        this.channelType = channelType;
        this.scopes = scopes;
    }

    @Override
    public void run() {
        PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
        if (agent != null) {
            agent.login(scopes, new LoginWithTypeCallback(this));
        }
    }
}
