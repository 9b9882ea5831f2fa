// Stand-in for the app's NewClassicsHeader (com.scwang.smartrefresh.layout.header), a ClassicsHeader that
// shows one of the given tips, picked at random, each time it appears.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import java.util.Random;

public class NewClassicsHeader extends ClassicsHeader {

    private String[] topText;
    private final Random random = new Random();

    public NewClassicsHeader(Context context) {
        super(context);
    }

    @Override
    public NewClassicsHeader setEnableLastTime(boolean enable) {
        super.setEnableLastTime(enable);
        return this;
    }

    public void setTopText(String[] topText) {
        this.topText = topText;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && topText != null && topText.length > 0) {
            title.setText(topText[random.nextInt(topText.length)].trim());
        }
        super.setVisibility(visibility);
    }
}
