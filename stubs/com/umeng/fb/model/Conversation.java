// Stand-in for Umeng's feedback SDK type com.umeng.fb.model.Conversation (the SDK is not served).
package com.umeng.fb.model;

import android.content.Context;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The feedback conversation, kept on the device in the files-dir file {@link #FILE}: a JSON array
 * of {content, type, created_at, status} in the order written. There is no feedback server here:
 * a developer reply arrives as an entry of type dev_reply with status new written into this file.
 * Every change re-reads the file first, so several Conversation objects don't undo each other.
 */
public class Conversation {
    public static final String FILE = "umeng_fb_conversation.json";
    private static final Object LOCK = new Object();
    private final Context context;
    private final List<Reply> replies = new ArrayList<Reply>();

    public Conversation(Context context) {
        this.context = context;
        synchronized (LOCK) {
            load();
        }
    }

    /** The replies in the order written; the live list, brought up to date by each change. */
    public List<Reply> getReplyList() {
        return replies;
    }

    /** Adds and stores a user reply, not sent until the next sync. */
    public void addUserReply(String content) {
        synchronized (LOCK) {
            load();
            replies.add(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis(), Reply.STATUS_NOT_SENT));
            save();
        }
    }

    /**
     * Hands the user's unsent replies to onSendUserReply and the developer replies that arrived
     * since the last sync to onReceiveDevReply, marking both as handed on.
     */
    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<Reply>();
        List<Reply> received = new ArrayList<Reply>();
        synchronized (LOCK) {
            load();
            for (Reply reply : replies) {
                if (Reply.STATUS_NOT_SENT.equals(reply.status)) {
                    reply.status = Reply.STATUS_SENT;
                    sent.add(reply);
                } else if (Reply.STATUS_NEW.equals(reply.status)) {
                    reply.status = Reply.STATUS_RECEIVED;
                    received.add(reply);
                }
            }
            if (!sent.isEmpty() || !received.isEmpty()) save();
        }
        listener.onSendUserReply(sent);
        listener.onReceiveDevReply(received);
    }

    private void load() {
        replies.clear();
        try {
            InputStream in = context.openFileInput(FILE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            in.close();
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                replies.add(new Reply(o.getString("content"), o.getString("type"),
                        o.getLong("created_at"), o.getString("status")));
            }
        } catch (FileNotFoundException e) {
            // nothing written yet: an empty conversation
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("unreadable " + FILE, e);
        }
    }

    private void save() {
        try {
            JSONArray array = new JSONArray();
            for (Reply reply : replies) {
                array.put(new JSONObject().put("content", reply.content).put("type", reply.type)
                        .put("created_at", reply.created_at).put("status", reply.status));
            }
            OutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE);
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot write " + FILE, e);
        }
    }
}
