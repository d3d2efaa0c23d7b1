/*
 * Fills the user detail panel from the server's reply. An error reply is shown and stops
 * processing; otherwise the root element's attributes supply the name, email, gold, points, join
 * time and member type.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.CompleteListener;
import com.dorderia.tapreader.lib.ReaderUtils;

import org.dom4j.Document;
import org.dom4j.Element;

final class UserDetailCallback implements CompleteListener {
	
	final ConUserDetail detail;
	
	UserDetailCallback(ConUserDetail detail) {		
		this.detail = detail;
	}

	@Override
	public final void onComplete(Object sender, Object result) {
		if (ReaderUtils.showErrorIfAny(this.detail.getContext(), result.toString()))
			return;

		Document doc = ReaderUtils.parseXml(result.toString());		
		
		if (doc != null) {	
			Element root = doc.getRootElement();			
			
			detail.nameView.setText(root.attributeValue("User"));
			detail.emailView.setText(root.attributeValue("Email"));
			detail.goldView.setText(root.attributeValue("Gold"));
			
			String vip = root.attributeValue("Vip");
			
			// Only the value 0 selects the first member label; any other value selects the VIP
			// label.
			if (vip.equals("0")) {
				detail.memberTypeView.setText("普通会员");
			} else {
				detail.memberTypeView.setText("VIP会员");
			}
						
			detail.pointsView.setText(root.attributeValue("Point"));
			detail.joinTimeView.setText(root.attributeValue("AddTime"));
		}
	}
}
