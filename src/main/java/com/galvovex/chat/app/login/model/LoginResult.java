package com.galvovex.chat.app.login.model;

/*
  @ClassName: LoginResult
  @Description: 登录结果
 */
public class LoginResult {
    private String userId;
    private String token;
    /**
     * 1 means the profile has not been set up yet.
     */
    private int registerStep;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getRegisterStep() {
        return registerStep;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", registerStep=" + registerStep +
                '}';
    }
}
