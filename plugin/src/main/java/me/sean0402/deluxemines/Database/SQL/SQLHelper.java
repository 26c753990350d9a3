/*
 * Keeps one shared SQLite connection to database.db in the plugin's data folder and runs
 * statements through customQuery, which opens the connection on demand, replaces {prefix} and
 * hands the prepared statement to a QueryResult. update and query build on customQuery by binding
 * values in order, and their failures are logged with the statement text instead of thrown. The
 * synchronized static methods share the class lock, so statements on the one connection run one at
 * a time.
 */
package me.sean0402.deluxemines.Database.SQL;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Database.SQL.Sessions.QueryResult;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.seanslib.Util.Util;

/**
 * The SQLite database at plugins/DeluxeMines/database.db; errors are logged, not thrown
 */
public final class SQLHelper {

    /**
     * Replaces {prefix} in statements: the tables have none
     */
    private static final String TABLE_PREFIX = "";

    /**
     * Null before the first open and again after close; read and replaced only inside synchronized
     * methods.
     */
    private static Connection connection;

    private SQLHelper() {
    }

    /**
     * Opens the database unless it is open
     *
     * @return true if the database is open
     */
    public static synchronized boolean createConnection(DeluxeMines plugin) {
        try {
            // A closed connection is reopened too, so statements issued after close still run.
            if (connection == null || connection.isClosed()) {
                // Creates the data folder if missing so SQLite can create the file there; the
                // result of mkdirs is not checked.
                plugin.getDataFolder().mkdirs();
                connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getAbsolutePath());
            }
            return true;
        } catch (SQLException e) {
            Util.warning("Could not open the database: " + e.getMessage());
            return false;
        }
    }

    public static synchronized void close() {
        try {
            if (connection != null)
                connection.close();
        } catch (SQLException e) {
            Util.warning("Could not close the database: " + e.getMessage());
        }
        // Cleared even when close throws, so the next createConnection opens a new connection.
        connection = null;
    }

    public static void setJournalMode(String mode, QueryResult<?> result) {
        customQuery("PRAGMA journal_mode=" + mode, new QueryResult<>().onSuccess(statement -> {
            statement.execute();
            result.success(statement);
        }).onFail(result::fail));
    }

    @SafeVarargs
    public static void createTable(String table, Pair<String, String>... columns) {
        // Columns are name and type pairs, so ("id", "TEXT PRIMARY KEY") becomes id TEXT PRIMARY
        // KEY; IF NOT EXISTS leaves an existing table as it is, even when its columns differ.
        update("CREATE TABLE IF NOT EXISTS {prefix}" + table + " (" + Arrays.stream(columns)
                .map(column -> column.getFirstElement() + " " + column.getSecondElement()).collect(Collectors.joining(", ")) + ");", List.of());
    }

    /**
     * Prepares the statement and hands it to the result; a failure goes to the result's fail action only
     */
    public static synchronized void customQuery(String statement, QueryResult<PreparedStatement> result) {
        // If the database cannot be opened, neither action runs; the warning from createConnection
        // is the only trace.
        if (!createConnection(DeluxeMines.getInstance()))
            return;

        // try-with-resources closes the statement once the success action returns, so the action
        // must finish with it, and with any result set, before returning.
        try (PreparedStatement prepared = connection.prepareStatement(statement.replace("{prefix}", TABLE_PREFIX))) {
            result.success(prepared);
        } catch (SQLException e) {
            // SQLExceptions thrown by the success action land here as well, so a failing
            // executeUpdate reaches the fail action.
            try {
                result.fail(e);
            } catch (SQLException ignored) {
                // The fail action failed as well
            }
        }
    }

    /**
     * Runs an update with the values in place of its placeholders
     */
    public static synchronized void update(String statement, List<Object> values) {
        customQuery(statement, new QueryResult<>()
                .onSuccess(prepared -> {
                    bind(prepared, values);
                    // The count of changed rows is discarded.
                    prepared.executeUpdate();
                })
                .onFail(error -> Util.warning("Database statement failed: " + statement + " (" + error.getMessage() + ")")));
    }

    /**
     * Runs a query and hands over its results
     */
    public static synchronized void query(String statement, List<Object> values, QueryResult.QueryConsumer<ResultSet> result) {
        customQuery(statement, new QueryResult<>()
                .onSuccess(prepared -> {
                    bind(prepared, values);

                    // Closed when the consumer returns, so rows must be read inside it.
                    try (ResultSet resultSet = prepared.executeQuery()) {
                        result.accept(resultSet);
                    }
                })
                .onFail(error -> Util.warning("Database query failed: " + statement + " (" + error.getMessage() + ")")));
    }

    private static void bind(PreparedStatement prepared, List<Object> values) throws SQLException {
        // JDBC parameter indexes start at 1, hence i + 1: values [a, b] fill the first ? with a
        // and the second with b.
        for (int i = 0; i < values.size(); i++)
            prepared.setObject(i + 1, values.get(i));
    }
}
