package me.sean0402.deluxemines.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.sean0402.deluxemines.API.Objects.Pair;

/**
 * The columns and values a statement is limited to
 */
public final class DatabaseFilter {

    private final List<Pair<String, Object>> filters;

    private DatabaseFilter(List<Pair<String, Object>> filters) {
        // Copied, so later changes to the given list don't alter the filter.
        this.filters = new ArrayList<>(filters);
    }

    public static DatabaseFilter fromFilters(List<Pair<String, Object>> filters) {
        return new DatabaseFilter(filters);
    }

    /**
     * @return the WHERE clause with a placeholder per value, or an empty text for no filter
     */
    public String getStatement() {
        // E.g. filters (name, a) and (id, 3) give " WHERE name = ? AND id = ?". Column names go
        // into the text, and only values are bound.
        return filters.isEmpty() ? "" : " WHERE " + filters.stream().map(filter -> filter.getFirstElement() + " = ?").collect(Collectors.joining(" AND "));
    }

    public List<Object> getValues() {
        // Values come back in filter order, matching the placeholder order of getStatement.
        return filters.stream().map(Pair::getSecondElement).collect(Collectors.toList());
    }
}
