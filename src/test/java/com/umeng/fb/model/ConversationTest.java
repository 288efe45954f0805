/*
 * Checks how a feedback Conversation hands replies to a SyncListener; Recorder keeps the content
 * of each reply sent up and each developer reply received. A sync with nothing stored reports
 * nothing. Replies written to Conversation.FILE are seen by a Conversation made later, so a reply
 * reported once is not reported again by a later object.
 */
package com.umeng.fb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The rules the feedback screen and the reply notifications rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static class Recorder implements SyncListener {
        final List<String> sent = new ArrayList<String>();
        final List<String> received = new ArrayList<String>();

        @Override
        public void onSendUserReply(List<Reply> replies) {
            for (Reply r : replies) sent.add(r.content);
        }

        @Override
        public void onReceiveDevReply(List<Reply> replies) {
            for (Reply r : replies) received.add(r.content);
        }
    }

    @Test
    public void syncOfAnEmptyConversationMakesNoReplyUp() {
        // Robolectric gives each test a fresh application, so no stored conversation exists here.
        Conversation conversation = new FeedbackAgent(app).getDefaultConversation();
        Recorder recorder = new Recorder();
        conversation.sync(recorder);
        assertTrue(recorder.sent.isEmpty());
        assertTrue(recorder.received.isEmpty());
        assertTrue(conversation.getReplyList().isEmpty());
    }

    @Test
    public void repliesAreHandedOnOnceAndStaySentAcrossObjects() throws Exception {
        Conversation screen = new FeedbackAgent(app).getDefaultConversation();
        // a developer reply arriving after this object was made is neither lost nor resent
        OutputStream out = app.openFileOutput(Conversation.FILE, Context.MODE_PRIVATE);
        // One developer reply with status "new", written after screen was created.
        out.write("[{\"content\":\"已收到\",\"type\":\"dev_reply\",\"created_at\":1,\"status\":\"new\"}]".getBytes("UTF-8"));
        out.close();
        screen.addUserReply("一");

        Recorder first = new Recorder();
        screen.sync(first);
        // The reply added to this object and the one found in the file each come back exactly
        // once.
        assertEquals(List.of("一"), first.sent);
        assertEquals(List.of("已收到"), first.received);

        Conversation later = new FeedbackAgent(app).getDefaultConversation();
        later.addUserReply("二");
        Recorder second = new Recorder();
        later.sync(second);
        assertEquals(List.of("二"), second.sent);
        assertTrue(second.received.isEmpty());
        // The earlier two replies come from the stored file and the new one from addUserReply.
        assertEquals(3, later.getReplyList().size());
    }
}
