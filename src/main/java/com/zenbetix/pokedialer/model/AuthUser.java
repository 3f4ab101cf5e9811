/*
 * Immutable record of the signed-in account's user id and e-mail, both fixed in the constructor
 * and only read afterwards.
 */
package com.zenbetix.pokedialer.model;

/**
 * The signed-in account: its user id and e-mail.
 */
public class AuthUser {

    private final String uid;
    private final String email;

    public AuthUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
