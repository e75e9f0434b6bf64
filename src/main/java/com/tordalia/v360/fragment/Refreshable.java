/*
 * A single refresh() callback that implementers use to reload their content.
 */
package com.tordalia.v360.fragment;

public interface Refreshable {
    void refresh();
}
