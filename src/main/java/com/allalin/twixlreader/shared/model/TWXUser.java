package com.allalin.twixlreader.shared.model;

/**
 * The credentials of the logged in reviewer user.
 */
public class TWXUser {

    String username;
    String password;

    public TWXUser(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
