/*
 * Handles the renew response. On success the result is taken as the new expiry date in yyyy-MM-dd,
 * written to the stored book with the renewed guid and saved, then shown to the user in a dialog.
 */
package com.dorderia.tapreader;

import android.app.AlertDialog;

import com.dorderia.tapreader.lib.BookInfo;
import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RenewResultListener implements CompleteListener {

	final RenewSubmitClickListener parent;
	
	RenewResultListener (RenewSubmitClickListener parent) {
		this.parent = parent;
	}
	
	public final void onComplete(Object sender, Object result) {
		if  (!ReaderUtils.showErrorIfAny(this.parent.activity, result.toString())) {
			// 更新本地信息
			BookInfo book = Session.bookStore.findByGuid(this.parent.activity.guid);
			book.expiredTime = ReaderUtils.parseDate((String)(result.toString()), "yyyy-MM-dd");
			Session.bookStore.saveBooks();
			AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity).setTitle("警告");
			Date time = book.expiredTime;
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
			builder.setMessage("您已成功续期至" + df.format(time)).show();
		}
	}
}
