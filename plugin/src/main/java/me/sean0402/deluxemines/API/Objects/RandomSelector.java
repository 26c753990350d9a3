/*
 * Chooses an item with probability proportional to its weight by building running totals of the
 * weights once in weighted, then rolling a number below the total on each pick. The item list and
 * the totals array share indexes, so items.get(i) owns the interval ending at
 * cumulativeWeights[i].
 */
package me.sean0402.deluxemines.API.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.ToDoubleFunction;

/**
 * Picks items at random, each as likely as its weight
 */
public final class RandomSelector<T> {

    private final List<T> items;
    private final double[] cumulativeWeights;
    private final double totalWeight;

    private RandomSelector(List<T> items, double[] cumulativeWeights, double totalWeight) {
        this.items = items;
        this.cumulativeWeights = cumulativeWeights;
        this.totalWeight = totalWeight;
    }

    public static <T> RandomSelector<T> weighted(Collection<T> items, ToDoubleFunction<T> weight) {
        final List<T> list = new ArrayList<>(items);
        final double[] cumulative = new double[list.size()];
        double total = 0;

        for (int i = 0; i < list.size(); i++) {
            // Negative weights count as 0, which gives that item an empty interval so it is never
            // picked; weights 2, 0, 3 give totals 2, 2, 5.
            total += Math.max(0, weight.applyAsDouble(list.get(i)));
            cumulative[i] = total;
        }

        return new RandomSelector<>(list, cumulative, total);
    }

    /**
     * @throws IllegalStateException if no item has a weight
     */
    public T pick() {
        if (totalWeight <= 0)
            throw new IllegalStateException("Nothing to pick: no item has a weight above 0");

        // The roll lies in [0, total); with totals 2, 2, 5 a roll of 2.4 fails at index 0 and 1
        // and returns index 2.
        final double roll = ThreadLocalRandom.current().nextDouble(totalWeight);

        for (int i = 0; i < cumulativeWeights.length; i++)
            if (roll < cumulativeWeights[i])
                return items.get(i);

        // Returned only when no running total exceeded the roll.
        return items.get(items.size() - 1);
    }
}
