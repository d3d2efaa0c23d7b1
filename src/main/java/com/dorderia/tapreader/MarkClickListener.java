/*
 * Sends a mark request for the logged-in user. The mark button is disabled first, so repeated taps
 * send no second request while one is pending. An HttpFetchTask then calls the mark service with
 * the URL-encoded user name and the session token, and MarkResultListener handles the reply.
 */
package com.dorderia.tapreader;

import android.net.Uri;
import android.view.View;
import com.dorderia.tapreader.lib.HttpFetchTask;

final class MarkClickListener implements View.OnClickListener {
    final ConUserDetail detail;

    MarkClickListener(ConUserDetail detail) {
        this.detail = detail;
    }

    public final void onClick(View view) {
        this.detail.markButton.setEnabled(false);
        String url = (new StringBuilder(String.valueOf(AppConfig.serverUrl))).append("/services.aspx?mode=mark&UserName=").append(Uri.encode(Session.getLoginUserName())).append("&token=").append(Session.config.token).toString();
        HttpFetchTask task = new HttpFetchTask();
        task.setListener(new MarkResultListener(this));
        task.execute(new String[]{url});
    }
}
