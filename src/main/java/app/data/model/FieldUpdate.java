package app.data.model;

import database.ColumnUpdate;

/**
 * The column update that the list screens queue on DbExecutor.
 */
public final class FieldUpdate extends ColumnUpdate {

    public FieldUpdate(String column, String value, String id) {
        super(column, value, id);
    }
}
