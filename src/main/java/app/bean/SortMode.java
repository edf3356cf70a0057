/*
 * Wraps one int sort value; ConfigItemBean treats 1 as default sort.
 */
package app.bean;

public class SortMode {
    public int value;

    public SortMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
