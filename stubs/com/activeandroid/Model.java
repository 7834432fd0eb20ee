// Stand-in for ActiveAndroid's Model: a row of the table named by the subclass's @Table; the
// public @Column fields (String, boolean, int, long) are its columns, "Id" its key.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.List;

public abstract class Model {
    private Long id;

    public Model() {
    }

    /** Inserts the row, or updates it when it was loaded or saved before; returns its Id. */
    public Long save() {
        ContentValues values = new ContentValues();
        try {
            // getFields sees public fields only, while ActiveAndroid also stores private @Column
            // fields.
            for (Field field : getClass().getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(column.name(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(column.name(), ((Number) value).longValue());
                } else {
                    values.put(column.name(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = getClass().getAnnotation(Table.class).name();
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{String.valueOf(id)});
        }
        return id;
    }

    /** Rows of type whose column foreignKey holds this row's Id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", id).execute();
    }

    /** Fills the Id and the @Column fields from the cursor's current row (used by the queries). */
    public final void loadFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : getClass().getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                int index = cursor.getColumnIndexOrThrow(column.name());
                Class<?> type = field.getType();
                // Other field types stay unset here, while ActiveAndroid also loads double, float
                // and Model references.
                if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == boolean.class) {
                    field.setBoolean(this, cursor.getLong(index) != 0);
                } else if (type == int.class) {
                    field.setInt(this, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(this, cursor.getLong(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
