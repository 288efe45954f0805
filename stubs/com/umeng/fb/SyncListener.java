// Stand-in for Umeng's feedback SDK callback com.umeng.fb.SyncListener (the SDK is not served).
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** Told by Conversation.sync which replies it handed on; both lists may be empty, never null. */
public interface SyncListener {
    void onSendUserReply(List<Reply> replies);

    void onReceiveDevReply(List<Reply> replies);
}
