package me.sean0402.deluxemines.API;

import lombok.Getter;
import lombok.Setter;

import me.sean0402.deluxemines.DeluxeMines;

/**
 * The entry point for other plugins
 */
public final class DeluxeMinesAPI {

    /**
     * Static, so other plugins reach the running plugin without holding a reference of their own.
     */
    @Getter
    @Setter
    private static DeluxeMines instance;

    /**
     * Never instantiated; only the static accessors are used.
     */
    private DeluxeMinesAPI() {
    }
}
