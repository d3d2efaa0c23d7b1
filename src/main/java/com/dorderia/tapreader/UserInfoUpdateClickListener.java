/*
 * Saves the forum user form. It disables the save button and shows the progress bar. It then
 * builds the updateuser request from the login name, the photo id and the form values, and sends
 * it in an HttpFetchTask. UserInfoUpdateResultListener receives the reply and clears the busy
 * state.
 */
package com.dorderia.tapreader;

import android.net.Uri;
import android.view.View;
import com.dorderia.tapreader.lib.HttpFetchTask;

final class UserInfoUpdateClickListener implements View.OnClickListener {
    final ForumUserActivity activity;

    UserInfoUpdateClickListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Disabling save blocks a second update while this one runs; the result listener
        // re-enables the button on every reply, whether it is a success or an error.
        this.activity.saveButton.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Values fill the %n$s slots by position, so reordering the arguments changes which query
        // parameter receives each value. City and Province are always sent empty.
        String url = String.format((new StringBuilder(String.valueOf(AppConfig.serverUrl))).append("/API/ForumServices.aspx?mode=updateuser&UserName=%1$s&City=%2$s&Province=%3$s&photo=%4$s&qq=%5$s&Suffix=%6$s&sign=%7$s&sex=%8$s&birth=%9$s&phone=%10$s").toString(), Uri.encode(Session.getLoginUserName()), "", "", this.activity.photoId, Uri.encode(this.activity.qqInput.getText().toString()), this.activity.suffixToggle.isChecked(), Uri.encode(this.activity.signInput.getText().toString()), Uri.encode(this.activity.genderSpinner.getSelectedItem().toString()), Uri.encode(this.activity.birthInput.getText().toString()), Uri.encode(this.activity.phoneInput.getText().toString()));
        // The form is read at click time. Sex is sent as the selected spinner item's text, not its
        // position. The photo id and the suffix flag go into the URL unencoded, and the flag is
        // written as true or false.
        HttpFetchTask task = new HttpFetchTask();
        task.setListener(new UserInfoUpdateResultListener(this));
        task.execute(new String[]{url});
    }
}
