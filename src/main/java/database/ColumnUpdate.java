package database;

/**
 * One column of one QUOTE_DETAILS row to set, e.g. READ or FAVOURITE to "1" for a quote id.
 */
public class ColumnUpdate {

    public final String column;
    public final String value;
    public final String id;

    public ColumnUpdate(String column, String value, String id) {
        this.column = column;
        this.value = value;
        this.id = id;
    }
}
