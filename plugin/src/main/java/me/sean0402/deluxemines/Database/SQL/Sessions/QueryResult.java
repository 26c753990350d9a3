/*
 * Holds an optional success action for a prepared statement and an optional fail action for an
 * SQLException, set through the chaining onSuccess and onFail. success and fail run whichever
 * action is set and do nothing when it is not.
 */
package me.sean0402.deluxemines.Database.SQL.Sessions;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * What to do with a statement once it is prepared, and when it fails
 */
public final class QueryResult<T> {

    /**
     * Has no actions, so success and fail on it do nothing.
     */
    public static final QueryResult<?> EMPTY_QUERY_RESULT = new QueryResult<>();

    private QueryConsumer<PreparedStatement> success;
    private QueryConsumer<SQLException> fail;

    @SuppressWarnings("unchecked")
    public QueryResult<PreparedStatement> onSuccess(QueryConsumer<PreparedStatement> success) {
        this.success = success;
        // The unchecked cast changes only the compile-time type; the same object is returned so
        // chaining keeps configuring it.
        return (QueryResult<PreparedStatement>) this;
    }

    public QueryResult<T> onFail(QueryConsumer<SQLException> fail) {
        this.fail = fail;
        return this;
    }

    public void success(PreparedStatement statement) throws SQLException {
        if (success != null)
            success.accept(statement);
    }

    public void fail(SQLException error) throws SQLException {
        if (fail != null)
            fail.accept(error);
    }

    @FunctionalInterface
    public interface QueryConsumer<T> {

        /**
         * Declared to throw SQLException so actions can call JDBC methods without wrapping them.
         */
        void accept(T value) throws SQLException;
    }
}
