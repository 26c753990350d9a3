/*
 * An ArrayList whose add and addAll reject nulls and elements already present, with an
 * IllegalArgumentException.
 */
package me.sean0402.seanslib.Collection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that takes no nulls and no duplicates
 */
public final class StrictList<E> extends ArrayList<E> {

    /**
     * Goes through the checked addAll, so a source holding a null or a duplicate throws.
     */
    public StrictList(Collection<? extends E> elements) {
        addAll(elements);
    }

    @Override
    public boolean add(E element) {
        // contains compares by equals with a linear scan.
        if (element == null || contains(element))
            throw new IllegalArgumentException("Cannot add " + (element == null ? "null" : "duplicate " + element) + " to a strict list");

        return super.add(element);
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        // Elements are added one by one, so a rejection midway leaves the earlier ones in the
        // list. The result is true whenever the input was non-empty.
        elements.forEach(this::add);
        return !elements.isEmpty();
    }
}
