/*
 * Holds one keypad key: a type code, which BaseMultiItemQuickAdapter reads through getItemType to
 * pick a layout, plus the digit text for number keys.
 */
package com.selvatro.app.shoppingmall.ui.pay.widget.keyboard.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class KeyboardBean implements MultiItemEntity {
    public static final int NUMBER = 1;
    public static final int DELETE = 2;
    public static final int SPACE = 3;
    private String number;
    private int type;

    /**
     * Leaves number null; used for the DELETE and SPACE keys.
     */
    public KeyboardBean(int type) {
        this.type = type;
    }

    public KeyboardBean(int type, String number) {
        this.type = type;
        this.number = number;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
