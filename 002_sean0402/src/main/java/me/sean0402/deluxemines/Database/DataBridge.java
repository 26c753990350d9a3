package me.sean0402.deluxemines.Database;

import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import me.sean0402.deluxemines.API.Objects.Pair;

/**
 * Contract for storing mine data. Rows travel as column-to-value maps and column/value Pairs.
 * Loads hand results to a callback instead of returning them, so an implementation may finish the
 * query later. Callers should not assume the callback has run when the call returns.
 */
public interface DataBridge {

    /**
     * This method would load all the data from a table with the given name
     * The output will be a collection of column and value that is represented in a map
     *
     * @param column   The name of the table
     * @param onLoaded The callback when the query finished
     */
    void loadAllObjects(String column, Consumer<Map<String, Object>> onLoaded);

    /**
     * It should combine all requests to executeUpdate the data and execute at once
     *
     * @param ordered Whether or not all data should be executed in order or not
     */
    void batchOperations(boolean ordered);

    /**
     * This method will update object with specified values in a table with given name
     *
     * @param table  The name of the table
     * @param filter To filter the column and appropriate value
     * @param values The respective column and values to insert into the table
     */
    void updateObject(String table, @Nullable DatabaseFilter filter, Pair<String, Object>... values);

    /**
     * This method will insert object with specified values in a table with given name
     *
     * @param table  The name of the table
     * @param values The respective column and values to insert into the table
     */
    void insertObject(String table, Pair<String, Object>... values);

    /**
     * This method will delete object with specified values in a table with given name
     *
     * @param table  The name of the table
     * @param filter To filter the column and appropriate value
     */
    void deleteObject(String table, @Nullable DatabaseFilter filter);

    /**
     * this method would return specific data from a table with specified filter and value
     *
     * @param table    The name of the table
     * @param filter   To filter the column and appropriate value
     * @param onLoaded The callback when the query finished
     */
    void loadObject(String table, @Nullable DatabaseFilter filter, Consumer<Map<String, Object>> onLoaded);

    /**
     * This method will set the databasebridge mode
     * It will change the way it should execute requests
     *
     * @param mode The mode of the databasebridge
     */
    void setDatabaseBridgeMode(DatabaseMode mode);

    /**
     * Counterpart of setDatabaseBridgeMode. It reports which DatabaseMode the bridge is in.
     */
    DatabaseMode getDatabaseMode();
}
