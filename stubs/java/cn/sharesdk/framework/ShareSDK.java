// Stand-in for ShareSDK (cn.sharesdk.framework), which can't be had here: hands out platforms by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
