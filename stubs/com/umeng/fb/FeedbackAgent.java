// Stand-in for Umeng's feedback SDK entry point com.umeng.fb.FeedbackAgent (the SDK is not served).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/** Gives the app's one feedback conversation, kept on the device. */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        return new Conversation(context);
    }
}
