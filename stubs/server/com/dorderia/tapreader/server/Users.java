/*
 * Stand-in for the app's backend (AppConfig.serverUrl): accounts. Tokens, login and registration,
 * user detail, daily sign-in (mark), the user centre (getltoken, tousercenter), invite, and the forum
 * profile (getuser, updateuser, uploadphoto). Users are seeded from data/users.xml and kept in memory.
 */
package com.dorderia.tapreader.server;

import static com.dorderia.tapreader.server.StubServer.attr;
import static com.dorderia.tapreader.server.StubServer.day;
import static com.dorderia.tapreader.server.StubServer.esc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.w3c.dom.Element;

final class Users {

	static final class User {
		String name, password, email, vip, addTime, marked, invitedBy;
		int points, gold;
		String nice, sex, birth, phone, qq, province, city, sign, hasSuffix;
		final List<String> photos = new ArrayList<String>();
	}

	static final int MARK_POINTS = 5;
	static final String[] SEXES = { "不告诉你", "宝爸", "宝妈" };

	private final StubServer server;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Set<String> tokens = new HashSet<String>();
	private final Map<String, String> ltokens = new HashMap<String, String>();

	Users(StubServer server) {
		this.server = server;
		for (Element e : StubServer.children(server.load("users.xml"), "User")) {
			User u = new User();
			u.name = e.getAttribute("Name");
			u.password = e.getAttribute("Password");
			u.email = e.getAttribute("Email");
			u.points = StubServer.num(e.getAttribute("Points"), 0);
			u.gold = StubServer.num(e.getAttribute("Gold"), 0);
			u.vip = e.getAttribute("Vip");
			u.addTime = e.getAttribute("AddTime");
			u.nice = e.getAttribute("NiceName");
			u.sex = e.getAttribute("Sex");
			u.birth = e.getAttribute("Birth");
			u.phone = e.getAttribute("Phone");
			u.qq = e.getAttribute("QQ");
			u.province = e.getAttribute("Province");
			u.city = e.getAttribute("City");
			u.hasSuffix = e.getAttribute("HasSuffix");
			u.sign = StubServer.text(e);
			if (e.hasAttribute("Photo")) u.photos.add(e.getAttribute("Photo"));
			users.put(u.name.toLowerCase(Locale.ROOT), u);
		}
	}

	/** The user a request names, or null when the name is empty or unknown (not signed in). */
	User find(String name) {
		return name == null ? null : users.get(name.trim().toLowerCase(Locale.ROOT));
	}

	Object answer(String mode, Map<String, String> q, byte[] body) {
		User u;
		switch (mode) {
		case "gettoken":
			String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			tokens.add(token);
			return token;
		case "clientlogin":
			return tokens.contains(q.get("token")) ? "OK" : "Error:无效的令牌!";
		case "login":
			u = find(q.get("user"));
			return u != null && u.password.equals(q.get("pass")) ? u.name : "Error:用户名或密码错误!";
		case "reg":
			return register(q.get("user"), q.get("pass"), q.get("email"));
		case "detail":
			u = find(q.get("user"));
			if (u == null) return "Error:用户不存在!";
			return "<U" + attr("User", u.name) + attr("Email", u.email) + attr("Gold", u.gold) + attr("Vip", u.vip)
					+ attr("Point", u.points) + attr("AddTime", u.addTime) + "/>";
		case "mark":
			u = find(q.get("username"));
			if (u == null) return "Error:请先登录!";
			String today = day(StubServer.today());
			if (today.equals(u.marked)) return "Error:今天已经签到过了!";
			u.marked = today;
			u.points += MARK_POINTS;
			return "OK";
		case "getltoken":
			u = find(q.get("user"));
			if (u == null) return "Error:请先登录!";
			String ltoken = UUID.randomUUID().toString().replace("-", "");
			ltokens.put(ltoken, u.name);
			return ltoken;
		case "tousercenter":
			u = find(ltokens.get(q.get("ltoken")));
			if (u == null) return "Error:登录凭证无效!";
			return "<html><head><meta charset=\"utf-8\"><title>会员中心</title></head><body><h1>" + esc(u.name)
					+ " 的会员中心</h1><p>宝贝豆：" + u.points + "</p><p>金币：" + u.gold + "</p><p>会员类型："
					+ ("0".equals(u.vip) ? "普通会员" : "VIP会员") + "</p><p>注册时间：" + esc(u.addTime) + "</p></body></html>";
		case "invite":
			return invite(find(q.get("username")), q.get("inviteby"));
		case "getuser":
			u = find(q.get("username"));
			return u == null ? "Error:用户不存在!" : profile(u.name, "U");
		case "updateuser":
			return update(find(q.get("username")), q);
		case "uploadphoto":
			u = find(q.get("username"));
			if (u == null) return "Error:请先登录!";
			String id = q.get("fid100");
			if (body.length == 0 || id == null || id.isEmpty()) return "Error:没有收到图片!";
			server.uploads.put(("upload/photo/" + id + ".png").toLowerCase(Locale.ROOT), body);
			u.photos.remove(id + ".png");
			u.photos.add(0, id + ".png");
			return "OK";
		default:
			return null;
		}
	}

