/*
 * Shows chat messages' images and short videos as cells. Each ImageVideo wraps a message whose
 * content is an ImageMessage or a SightMessage. Binding loads a thumbnail through Glide with
 * shared placeholder and center-crop options. A click opens HjsPicturePagerActivity for an image
 * or SightPlayerActivity for a video, passing the message along. The context must be an Activity,
 * because it is cast before every load.
 */
package com.aldanix.hjs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.HjsPicturePagerActivity;
import com.aldanix.hjs.model.ImageVideo;

import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.sight.player.SightPlayerActivity;

import java.util.ArrayList;

/**
 * 显示图片视频adapter
 */
public class MessageImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<ImageVideo> videos;
    /**
     * Built once in the constructor and reused for every load: a placeholder while the image
     * loads, then a center crop to fill the cell.
     */
    RequestOptions options;

    public MessageImageVideoAdapter(Context context, ArrayList<ImageVideo> list) {
        this.mContext = context;
        this.videos = list;
        options = new RequestOptions()
                .placeholder(R.drawable.image_placeholder)
                .centerCrop();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_image_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder weiboHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        final MessageImageVideoAdapter.ViewHolder holder = (MessageImageVideoAdapter.ViewHolder) weiboHolder;
        final ImageVideo video = videos.get(i);

        // Any content that is not an ImageMessage is cast to SightMessage in the else branch, so
        // the list may contain only these two content types.
        if(video.getMessage().getContent() instanceof ImageMessage){
            ImageMessage imageMessage = (ImageMessage) video.getMessage().getContent();
            // Cells are recycled between images and videos, so the duration label must be hidden
            // again for images.
            holder.tv_duration.setVisibility(View.GONE);
            // The local copy is loaded when the message has one; otherwise the remote URI is used.
            if (imageMessage.getLocalUri() != null) {
                // Glide.with rejects a destroyed Activity, so the load is skipped when
                // BaseUtil.isDestroy reports the host as destroyed.
                if (!BaseUtil.isDestroy((Activity) mContext)) {
                    Glide.with(mContext).load(imageMessage.getLocalUri()).apply(options).into(holder.iv_picture);
                }
            } else {
                if (!BaseUtil.isDestroy((Activity) mContext)) {
                    Glide.with(mContext).load(imageMessage.getRemoteUri()).apply(options).into(holder.iv_picture);
                }
            }
            // The listener is set on every bind, so a recycled cell opens its current message and
            // not the one it showed before.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), HjsPicturePagerActivity.class);
                    intent.setPackage(v.getContext().getPackageName());
                    intent.putExtra("message", video.getMessage());
                    v.getContext().startActivity(intent);
                }
            });
        }else{
            SightMessage videoMessage = (SightMessage) video.getMessage().getContent();
            if (videoMessage.getThumbUri() != null) {
                if (!BaseUtil.isDestroy((Activity) mContext)) {
                    Glide.with(mContext).load(videoMessage.getThumbUri()).apply(options).into(holder.iv_picture);
                }
            }
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_icon);
            // StringUtils.modifyTextViewDrawable attaches the video icon to the duration label.
            StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable,0);
            holder.tv_duration.setVisibility(View.VISIBLE);
            long duration = videoMessage.getDuration();
            // The stored duration is multiplied by 1000 before DateUtils.timeParse formats it,
            // e.g. 75 is passed as 75000.
            holder.tv_duration.setText(DateUtils.timeParse(duration*1000));
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), SightPlayerActivity.class);
                    intent.setPackage(v.getContext().getPackageName());
                    // The content is read from the message at click time and sent under the key
                    // "SightMessage", with the whole message under "message".
                    SightMessage sightMessage = (SightMessage) video.getMessage().getContent();
                    intent.putExtra("SightMessage", sightMessage);
                    intent.putExtra("message", video.getMessage());
                    v.getContext().startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the cell's child views once per inflated layout. contentView is the root and
     * receives the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View contentView;
        ImageView iv_picture;
        TextView check;
        LinearLayout ll_check;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            check = (TextView)view.findViewById(R.id.check);
            ll_check = (LinearLayout)view.findViewById(R.id.ll_check);
            tv_duration = (TextView)view.findViewById(R.id.tv_duration);
        }
    }


}
