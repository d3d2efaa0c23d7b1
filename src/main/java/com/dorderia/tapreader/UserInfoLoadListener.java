package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.UserProfile;

import java.text.SimpleDateFormat;

/**
 * Fills the profile form from the server's user XML.
 */
final class UserInfoLoadListener implements CompleteListener {
    final ForumUserActivity activity;

    UserInfoLoadListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        // On an error reply the form is left untouched, and no error is shown to the user.
        if (!ReaderUtils.isError(result.toString())) {
            activity.fileHelper = new UserProfile();
            activity.fileHelper.parseXml(result.toString());
            activity.nameInput.setText(activity.fileHelper.getPhone());
            activity.phoneInput.setText(activity.fileHelper.getQq());
            activity.addressInput.setText(activity.fileHelper.getText());
            // Birth, sex and suffix are loaded too, so Save sends them back unchanged.
            activity.signatureInput.setText(activity.fileHelper.getBirthday() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(activity.fileHelper.getBirthday()));
            activity.genderSpinner.setSelection(activity.fileHelper.getSex());
            activity.genderToggle.setChecked(activity.fileHelper.hasSuffix());
            // The avatar is loaded from the first file entry; a user with no photo keeps the form's
            // own image.
            BitmapLoadTask task = new BitmapLoadTask(activity.avatarView);
            if (activity.fileHelper.getFiles().items.size() > 0)
                task.execute(new String[]{(new StringBuilder(String.valueOf(AppConfig.serverUrl))).append("/Upload/photo/").append(activity.fileHelper.getFiles().getItem(0).getFilePath()).toString()});
        }

    }
}
