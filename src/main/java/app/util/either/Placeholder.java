package app.util.either;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.ExtensionsKt;

public final class Placeholder extends ObjectMapper {
    /**
     * The single shared instance is created eagerly, and the Kotlin module is registered on it during class
     * initialization.
     */
    public static final Placeholder INSTANCE = new Placeholder();

    static {
        ExtensionsKt.registerKotlinModule(INSTANCE);
    }

    public Placeholder() {
        super(null, null, null);
    }
}
