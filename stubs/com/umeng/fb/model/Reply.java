// Stand-in for Umeng's feedback SDK type com.umeng.fb.model.Reply (the SDK is not served).
package com.umeng.fb.model;

/** One message of the feedback conversation, written by the user or by the developer. */
public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    /** A user reply not yet handed on by sync, and one that was. */
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";
    /** A developer reply that arrived but was not yet handed on by sync, and one that was. */
    public static final String STATUS_NEW = "new";
    public static final String STATUS_RECEIVED = "received";

    public final String content;
    public final String type;
    final long created_at;
    String status;

    Reply(String content, String type, long created_at, String status) {
        this.content = content;
        this.type = type;
        this.created_at = created_at;
        this.status = status;
    }
}
