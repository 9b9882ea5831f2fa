// Stand-in for RongCloud IMKit's picture viewer (io.rong.imkit.activity), which can't be had here: shows the "message"
// extra's image (its local file; nothing is downloaded) with a "more" button (id iv_more, as the app's layout has it);
// a long press goes to onPictureLongClick.
package io.rong.imkit.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class PicturePagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = getIntent().getParcelableExtra("message");
        final ImageMessage image = message != null && message.getContent() instanceof ImageMessage
                ? (ImageMessage) message.getContent() : null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView picture = new ImageView(this);
        if (image != null && image.getLocalUri() != null) {
            picture.setImageBitmap(BitmapFactory.decodeFile(image.getLocalUri().getPath()));
        }
        picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Uri original = image == null ? null : image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri();
                return onPictureLongClick(v, image == null ? null : image.getThumUri(), original);
            }
        });
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView more = new ImageView(this);
        more.setId(RongUtils.getViewId(this, "iv_more"));
        more.setImageResource(android.R.drawable.ic_menu_more);
        root.addView(more, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    public boolean onPictureLongClick(View v, Uri thumbUri, Uri largeImageUri) {
        return false;
    }
}
