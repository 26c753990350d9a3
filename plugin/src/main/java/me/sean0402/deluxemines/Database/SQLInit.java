/*
 * Singleton that prepares the database. init connects through SQLHelper, creates the mines table
 * with fifteen columns, then tries to add the holograms and permission columns. A failed
 * connection only logs a warning, and table creation is still attempted afterwards. close hands
 * off to SQLHelper.
 */
package me.sean0402.deluxemines.Database;

import java.sql.PreparedStatement;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Database.SQL.SQLHelper;
import me.sean0402.deluxemines.Database.SQL.Sessions.QueryResult;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.seanslib.Util.Util;

public class SQLInit {

    private static final SQLInit instance = new SQLInit();

    public void init(DeluxeMines plugin) {

        if (!SQLHelper.createConnection(plugin)) {
            Util.warning("Unable to connect to the database!\n&cWarning: &fMake sure all the inputted information is correct!");
        }

        createMineTable();
    }
    public void close() {
        SQLHelper.close();
    }

    private void createMineTable() {
        // name is the primary key, so each mine name maps to one row.
        SQLHelper.createTable("mines",
                new Pair<>("name", "TEXT PRIMARY KEY"),
                new Pair<>("enabled", "NUMBER(1)"),
                new Pair<>("region", "TEXT"),
                new Pair<>("icon", "TEXT"),
                new Pair<>("time", "LONG"),
                new Pair<>("blocks", "TEXT"),
                new Pair<>("lastid", "INTEGER"),
                new Pair<>("percentage", "INTEGER"),
                new Pair<>("delay", "TEXT"),
                new Pair<>("spawnlocation", "TEXT"),
                new Pair<>("flyenabled", "NUMBER(1)"),
                new Pair<>("potions", "TEXT"),
                new Pair<>("minepercent", "INTEGER"),
                new Pair<>("holograms", "TEXT"),
                new Pair<>("permission", "TEXT"));

        // These run after createTable so that a mines table which already exists without these two
        // columns gets them added.
        addIfNotExists("holograms", "mines", null, "TEXT");
        addIfNotExists("permission", "mines", null, "TEXT");
    }

    private void addIfNotExists(String column, String table, String def, String type){
        // A null def is concatenated as the text null. For example, column holograms with type
        // TEXT gives ALTER TABLE {prefix}mines ADD holograms TEXT DEFAULT null;
        String defaultSection = " DEFAULT " + def;
        String statementString = "ALTER TABLE {prefix}"+table+" ADD " +column + " " + type + defaultSection + ";";
        //add the new column to the table, if it does not exist

        SQLHelper.customQuery(statementString, new QueryResult<>()
                .onSuccess(PreparedStatement::executeUpdate));
    }

    /**
     * The constructor is private, so the static field holds the only instance and getInstance
     * returns it.
     */
    private SQLInit() {}

    public static SQLInit getInstance() {
        return instance;
    }
}
