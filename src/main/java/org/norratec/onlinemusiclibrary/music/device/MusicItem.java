/*
 * Read-only record of one music entry: an integer id, a path, a duration and a name, exposed
 * through getters only, with no setters or validation.
 */
package org.norratec.onlinemusiclibrary.music.device;

import org.norratec.onlinemusiclibrary.base.InfoBase;

public class MusicItem implements InfoBase {
    private int id;
    private String path;
    private int duration;
    private String name;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }
}
