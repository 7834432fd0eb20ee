// Stand-in for ActiveAndroid's Select: the start of a SELECT * query over one Model table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
