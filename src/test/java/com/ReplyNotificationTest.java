/*
 * Tests that developer replies to user feedback post exactly one notification, and that it opens
 * CustomActivity. devRepliesArrive writes the replies as JSON into the conversation file in app
 * storage. Each test then runs either DeviceInfo.sync_c or a sync of the default conversation with
 * the application's listener. It reads what was posted through Robolectric's notification manager
 * shadow.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.view.custom.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReplyNotificationTest {
    /**
     * The cast only holds while MApplication is the application class Robolectric builds from the
     * manifest.
     */
    private final MApplication app = (MApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /**
     * Each content is inserted without escaping, so contents must hold no quotes or backslashes;
     * every reply is marked dev_reply with status new.
     */
    private void devRepliesArrive(String... contents) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (String c : contents) {
            // The builder holds only "[" until the first reply is added, so every reply but the
            // first gets a leading comma.
            if (json.length() > 1) json.append(',');
            json.append("{\"content\":\"").append(c).append("\",\"type\":\"dev_reply\",\"created_at\":1,\"status\":\"new\"}");
        }
        // MODE_PRIVATE replaces any earlier file, so each call sets the whole conversation.
        OutputStream out = app.openFileOutput(Conversation.FILE, Context.MODE_PRIVATE);
        out.write(json.append(']').toString().getBytes("UTF-8"));
        out.close();
    }

    private void assertOneNotificationOpeningFeedback() {
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals(CustomActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void devRepliesSyncedByDeviceInfoPostOneNotificationThenNone() throws Exception {
        devRepliesArrive("谢谢反馈", "已修复");
        // Two new replies are read, yet only one notification is expected.
        DeviceInfo.sync_c(app);
        assertOneNotificationOpeningFeedback();

        // After the notifications are cleared, a second sync of the same file must post nothing.
        manager.cancelAll();
        DeviceInfo.sync_c(app);
        assertEquals(0, notifications.size());
    }

    @Test
    public void applicationListenerPostsForDevRepliesOnly() throws Exception {
        // A null reply list and an empty one must both post nothing.
        app.listener.onReceiveDevReply(null);
        app.listener.onReceiveDevReply(new ArrayList<Reply>());
        assertEquals(0, notifications.size());

        devRepliesArrive("谢谢反馈");
        // Runs the feedback library's own sync with the application's listener, not DeviceInfo's
        // path.
        new FeedbackAgent(app).getDefaultConversation().sync(app.listener);
        assertOneNotificationOpeningFeedback();
    }
}
