/*
 * Sends an invite to the server. If no user is logged in, it shows a message dialog asking the
 * user to log in. Otherwise it reads the inviter name from the input field and builds the invite
 * request from the server address, the user name, the session token and the inviter. The request
 * runs in an HttpFetchTask, and InviteResultListener receives the reply.
 */
package com.dorderia.tapreader;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.ReaderUtils;

final class InviteClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String[] urls;
        HttpFetchTask task;
        String inviter;
        if (ReaderUtils.isEmpty(Session.getLoginUserName())) {
            (new AlertDialog.Builder(this.activity)).setTitle("消息").setMessage("请登陆后操作").setNegativeButton("确定", new InviteCancelListener(this)).show();
        } else {
            inviter = this.activity.inviteInput.getText().toString();
            urls = new String[1];
            // The user name and the inviter are URL-encoded with Uri.encode; the token is inserted
            // exactly as stored in Session.config.
            urls[0] = AppConfig.serverUrl + "/API/ExtsionServices.aspx?mode=invite&username=" + Uri.encode(Session.getLoginUserName()) + "&token=" + Session.config.token + "&inviteby=" + Uri.encode(inviter);
            (task = new HttpFetchTask()).setListener(new InviteResultListener(this));
            task.execute(urls);
        }

    }
}
