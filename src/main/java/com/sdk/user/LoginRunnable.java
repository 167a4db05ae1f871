/*
 * Runnable that looks up the agent for channelType through the SocialAgentManager singleton and
 * starts its login with a LoginCallback; it does nothing when no agent has that type.
 */
package com.sdk.user;

import com.pay.channel.base.PayChannel;

public class LoginRunnable implements Runnable {
    public final int channelType;

    public LoginRunnable(SocialAgentManager manager, int channelType) {
        this.channelType = channelType;
    }

    @Override
    public void run() {
        PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
