/*
 * Jackson type token: subclassing TypeReference keeps Trainer available at runtime for
 * deserialization.
 */
package app.profile;

import com.fasterxml.jackson.core.type.TypeReference;
import com.zenbetix.pokedialer.features.trainer.Trainer;

public final class TrainerTypeToken extends TypeReference<Trainer> {
}
