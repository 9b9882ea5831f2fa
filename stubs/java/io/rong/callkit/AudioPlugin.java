// Stand-in for RongCloud CallKit's voice call plugin (io.rong.callkit), which can't be had here: a plain plugin button ("语音通话") that does nothing on this device.
package io.rong.callkit;

import io.rong.imkit.plugin.UnavailablePlugin;

public class AudioPlugin extends UnavailablePlugin {

    public AudioPlugin() {
        super("语音通话");
    }
}
