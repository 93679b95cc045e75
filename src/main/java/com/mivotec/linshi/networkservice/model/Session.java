/*
 * Wraps the session id string returned for a login or verification-code exchange, with a plain
 * getter and setter.
 */
package com.mivotec.linshi.networkservice.model;

/**
 * 登录/验证码会话
 */
public class Session {

    private String session_id;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

}
