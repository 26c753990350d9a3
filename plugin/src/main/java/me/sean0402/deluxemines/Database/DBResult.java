/*
 * Copies a row's column values into a case-insensitive map and reads each one as an Optional,
 * empty when the column is absent or holds null. Numeric getters accept either a Number or text to
 * parse.
 */
package me.sean0402.deluxemines.Database;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

/**
 * One row of a table, by column name in any case
 */
public final class DBResult {

    /**
     * CASE_INSENSITIVE_ORDER makes "Name" and "name" one key; if the source row has both, one
     * overwrites the other.
     */
    private final Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public DBResult(Map<String, Object> row) {
        this.row.putAll(row);
    }

    public Optional<String> getString(String column) {
        return Optional.ofNullable(row.get(column)).map(String::valueOf);
    }

    public Optional<Integer> getInt(String column) {
        // Numbers are truncated by intValue, so 3.9 gives 3; any other value is parsed from its
        // text and throws NumberFormatException if it is not an integer.
        return Optional.ofNullable(row.get(column)).map(value -> value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value)));
    }

    public Optional<Long> getLong(String column) {
        return Optional.ofNullable(row.get(column)).map(value -> value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value)));
    }

    public Optional<Boolean> getBoolean(String column) {
        // A number is true when its int value is not 0, so 2 is true; text is true only for "true"
        // in any case.
        return Optional.ofNullable(row.get(column)).map(value -> value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(String.valueOf(value)));
    }
}
