/*
 * Read-only holder of a total count and a list of MusicItem entries; nothing here sets either
 * field or checks them against each other.
 */
package org.norratec.onlinemusiclibrary.music.device;

import java.util.List;

import org.norratec.onlinemusiclibrary.base.InfoBase;

public class MusicCollection implements InfoBase {
    private int total;
    private List<MusicItem> items;

    public List<MusicItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
