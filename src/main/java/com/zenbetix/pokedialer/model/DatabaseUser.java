/*
 * Holds a user's experience totals and a purchase map behind getters only. The empty constructor
 * and the boxed Long fields let missing values stay null.
 */
package com.zenbetix.pokedialer.model;

import java.util.Map;

public class DatabaseUser {

    private Long todayExp;
    private Long exp;
    private Map<String, Object> purchases;

    public DatabaseUser() {
    }

    public Long getExp() {
        return exp;
    }

    public Map<String, Object> getPurchases() {
        return purchases;
    }

    public Long getTodayExp() {
        return todayExp;
    }
}
