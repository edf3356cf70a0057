/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter;

class GoodsPersonAdapter {
}
