// Stand-in for RongCloud's short video recorder plugin (io.rong.sight), which can't be had here: a plain plugin button ("小视频") that does nothing on this device.
package io.rong.sight;

import io.rong.imkit.plugin.UnavailablePlugin;

public class SightPlugin extends UnavailablePlugin {

    public SightPlugin() {
        super("小视频");
    }
}
