package app.util.either;

import e.f.a.c.s;

public final class Placeholder extends s {
    /**
     * The single shared instance is created eagerly and passed to e.e.c.a.n during class
     * initialization.
     */
    public static final Placeholder INSTANCE = new Placeholder();

    static {
        e.e.c.a.n(INSTANCE);
    }

    public Placeholder() {
        super(null, null, null);
    }
}
