/*
 * Keeps one mutable, public static InCallServiceImpl reference for any code to share.
 */
package app.incall;

import com.zenbetix.pokedialer.service.InCallServiceImpl;

public final class InCallServiceHolder {
    /**
     * Null until assigned.
     */
    public static InCallServiceImpl service;
    public static final InCallServiceHolder instance = new InCallServiceHolder();
}
