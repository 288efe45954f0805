/*
 * Drives the feedback path end to end under Robolectric. A stored conversation holding one
 * developer reply is written first. The about screen's feedback entry is then clicked, and the
 * intent it starts is used to build the conversation screen. The test sends a user reply and
 * checks the list rows, the stored reply list and that a further sync sends nothing. It then
 * checks that blank input is refused, and rebuilds the screen to see both replies come back.
 */
package com.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasaro.about.AboutUs;
import com.brasaro.sixlianzi.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackEntryOpensConversationThatSendsAndKeepsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the app's private Conversation.FILE before any screen is built, so the
        // conversation screen opens with this single developer reply as its first row.
        OutputStream out = app.openFileOutput(Conversation.FILE, Context.MODE_PRIVATE);
        out.write("[{\"content\":\"您好，请问有什么问题？\",\"type\":\"dev_reply\",\"created_at\":1,\"status\":\"new\"}]".getBytes("UTF-8"));
        out.close();

        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        about.findViewById(R.id.feedback).performClick();
        // Robolectric records started activities instead of launching them; the recorded intent is
        // what CustomActivity is built from next.
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<CustomActivity> first = Robolectric.buildActivity(CustomActivity.class, opened).setup();
        CustomActivity screen = first.get();
        EditText input = screen.findViewById(R.id.fb_send_content);
        input.setText("字帖能再大一点吗");
        screen.findViewById(R.id.fb_send_btn).performClick();
        // A successful send empties the input box.
        assertEquals("", input.getText().toString());
        assertRows(screen, "您好，请问有什么问题？", "字帖能再大一点吗");
        // handed to the conversation and already synced: a new sync has nothing left to send
        List<Reply> stored = new FeedbackAgent(app).getDefaultConversation().getReplyList();
        // A fresh FeedbackAgent reads the stored list: the seeded reply plus the sent one, the
        // user's at index 1.
        assertEquals(2, stored.size());
        assertEquals(Reply.TYPE_USER_REPLY, stored.get(1).type);
        final List<Reply> sentAgain = new ArrayList<Reply>();
        new FeedbackAgent(app).getDefaultConversation().sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replies) {
                sentAgain.addAll(replies);
            }

            @Override
            public void onReceiveDevReply(List<Reply> replies) {
            }
        });
        // The listener collected nothing through onSendUserReply during this sync.
        assertTrue(sentAgain.isEmpty());

        // Whitespace-only text counts as empty: a toast with feedback_empty is shown and neither
        // the stored list nor the rows change.
        input.setText("   ");
        screen.findViewById(R.id.fb_send_btn).performClick();
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, new FeedbackAgent(app).getDefaultConversation().getReplyList().size());
        assertRows(screen, "您好，请问有什么问题？", "字帖能再大一点吗");
        first.pause().stop().destroy();

        // A new screen, built with no intent after the first is destroyed, still shows both rows,
        // so they come from storage rather than the old activity.
        assertRows(Robolectric.buildActivity(CustomActivity.class).setup().get(), "您好，请问有什么问题？", "字帖能再大一点吗");
    }

    /** The rows show these texts in order; the developer's (first) sits left, the user's right. */
    private static void assertRows(CustomActivity screen, String dev, String user) {
        ListView list = screen.findViewById(R.id.fb_reply_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Passing null as convertView makes the adapter inflate a fresh row for each position.
        LinearLayout devRow = (LinearLayout) adapter.getView(0, null, list);
        LinearLayout userRow = (LinearLayout) adapter.getView(1, null, list);
        assertEquals(dev, ((TextView) devRow.findViewById(R.id.fb_reply_content)).getText().toString());
        assertEquals(user, ((TextView) userRow.findViewById(R.id.fb_reply_content)).getText().toString());
        // Only the horizontal bits are compared, so a vertical gravity on the row does not matter;
        // for example LEFT | CENTER_VERTICAL masked gives LEFT.
        assertEquals(Gravity.LEFT, devRow.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, userRow.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
