/*
 * Plain holder of a filter's label, its id and whether it is the chosen filter; the constructor
 * sets the public fields, which stay writable.
 */
package cn.jalvalix.driver.module;

/** One distance filter of the driver list. */
public class TurnOrderDriverSelect {
    public String name;
    public String id;
    public boolean isChecked;

    public TurnOrderDriverSelect(String name, String id, boolean isChecked) {
        this.name = name;
        this.id = id;
        this.isChecked = isChecked;
    }
}
