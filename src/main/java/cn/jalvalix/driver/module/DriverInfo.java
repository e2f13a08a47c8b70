/*
 * Plain fields named after the server's JSON keys. Being Serializable, an instance can be put into
 * an Intent extra or a Bundle.
 */
package cn.jalvalix.driver.module;

import java.io.Serializable;

/** A driver an order can be handed to. */
public class DriverInfo implements Serializable {
    public String id;
    public String name;
    public String mobile;
    /** Metres from the requesting driver. */
    public int distance;
    /** How many orders the driver holds. */
    public int orderCount;
}
