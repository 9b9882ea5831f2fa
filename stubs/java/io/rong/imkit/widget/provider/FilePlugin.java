// Stand-in for RongCloud IMKit's file picker plugin (io.rong.imkit.widget.provider), which can't be had here: a plain plugin button ("文件") that does nothing on this device.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.UnavailablePlugin;

public class FilePlugin extends UnavailablePlugin {

    public FilePlugin() {
        super("文件");
    }
}
