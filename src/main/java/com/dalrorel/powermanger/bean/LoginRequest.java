/*
 * Login request holding user name, password and device id, built either empty or with all three
 * values at once.
 */
package com.dalrorel.powermanger.bean;

/**
 * 登陆请求
 */
public class LoginRequest {

    /**
     * Gson names JSON keys after fields, so these serialize as UserName, Password and DeviceId,
     * capitals included.
     */
    private String UserName;
    private String Password;
    private String DeviceId;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public LoginRequest(String userName, String password, String deviceId) {
        UserName = userName;
        Password = password;
        DeviceId = deviceId;
    }

    public LoginRequest() {
    }
}
