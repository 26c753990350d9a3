package me.sean0402.deluxemines.Database;

import java.util.Map;
import java.util.function.Consumer;

import me.sean0402.deluxemines.API.Objects.Pair;

import org.jetbrains.annotations.Nullable;

/**
 * Storage access keyed by table name. Results arrive only through the Consumer callbacks, and
 * nothing in these signatures says whether a callback runs before the call returns, so work that
 * needs the loaded map belongs inside the callback. The filter may be null; what a null filter
 * matches is left to each implementation. Java also allows the value varargs to be called with no
 * pairs at all.
 */
public interface DataBridge {

    /**
     * Load all the objects from the database into a result map
     *
     * @param table    the table to load from
     * @param callback Callback with results
     * <p></p>
     * Example: <p> void loadFeature(final String key, final Consumer < Map < String, MineBlock >> callback) {
     * <p>  <p>loadAllObjects(key, async -> {</p>
     * foreach items => callback.accept(async)</p>
     * <p>});</p>
     * <p>}</p>
     */
    void loadAllObjects(String table, Consumer<Map<String, Object>> callback);

    /**
     * Enable/disable batch operations
     *
     * @param batch Whether to batch
     */
    void batchOperations(boolean batch);

    /**
     * Update an objects in the database
     *
     * @param filter The filter
     * @param values Values to update
     */
    void updateObject(String table, @Nullable DatabaseFilter filter, Pair<String, Object>... values);

    /**
     * Insert a new object into the database
     *
     * @param values Values to insert
     */
    void insertObject(String table, Pair<String, Object>... values);

    /**
     * Delete an object from the database
     *
     * @param filter The filter
     */
    void deleteObject(String table, @Nullable DatabaseFilter filter);

    /**
     * Loads all object into a map. Usage:
     * <p><p>loadObject("table", new DatabaseFilter("FIELD-TO-FILTER", filter), mine -> {</p>
     * foreach items => callback.accept(async)</p>
     * <p>})</p>
     *
     * @param filter   The filter
     * @param callback Callback with results
     */
    void loadObject(String table, @Nullable DatabaseFilter filter, Consumer<Map<String, Object>> callback);

    /**
     * Sets the database bridge mode
     *
     * @param databaseBridgeMode the mode
     */
    void setDatabaseBridgeMode(DatabaseMode databaseBridgeMode);

    /**
     * Gets the database bridge mode
     *
     * @return The database bridge mode
     */
    DatabaseMode getDatabaseMode();
}
