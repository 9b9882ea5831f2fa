// Stand-in for RongCloud CallKit's video call plugin (io.rong.callkit), which can't be had here: a plain plugin button ("视频通话") that does nothing on this device.
package io.rong.callkit;

import io.rong.imkit.plugin.UnavailablePlugin;

public class VideoPlugin extends UnavailablePlugin {

    public VideoPlugin() {
        super("视频通话");
    }
}
