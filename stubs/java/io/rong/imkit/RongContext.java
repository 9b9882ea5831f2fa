// Stand-in for RongCloud IMKit (io.rong.imkit.RongContext), which can't be had here: the kit's context and its
// registry of message item providers (by their @ProviderTag message class).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> TEMPLATES = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }

    static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        TEMPLATES.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        return TEMPLATES.get(type);
    }

    /** One line telling what a message holds, from its provider when one is registered. */
    @SuppressWarnings("unchecked")
    public static Spannable getContentSummary(Context context, MessageContent content) {
        IContainerItemProvider.MessageProvider provider = content == null ? null : TEMPLATES.get(content.getClass());
        Spannable summary = provider == null ? null : provider.getContentSummary(context, content);
        if (summary != null) {
            return summary;
        }
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof RichContentMessage) {
            text = "[链接] " + ((RichContentMessage) content).getTitle();
        } else if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof LocationMessage) {
            text = "[位置]";
        } else {
            text = content == null ? "" : "[消息]";
        }
        return new SpannableString(text);
    }
}
