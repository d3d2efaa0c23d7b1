/*
 * Fills the forum user form from the profile reply. Unless ReaderUtils.isError flags the reply, a
 * new UserProfile parsed from the XML is stored on the activity. The profile's phone, QQ,
 * signature, birthday, sex and suffix values are then put into the form's inputs. The avatar is
 * requested in the background from the server's /Upload/photo/ path.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.BitmapLoadTask;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.UserProfile;

import java.text.SimpleDateFormat;

final class UserInfoLoadListener implements CompleteListener {
    final ForumUserActivity activity;

    UserInfoLoadListener(ForumUserActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Object source, Object result) {
        // isError only tests the reply and shows no message here, so an error reply leaves the
        // form exactly as it was.
        if (!ReaderUtils.isError(result.toString())) {
            activity.profile = new UserProfile();
            activity.profile.parseXml(result.toString());
            activity.phoneInput.setText(activity.profile.getPhone());
            activity.qqInput.setText(activity.profile.getQq());
            activity.signInput.setText(activity.profile.getText());
            // Birth, sex and suffix are loaded too, so Save sends them back unchanged.
            activity.birthInput.setText(activity.profile.getBirthday() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(activity.profile.getBirthday()));
            // The sex value is used directly as the spinner position, so it must lie within the
            // spinner's item range.
            activity.genderSpinner.setSelection(activity.profile.getSex());
            activity.suffixToggle.setChecked(activity.profile.hasSuffix());
            // The avatar is loaded from the first file entry; a user with no photo keeps the form's
            // own image.
            BitmapLoadTask task = new BitmapLoadTask(activity.avatarView);
            // The photo URL is the server address, then /Upload/photo/, then the first file's
            // path: a path a.jpg gives serverUrl + "/Upload/photo/a.jpg".
            if (activity.profile.getFiles().items.size() > 0)
                task.execute(new String[]{(new StringBuilder(String.valueOf(AppConfig.serverUrl))).append("/Upload/photo/").append(activity.profile.getFiles().getItem(0).getFilePath()).toString()});
        }

    }
}
