/*
 * The two modes a data bridge can be set to: SAVE_DATA and IDLE.
 */
package me.sean0402.deluxemines.Database;

public enum DatabaseMode {

    SAVE_DATA,
    IDLE
}
