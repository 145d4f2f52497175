/*
 * Holds login_type, token and login_key as strings with plain accessors. Nothing here checks them
 * or how they combine, so a null or empty token is stored as given.
 */
package com.zaldevel.ard.circle.network.model;

import java.io.Serializable;

public class LoginModel implements Serializable{

    public String login_type;
    public String token;
    public String login_key;

    public String getLogin_type() {
        return login_type;
    }

    public String getToken() {
        return token;
    }

    public String getLogin_key() {
        return login_key;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogin_key(String login_key) {
        this.login_key = login_key;
    }
}
