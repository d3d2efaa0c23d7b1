/*
 * Hour, minute and second triple that is parsed from, and formatted as, colon-separated text.
 */
package com.dorderia.tapreader.lib;

public final class TimeSpan {
	public int hours;
	public int minutes;
	public int seconds;

	public TimeSpan() {

	}
	
	/**
	 * Needs at least three colon-separated integers; anything less throws an exception.
	 */
	public TimeSpan(String str){
		String[] s= str.split(":");
		this.hours = Integer.parseInt(s[0]);
		this.minutes = Integer.parseInt(s[1]);
		this.seconds = Integer.parseInt(s[2]);
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof TimeSpan) {
			TimeSpan ts = (TimeSpan) o;
			return this.hours == ts.hours && this.minutes == ts.minutes
					&& this.seconds == ts.seconds;
		} else
			return false;
	}

	/**
	 * Each field is padded to at least two digits, so 5, 3 and 12 give 05:03:12, while 123 hours
	 * stays 123.
	 */
	public final String toString() {
		String h = String.valueOf(this.hours);
		String m = String.valueOf(this.minutes);
		String s = String.valueOf(this.seconds);
		if (h.length() < 2)
			h = "0" + h;

		if (m.length() < 2)
			m = "0" + m;

		if (s.length() < 2)
			s = "0" + s;
		return String.format("%s:%s:%s", h, m, s);
	}

}
