/*
 * Serializable holder pairing a text label with an integer count.
 */
package app.model;

import java.io.Serializable;

public class DataRecord implements Serializable {

    public String label;
    public int count;

}
