// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which can't be had here.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
