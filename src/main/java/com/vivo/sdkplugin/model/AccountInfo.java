/*
 * A ParsedData subclass holding a user's profile: type, nickname, status, avatar address, user
 * name, real-name state and verification level, each filled through its own setter.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.ParsedData;

/** The signed-in user's profile as the server returns it. */
public class AccountInfo extends ParsedData {
    /**
     * The int fields stay 0 until their setter runs.
     */
    private int userType;
    private String nickName;
    private int status;
    private String avatarUrl;
    private String userName;
    private int realNameState;
    private int verifyLevel;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealNameState(int realNameState) {
        this.realNameState = realNameState;
    }

    public void setVerifyLevel(int verifyLevel) {
        this.verifyLevel = verifyLevel;
    }
}
