// Stand-in for RongCloud IMKit's image picker plugin (io.rong.imkit.plugin), which can't be had here: a plain plugin button ("图片") that does nothing on this device.
package io.rong.imkit.plugin;

public class ImagePlugin extends UnavailablePlugin {

    public ImagePlugin() {
        super("图片");
    }
}
