package me.sean0402.deluxemines.API.Objects;

import lombok.Data;

/**
 * Two values kept together
 */
@Data
public final class Pair<F, S> {

    private final F firstElement;
    private final S secondElement;
}
