package com.solsanex.ndt.model;

/**
 * The logged-in user: the credentials that sign each request, and the uid and nickname the login
 * answer gives.
 */
public class User {
    private String username;
    private String password;
    private String uid;
    private String nickname;

    /**
     * Only the credentials are set here; uid and nickname stay null until their setters run.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
