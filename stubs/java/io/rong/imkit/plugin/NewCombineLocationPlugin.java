// Stand-in for RongCloud IMKit's location plugin (io.rong.imkit.plugin), which can't be had here: a plain plugin button ("位置") that does nothing on this device.
package io.rong.imkit.plugin;

public class NewCombineLocationPlugin extends UnavailablePlugin {

    public NewCombineLocationPlugin() {
        super("位置");
    }
}
