package com.zeus.sdk.param;

/** Stand-in for the sign-in SDK's login token. */
public class AresToken {
    private boolean suc;
    private String userID;
    private String sdkUserID;
    private String extension;
    private String userName;
    private String token;

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "AresToken{suc=" + suc + ", userID=" + userID + ", sdkUserID=" + sdkUserID + ", extension=" + extension
                + ", userName=" + userName + ", token=" + token + "}";
    }
}