	private String register(String name, String pass, String email) {
		if (name == null || name.trim().isEmpty() || pass == null || pass.isEmpty()) return "Error:用户名和密码不能为空!";
		if (find(name) != null) return "Error:用户名已被注册!";
		if (email == null || !email.contains("@")) return "Error:邮箱格式不正确!";
		User u = new User();
		u.name = name.trim();
		u.password = pass;
		u.email = email;
		u.vip = "0";
		u.addTime = day(StubServer.today());
		u.nice = u.name;
		u.sex = "0";
		u.birth = u.addTime;
		u.phone = u.qq = u.province = u.city = u.sign = "";
		u.hasSuffix = "true";
		u.photos.add("default.png");
		users.put(u.name.toLowerCase(Locale.ROOT), u);
		return u.name;
	}

	private String invite(User u, String by) {
		if (u == null) return "Error:请先登录!";
		if (by == null || by.trim().isEmpty()) return "Error:请填写邀请人!";
		User inviter = find(by);
		if (inviter == null) return "Error:邀请人不存在!";
		if (inviter == u) return "Error:不能邀请自己!";
		if (u.invitedBy != null) return "Error:您已经填写过邀请人了!";
		u.invitedBy = inviter.name;
		return "邀请成功";
	}

	/** updateuser: each field the request carries is stored; the client sends them all. */
	private String update(User u, Map<String, String> q) {
		if (u == null) return "Error:请先登录!";
		String birth = q.get("birth");
		if (birth != null && !birth.isEmpty() && StubServer.parseDay(birth) == null) return "Error:生日格式应为yyyy-MM-dd!";
		String photo = q.get("photo");
		if (photo != null && !photo.isEmpty() && !photo.equals("null")) {
			if (!server.uploads.containsKey(("upload/photo/" + photo + ".png").toLowerCase(Locale.ROOT))) return "Error:头像不存在!";
			u.photos.remove(photo + ".png");
			u.photos.add(0, photo + ".png");
		}
		if (birth != null && !birth.isEmpty()) u.birth = birth;
		String sex = q.get("sex");
		for (int i = 0; sex != null && i < SEXES.length; i++) {
			if (SEXES[i].equals(sex) || String.valueOf(i).equals(sex)) u.sex = String.valueOf(i);
		}
		if (q.containsKey("city")) u.city = q.get("city");
		if (q.containsKey("province")) u.province = q.get("province");
		if (q.containsKey("qq")) u.qq = q.get("qq");
		if (q.containsKey("phone")) u.phone = q.get("phone");
		if (q.containsKey("sign")) u.sign = q.get("sign");
		if (q.containsKey("suffix")) u.hasSuffix = String.valueOf(Boolean.parseBoolean(q.get("suffix")));
		return "OK";
	}

	/**
	 * A user's forum profile as an element of the given name; files list the photos, newest first. A user who gave
	 * no Birth or Photo gets none.
	 */
	String profile(String name, String element) {
		User u = find(name);
		if (u == null) {
			u = new User();
			u.nice = name;
			u.sex = "0";
			u.birth = "2013-01-01";
			u.phone = u.qq = u.province = u.city = u.sign = "";
			u.hasSuffix = "false";
			u.photos.add("default.png");
		}
		StringBuilder sb = new StringBuilder("<" + element + attr("NiceName", u.nice) + attr("Sex", u.sex)
				+ (u.birth.isEmpty() ? "" : attr("Birth", u.birth)) + attr("Phone", u.phone) + attr("QQ", u.qq) + attr("Province", u.province)
				+ attr("City", u.city) + attr("PhotoID", u.photos.isEmpty() ? "" : u.photos.get(0).replace(".png", ""))
				+ attr("HasSuffix", u.hasSuffix) + ">" + esc(u.sign) + "<Files>");
		for (String p : u.photos) sb.append("<File").append(attr("FilePath", p)).append(attr("DisplayName", p)).append("/>");
		return sb.append("</Files></").append(element).append(">").toString();
	}
}
