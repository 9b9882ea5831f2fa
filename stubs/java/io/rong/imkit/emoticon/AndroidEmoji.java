// Stand-in for RongCloud IMKit (io.rong.imkit.emoticon), which can't be had here: emoji are left as the text's own characters.
package io.rong.imkit.emoticon;

import android.text.Spannable;

public class AndroidEmoji {

    public static void ensure(Spannable spannable) {
    }
}
