/*
 * Holds a single Box; it is the argument type of AbstractHandler.bind.
 */
package core.model;

import box.Box;

public class BoxHolder {
    public final Box delegate;

    public BoxHolder(Box box) {
        this.delegate = box;
    }
}
