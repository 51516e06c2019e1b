/*
 * Holder for ResSource, a counted, indexed list of WBRes items.
 */
package org.ixvoro.sys.resource;

/** The shape of a resource list that the pickers read. */
public class ResManager {
    public interface ResSource {
        int getCount();

        WBRes getRes(int index);
    }
}
