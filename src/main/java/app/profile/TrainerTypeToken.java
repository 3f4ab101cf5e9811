package app.profile;

import com.zenbetix.pokedialer.features.trainer.Trainer;

/**
 * An empty subclass, so the Trainer type argument is kept at runtime.
 */
public final class TrainerTypeToken extends e.f.a.b.w.b<Trainer> {
}
