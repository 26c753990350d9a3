/*
 * Turns DataBridge calls into SQL run through SQLHelper: updates, inserts and deletes are built
 * with ? placeholders and handed to Threads.async, while loads call SQLHelper.query directly and
 * pass each row to the callback as a map of column name to value. Table and column names are
 * joined into the statement text as given; only values are bound as parameters. The database mode
 * is only stored here and returned by its getter.
 */
package me.sean0402.deluxemines.Database.SQL;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Database.DataBridge;
import me.sean0402.deluxemines.Database.DatabaseFilter;
import me.sean0402.deluxemines.Database.DatabaseMode;
import me.sean0402.deluxemines.Threads.Threads;

/**
 * Reads and writes objects as rows of the SQLite database: writes are queued on the database thread in
 * order, loads run at once
 */
public final class SQLDataBridge implements DataBridge {

    /**
     * Starts as SAVE_DATA; nothing in this class reads it besides getDatabaseMode.
     */
    private DatabaseMode databaseMode = DatabaseMode.SAVE_DATA;

    @Override
    public void loadAllObjects(String table, Consumer<Map<String, Object>> callback) {
        // A null filter leaves out the WHERE clause, so every row of the table is loaded.
        loadObject(table, null, callback);
    }

    /**
     * Writes are always run one after another on the database thread
     */
    @Override
    public void batchOperations(boolean batch) {
    }

    @SafeVarargs
    @Override
    public final void updateObject(String table, DatabaseFilter filter, Pair<String, Object>... values) {
        // SET values are bound before filter values, matching the placeholder order: SET a = ?, b
        // = ? WHERE c = ? binds a, then b, then c.
        final List<Object> parameters = Arrays.stream(values).map(Pair::getSecondElement).collect(Collectors.toList());

        if (filter != null)
            parameters.addAll(filter.getValues());

        // With a null filter the UPDATE has no WHERE clause and changes every row of the table.
        write("UPDATE {prefix}" + table + " SET " + Arrays.stream(values).map(value -> value.getFirstElement() + " = ?").collect(Collectors.joining(", "))
                + (filter == null ? "" : filter.getStatement()) + ";", parameters);
    }

    @SafeVarargs
    @Override
    public final void insertObject(String table, Pair<String, Object>... values) {
        // Columns id and name give INSERT OR REPLACE INTO {prefix}table (id, name) VALUES (?, ?);
        // a row clashing on a unique key is replaced instead of rejected.
        write("INSERT OR REPLACE INTO {prefix}" + table + " (" + Arrays.stream(values).map(Pair::getFirstElement).collect(Collectors.joining(", "))
                + ") VALUES (" + Arrays.stream(values).map(value -> "?").collect(Collectors.joining(", ")) + ");",
                Arrays.stream(values).map(Pair::getSecondElement).collect(Collectors.toList()));
    }

    @Override
    public void deleteObject(String table, DatabaseFilter filter) {
        // A null filter deletes every row of the table.
        write("DELETE FROM {prefix}" + table + (filter == null ? "" : filter.getStatement()) + ";", filter == null ? new ArrayList<>() : filter.getValues());
    }

    @Override
    public void loadObject(String table, DatabaseFilter filter, Consumer<Map<String, Object>> callback) {
        // The callback runs inside the query, while the result set is open and the synchronized
        // SQLHelper call still holds its lock.
        SQLHelper.query("SELECT * FROM {prefix}" + table + (filter == null ? "" : filter.getStatement()) + ";", filter == null ? new ArrayList<>() : filter.getValues(),
                resultSet -> {
                    final ResultSetMetaData metaData = resultSet.getMetaData();

                    while (resultSet.next()) {
                        final Map<String, Object> row = new LinkedHashMap<>();

                        // JDBC columns are numbered from 1; the LinkedHashMap keeps them in the
                        // result's column order.
                        for (int column = 1; column <= metaData.getColumnCount(); column++)
                            row.put(metaData.getColumnName(column), resultSet.getObject(column));

                        callback.accept(row);
                    }
                });
    }

    private void write(String statement, List<Object> values) {
        // SQLHelper.update only logs a failure, so callers of the write methods learn nothing of a
        // failed statement.
        Threads.async(() -> SQLHelper.update(statement, values));
    }

    @Override
    public void setDatabaseBridgeMode(DatabaseMode databaseBridgeMode) {
        this.databaseMode = databaseBridgeMode;
    }

    @Override
    public DatabaseMode getDatabaseMode() {
        return databaseMode;
    }
}
