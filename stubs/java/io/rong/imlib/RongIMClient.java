// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient), which can't be had here: a small working client.
// connect() accepts any non-empty token; the user id is the token's text before its first ':' (all of it without one).
// Conversations and messages are kept in memory on this device (for this application instance), per user, as the IM
// service keeps them for every user: a message sent to a user, or to a group (its members are those the app's backend,
// stubs.server, holds), is also stored for each receiver as a received message, unread until the receiver opens the chat.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.ApiServer;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<Class<? extends MessageContent>, String> MESSAGE_TYPES = new HashMap<>();

    static {
        for (Class<? extends MessageContent> c : Arrays.asList(TextMessage.class, ImageMessage.class,
                RichContentMessage.class, LocationMessage.class)) {
            MESSAGE_TYPES.put(c, c.getAnnotation(MessageTag.class).value());
        }
    }

    private Context appContext;
    private String currentUserId;
    private int lastMessageId;
    private long lastSentTime;
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A new application instance is a fresh install: its store starts empty. */
    public static void init(Context context, String appKey) {
        Context app = context.getApplicationContext();
        if (INSTANCE.appContext != app) {
            INSTANCE.appContext = app;
            INSTANCE.currentUserId = null;
            INSTANCE.messages.clear();
            INSTANCE.conversations.clear();
            INSTANCE.notificationStatus.clear();
            INSTANCE.blacklist.clear();
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        MESSAGE_TYPES.put(type, tag.value());
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return INSTANCE;
        }
        int colon = token.indexOf(':');
        INSTANCE.currentUserId = colon < 0 ? token : token.substring(0, colon);
        success(callback, INSTANCE.currentUserId);
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null || message.getConversationType() == null) {
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message, currentUserId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1)); // the service's time orders the messages
        message.setObjectName(message.getContent() == null ? null : MESSAGE_TYPES.get(message.getContent().getClass()));
        store(currentUserId, message);
        for (String receiver : receivers(message)) {
            if (!receiver.equals(currentUserId) && !blacklist.contains(receiver + "/" + currentUserId)) {
                boolean isPrivate = message.getConversationType() == ConversationType.PRIVATE;
                Message received = Message.obtain(isPrivate ? currentUserId : message.getTargetId(), message.getConversationType(), message.getContent());
                received.setMessageId(++lastMessageId);
                received.setSenderUserId(currentUserId);
                received.setMessageDirection(Message.MessageDirection.RECEIVE);
                received.setSentTime(message.getSentTime());
                received.setObjectName(message.getObjectName());
                Conversation c = store(receiver, received);
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        changed();
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            });
        }
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<Conversation> list = conversationsOf(types);
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        success(callback, list);
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        success(callback, conversations.get(key(type, targetId)));
    }

    /** Newest first, older than oldestMessageId (-1: from the latest), at most count. */
    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        for (Message m : newestFirst(type, targetId)) {
            if (list.size() < count && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                list.add(m);
            }
        }
        success(callback, list);
    }

    /** The chat was opened: its messages are read. */
    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = conversations.get(key(type, targetId));
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            changed();
        }
        success(callback, true);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        messages.remove(key(type, targetId));
        Conversation c = conversations.get(key(type, targetId));
        if (c != null) {
            c.setLatestMessage(null);
        }
        changed();
        success(callback, true);
    }

    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long recordTime,
                                           OperationCallback callback) {
        done(callback);
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        conversations.remove(key(type, targetId));
        changed();
        success(callback, true);
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        conversation(type, targetId).setTop(isTop);
        changed();
        success(callback, true);
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        ConversationNotificationStatus status = notificationStatus.get(key(type, targetId));
        success(callback, status == null ? ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId,
                                                  ConversationNotificationStatus status,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        notificationStatus.put(key(type, targetId), status);
        success(callback, status);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist.add(currentUserId + "/" + userId);
        done(callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist.remove(currentUserId + "/" + userId);
        done(callback);
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        success(callback, blacklist.contains(currentUserId + "/" + userId)
                ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    /** Conversations of the given types with messages (of the given object names, if any) holding the keyword. */
    public void searchConversations(String keyword, ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<String> names = objectNames == null ? new ArrayList<String>() : Arrays.asList(objectNames);
        List<SearchConversationResult> found = new ArrayList<>();
        for (Conversation c : conversationsOf(types)) {
            int count = 0;
            for (Message m : newestFirst(c.getConversationType(), c.getTargetId())) {
                if ((names.isEmpty() || names.contains(m.getObjectName())) && text(m.getContent()).contains(keyword)) {
                    count++;
                }
            }
            if (count > 0) {
                found.add(new SearchConversationResult(c, count));
            }
        }
        success(callback, found);
    }

    /** Messages of one conversation holding the keyword, newest first, sent before beginTime (0: any), at most count (0: all). */
    public void searchMessages(ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        List<Message> found = new ArrayList<>();
        for (Message m : newestFirst(type, targetId)) {
            if ((count <= 0 || found.size() < count) && (beginTime <= 0 || m.getSentTime() < beginTime)
                    && text(m.getContent()).contains(keyword)) {
                found.add(m);
            }
        }
        success(callback, found);
    }

    /** Stand-in only: lets the kit's screens follow changes of the store. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Stand-in only: the kit's screens show again what changed (the store, or the names the app cached). */
    public void changed() {
        for (Runnable r : new ArrayList<>(changeListeners)) {
            r.run();
        }
    }

    private String key(ConversationType type, String targetId) {
        return key(currentUserId, type, targetId);
    }

    private static String key(String owner, ConversationType type, String targetId) {
        return owner + "/" + type.getName() + "/" + targetId;
    }

    private Conversation conversation(ConversationType type, String targetId) {
        return conversation(currentUserId, type, targetId);
    }

    private Conversation conversation(String owner, ConversationType type, String targetId) {
        String key = key(owner, type, targetId);
        if (!conversations.containsKey(key)) {
            conversations.put(key, Conversation.obtain(type, targetId, ""));
        }
        return conversations.get(key);
    }

    /** Keeps the message in its owner's conversation, which it becomes the latest message of. */
    private Conversation store(String owner, Message message) {
        String key = key(owner, message.getConversationType(), message.getTargetId());
        if (!messages.containsKey(key)) {
            messages.put(key, new ArrayList<Message>());
        }
        messages.get(key).add(message);
        Conversation c = conversation(owner, message.getConversationType(), message.getTargetId());
        c.setLatestMessage(message.getContent());
        c.setSentTime(message.getSentTime());
        return c;
    }

    /** Who else gets the message: the private chat's user, or the group's members. */
    private static List<String> receivers(Message message) {
        switch (message.getConversationType()) {
            case PRIVATE:
                return Collections.singletonList(message.getTargetId());
            case GROUP:
                return ApiServer.groupMembers(message.getTargetId());
            default:
                return Collections.emptyList();
        }
    }

    /** This user's conversations of the given types (all types when none is given). */
    private List<Conversation> conversationsOf(ConversationType[] types) {
        List<ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
            if (e.getKey().startsWith(currentUserId + "/")
                    && (wanted.isEmpty() || wanted.contains(e.getValue().getConversationType()))) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    private List<Message> newestFirst(ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        list = list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        Collections.reverse(list);
        return list;
    }

    private static String text(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            return rich.getTitle() + " " + rich.getContent();
        }
        return "";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void success(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void done(final OperationCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
