/*
 * Holds one page of topics in list order together with a public hasMore flag.
 */
package com.dorderia.tapreader.lib;

import java.util.ArrayList;
import java.util.List;

public final class TopicPage {
	public List<Topic> topics = new ArrayList<Topic>();
	public boolean hasMore;
	
	public final Topic getTopic(int index) {
		return topics.get(index);
	}
}
