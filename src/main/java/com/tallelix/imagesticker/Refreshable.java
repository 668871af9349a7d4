package com.tallelix.imagesticker;

/**
 * The base interface of objects that can be refreshed.
 */
public interface Refreshable {

    /**
     * Causes the element to refresh itself.
     *
     */
    public void refresh();
}
