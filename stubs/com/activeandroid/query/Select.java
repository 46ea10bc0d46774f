// Replacement for ActiveAndroid's Select (the ActiveAndroid library is not served here): starts a SELECT * query.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
