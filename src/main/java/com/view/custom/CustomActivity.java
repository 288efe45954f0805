/*
 * onCreate gets the default conversation from FeedbackAgent, shows it through ReplyAdapter and
 * syncs it, and the send button appends the typed reply and syncs again. Both sync callbacks only
 * refresh the list. That is enough because ReplyAdapter reads the conversation's reply list afresh
 * on every call and keeps no list of its own.
 */
package com.view.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasaro.sixlianzi.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * The feedback conversation: the replies so far (the user's on the right, the developer's on the
 * left), a text field and a send button. A sent reply is listed at once and synced.
 */
public class CustomActivity extends Activity {
    private Conversation conversation;
    private ReplyAdapter adapter;
    private EditText input;

    /**
     * Made together with the activity, but its callbacks use adapter, which onCreate sets before
     * the first sync.
     */
    private SyncListener listener = new SyncListener() {
        @Override
        public void onSendUserReply(List<Reply> replies) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onReceiveDevReply(List<Reply> replies) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        adapter = new ReplyAdapter();
        ((ListView) findViewById(R.id.fb_reply_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.fb_send_content);
        findViewById(R.id.fb_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a reply of only spaces counts as empty and is neither
                // added nor synced.
                String content = input.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(CustomActivity.this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is emptied only after a non-empty reply has been accepted.
                input.setText("");
                conversation.addUserReply(content);
                adapter.notifyDataSetChanged();
                conversation.sync(listener);
            }
        });
        // Picks up developer replies that arrived since the last sync.
        conversation.sync(listener);
    }

    private class ReplyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversation.getReplyList().size();
        }

        @Override
        public Reply getItem(int position) {
            return conversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycling apart. A convertView passed in then always has the
            // layout of this position's type, which getView relies on when it reuses the view
            // without checking.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Developer replies are type 1; every other type, including the user's, is 0.
            return Reply.TYPE_DEV_REPLY.equals(getItem(position).type) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is recycled, but the text is set on every call,
            // whether the view is reused or not.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomActivity.this).inflate(getItemViewType(position) == 1
                        ? R.layout.custom_fb_dev_reply : R.layout.custom_fb_user_reply, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.fb_reply_content)).setText(getItem(position).content);
            return convertView;
        }
    }
}
