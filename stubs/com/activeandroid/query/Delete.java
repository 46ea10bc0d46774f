// Replacement for ActiveAndroid's Delete (the ActiveAndroid library is not served here): starts a DELETE statement.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
