/*
 * Orders Pokemon by ascending variant index. Any element that is not a Pokemon makes compare throw
 * ClassCastException.
 */
package app.incall;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import java.util.Comparator;

public final class VariantIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return Integer.valueOf(((Pokemon) t).getVariantIndex()).compareTo(Integer.valueOf(((Pokemon) t2).getVariantIndex()));
    }
}
