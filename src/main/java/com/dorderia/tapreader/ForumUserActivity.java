/*
 * Lets a logged-in user view and edit a forum profile and change the avatar. onCreate asks the
 * server for the profile through HttpFetchTask and wires up the save, cancel and avatar controls.
 * The avatar flow runs from the photoMenu choice through startCamera or pickFromGallery to
 * onActivityResult, and every step passes the image along in the shared file temp.jpg under the
 * app root. After a crop, the decoded bitmap goes into avatarBitmap and a PhotoUploadTask is
 * started. uploadAvatar reads avatarBitmap, sets photoId and reports back through handler.
 */
package com.dorderia.tapreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorderia.tapreader.lib.FileStore;
import com.dorderia.tapreader.lib.HttpFetchTask;
import com.dorderia.tapreader.lib.ReaderUtils;
import com.dorderia.tapreader.lib.TaskRunner;
import com.dorderia.tapreader.lib.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.UUID;

/*
 * 用户信息界面。
 */
public class ForumUserActivity extends Activity {

	EditText phoneInput;
	EditText qqInput;
	EditText signInput;
	ToggleButton suffixToggle;
	Spinner genderSpinner;
	EditText birthInput;
	ImageView avatarView;
	Button saveButton;
	Button cancelButton;
	ProgressBar progressBar;
	ConMenu photoMenu;
	ArrayAdapter spinnerAdapter;
	UserProfile profile;
	Bitmap avatarBitmap;
	String photoId;
	Handler handler;

	/**
	 * Labels shown in genderSpinner, in this order, through spinnerAdapter.
	 */
	final private static String[] spinnerItems = new String[] { "不告诉你", "宝爸", "宝妈" };

	/**
	 * Deleting temp.jpg first means the file check in onActivityResult only passes when the camera
	 * wrote a new image; request code 2 routes that result into the crop step.
	 */
	static void startCamera(ForumUserActivity activity) {
		FileStore.deleteFile(FileStore.getAppRoot() + "/temp.jpg");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
		intent.putExtra("output", Uri.fromFile(new File(FileStore.getAppRoot() + "/temp.jpg")));
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * Requests a 240 by 240 square JPEG cropped into temp.jpg; request code 1 makes
	 * onActivityResult decode and upload it without a separate crop step.
	 */
	static void pickFromGallery(ForumUserActivity activity) {
		FileStore.deleteFile(FileStore.getAppRoot() + "/temp.jpg");
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 240);
		intent.putExtra("output", Uri.fromFile(new File(FileStore.getAppRoot() + "/temp.jpg")));
		intent.putExtra("outputFormat", "JPEG");
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Encodes avatarBitmap as PNG, where the quality value has no effect, and posts the bytes with
	 * the login name, the current time in milliseconds and two fresh UUIDs; only the first UUID is
	 * kept in photoId.
	 */
	static void uploadAvatar(ForumUserActivity activity) {
		Bitmap bitmap = activity.avatarBitmap;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bytes = stream.toByteArray();
		Date date = new Date();
		activity.photoId = UUID.randomUUID().toString();
		ReaderUtils.uploadImage(bytes, AppConfig.serverUrl + "api/ForumServices.aspx?mode=uploadphoto&UserName="
				+ Uri.encode(Session.getLoginUserName()) + "&f=" + date.getTime() + "&fid100=" + activity.photoId
				+ "&fid240=" + UUID.randomUUID().toString());
		// handler was created in onCreate on the main thread, so the toast runs there even when
		// this method is called from a worker thread.
		activity.handler.post(new UploadSuccessToast(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo source menu is closed on every result, including cancelled ones.
		photoMenu.hide();
		// A cancelled screen or a missing temp.jpg means the user cancelled, so nothing happens.
		if (resultCode == RESULT_OK && FileStore.fileExists(FileStore.getAppRoot() + "/temp.jpg") && requestCode != 0) {
			if (requestCode == 2) { // 拍照
				// The camera image is uncropped, so it goes to the crop screen, which is asked to
				// write back to temp.jpg and returns with request code 1.
				Uri path = Uri.fromFile(new File(FileStore.getAppRoot() + "/temp.jpg"));
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(path, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 240);
				intent.putExtra("outputY", 240);
				intent.putExtra("output", Uri.fromFile(new File(FileStore.getAppRoot() + "/temp.jpg")));
				intent.putExtra("outputFormat", "JPEG");
				startActivityForResult(intent, 1);
			} else if (requestCode == 1) { // 裁剪
				// Reached both after the camera crop and after a gallery pick, since both use
				// request code 1.
				avatarBitmap = BitmapFactory.decodeFile(FileStore.getAppRoot() + "/temp.jpg");
				avatarView.setImageBitmap(avatarBitmap);
				TaskRunner runner = new TaskRunner(this);
				runner.setWorker(new PhotoUploadTask(this));
				runner.execute(new String[0]);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// Without a logged-in user the screen shows a toast and leaves at once; the return skips
		// setContentView, so none of the view fields are set.
		if (ReaderUtils.isEmpty(Session.getLoginUserName())) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_LONG).show();
			this.onBackPressed();
			return;
		}
		
		setContentView(R.layout.activity_forumuser);
		phoneInput = (EditText) findViewById(R.id.name_input);
		qqInput = (EditText) findViewById(R.id.phone_input);
		signInput = (EditText) findViewById(R.id.address_input);
		suffixToggle = (ToggleButton) findViewById(R.id.gender_input);
		genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
		birthInput = (EditText) findViewById(R.id.signature_input);
		avatarView = (ImageView) findViewById(R.id.avatar_image);
		saveButton = (Button) findViewById(R.id.savebtn);
		cancelButton = (Button) findViewById(R.id.cancelbtn);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		photoMenu = (ConMenu) findViewById(R.id.photo_menu);

		photoMenu.addItem("camare", "拍照");
		photoMenu.addItem("photo", "从相册选取");
		photoMenu.setListener(new PhotoSourcePickListener(this));

		this.spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(spinnerAdapter);
		avatarView.setOnClickListener(new PhotoPickClickListener(this));
		saveButton.setOnClickListener(new UserInfoUpdateClickListener(this));
		cancelButton.setOnClickListener(new BackPressClickListener(this));
		// The request carries the URL-encoded login name; UserInfoLoadListener receives the result
		// with this activity as its target.
		HttpFetchTask fetchTask = new HttpFetchTask();
		fetchTask.setListener(new UserInfoLoadListener(this));
		fetchTask.execute(new String[] { AppConfig.serverUrl + "/API/ForumServices.aspx?mode=getuser&UserName="
				+ Uri.encode(Session.getLoginUserName()) });
		avatarView.setFocusable(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
