package com.dorderia.tapreader;

import android.view.View;
import com.dorderia.tapreader.lib.HttpFetchTask;

/**
 * Saves the profile fields to the server.
 */
final class UserInfoUpdateClickListener implements View.OnClickListener {
    final ForumUserActivity activity;

    UserInfoUpdateClickListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The save button stays disabled and the progress bar visible until
        // UserInfoUpdateResultListener runs.
        this.activity.saveButton.setEnabled(false);
        activity.progressBar.setVisibility(0);
        // Values fill the %n$s slots by position, so reordering the arguments changes which query
        // parameter receives each value. City and Province are always sent empty. Values are
        // inserted without URL encoding.
        String url = String.format((new StringBuilder(String.valueOf(AppConfig.serverUrl))).append("/API/ForumServices.aspx?mode=updateuser&UserName=%1$s&City=%2$s&Province=%3$s&photo=%4$s&qq=%5$s&Suffix=%6$s&sign=%7$s&sex=%8$s&birth=%9$s&phone=%10$s").toString(), Session.getLoginUserName(), "", "", this.activity.photoId, this.activity.phoneInput.getText(), this.activity.genderToggle.isChecked(), this.activity.addressInput.getText(), this.activity.genderSpinner.getSelectedItem(), this.activity.signatureInput.getText(), this.activity.nameInput.getText());
        HttpFetchTask task = new HttpFetchTask();
        task.setListener(new UserInfoUpdateResultListener(this));
        task.execute(new String[]{url});
    }
}
