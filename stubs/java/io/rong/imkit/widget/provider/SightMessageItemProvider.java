// Stand-in for RongCloud IMKit's short video item (io.rong.imkit.widget.provider), which can't be had here:
// shows "[小视频]" with the length; a tap opens the sight player stand-in.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.SightMessage;
import io.rong.sight.player.SightPlayerActivity;

@ProviderTag(messageContent = SightMessage.class, showProgress = false)
public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, SightMessage content, UIMessage message) {
        ((TextView) v).setText("[小视频] " + content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(SightMessage data) {
        return new SpannableString("[小视频]");
    }

    @Override
    public void onItemClick(View view, int position, SightMessage content, UIMessage message) {
        Intent intent = new Intent(view.getContext(), SightPlayerActivity.class);
        intent.putExtra("SightMessage", content);
        intent.putExtra("message", message.getMessage());
        view.getContext().startActivity(intent);
    }
}
