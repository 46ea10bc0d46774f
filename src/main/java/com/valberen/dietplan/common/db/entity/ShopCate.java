/*
 * ActiveAndroid model for a ShopCate row holding a name and a type; only the name can be read or
 * changed after construction.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ShopCate")
public class ShopCate extends Model {

    @Column(name = "name")
    private String name;

    @Column(name = "type")
    private String type;

    /**
     * ActiveAndroid builds rows loaded from the table through this no-argument constructor.
     */
    public ShopCate() {
        super();
    }

    public ShopCate(String name, String type) {
        super();
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
