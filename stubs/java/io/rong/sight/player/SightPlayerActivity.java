// Stand-in for RongCloud's short video player (io.rong.sight.player), which can't be had here: names the video
// (the "SightMessage" extra) and its length; a tap closes it.
package io.rong.sight.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import io.rong.message.SightMessage;

public class SightPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SightMessage sight = getIntent().getParcelableExtra("SightMessage");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(sight == null ? "[小视频]" : "[小视频] " + sight.getDuration() + "\"");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
