/*
 * Supports fifteen Mode values, and any other value, including a missing one, keeps the icon and
 * texts inflated from item_channel and registers no click listener. Each recognised value uses its
 * own listener class, which receives this tile. After the Mode is handled, both text sizes are
 * scaled by Session.scale for every tile.
 */
package com.dorderia.tapreader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu tile whose icon, texts and click target come from the ConChannelAttrs Mode attribute.
 */
public class ConChannel extends LinearLayout {
	ImageView icon;
	TextView titleView;
	TextView descView;
	
	public ConChannel (Context context) {
		super(context);
		init(null);
	}
	public ConChannel (Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		// attachToRoot true puts item_channel's children directly into this layout, so the
		// findViewById calls below search this view.
		LayoutInflater.from(getContext()).inflate(R.layout.item_channel, this, true);
		
		icon = (ImageView) findViewById(R.id.channelIcon);
		titleView = (TextView) findViewById(R.id.channelTitle);
		descView = (TextView) findViewById(R.id.channelDesc);		

		// Resolves the ConChannelAttrs styleable against attrs, returning a TypedArray from which
		// the Mode string is read.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ConChannelAttrs);
		// Null when the attribute is absent, including the one-argument constructor that passes
		// null attrs; such a tile is then of no known type.
		String channelType = a.getString(R.styleable.ConChannelAttrs_Mode);
		// Replacing null with an empty string lets the equals chain below run without null checks;
		// it then matches none of the branches.
		if (channelType == null)
			channelType = "";
		
		// Matching is exact and case-sensitive, so a value such as category falls through every
		// branch.
		if (channelType.equals("Category")) {
			icon.setImageResource(R.drawable.category);
			titleView.setText("类别");
			descView.setText("按类别查询课件");
			setOnClickListener(new ChannelCategoryClickListener(this));
		} else if (channelType.equals("Tags")) {
			icon.setImageResource(R.drawable.tag);	
			titleView.setText("Tags");
			descView.setText("按兴趣标签进行查询课件");
			setOnClickListener(new ChannelTagClickListener(this));														
		} else if (channelType.equals("News")) {
			icon.setImageResource(R.drawable.news);
			titleView.setText("新闻公告");
			descView.setText("乖宝贝系统新闻公告");
			setOnClickListener(new ChannelNewsClickListener(this));												
		} else if (channelType.equals("Breed")) {
			icon.setImageResource(R.drawable.breed);
			titleView.setText("孕育时分");
			descView.setText("怀孕期间的知识");
			setOnClickListener(new ChannelBreedClickListener(this));												
		} else if (channelType.equals("Child")) {
			icon.setImageResource(R.drawable.child);
			titleView.setText("幼儿启蒙");
			descView.setText("幼儿认知与性格养成");
			setOnClickListener(new ChannelChildClickListener(this));												
		} else if (channelType.equals("Teach")) {
			icon.setImageResource(R.drawable.teach);
			titleView.setText("早教幼教");
			descView.setText("正确引导宝宝幼儿园学习");
			setOnClickListener(new ChannelTeachClickListener(this));												
		} else if (channelType.equals("Health")) {
			icon.setImageResource(R.drawable.health);
			titleView.setText("宝宝健康");
			descView.setText("关注宝宝的饮食与健康");
			setOnClickListener(new ChannelHealthClickListener(this));												
		}  else if (channelType.equals("Mam")) {
			icon.setImageResource(R.drawable.mam);
			titleView.setText("漂亮妈妈");
			descView.setText("时髦的宝妈也同样精彩");
			setOnClickListener(new ChannelMamClickListener(this));												
		} else if (channelType.equals("New")) {
			icon.setImageResource(R.drawable.newbook);
			titleView.setText("最新课件");
			descView.setText("最新上传的课件");
			setOnClickListener(new ChannelNewClickListener(this));												
		} else if (channelType.equals("Hot")) {
			icon.setImageResource(R.drawable.hot);
			titleView.setText("热门课件");
			descView.setText("最热门的课件");
			setOnClickListener(new ChannelHotClickListener(this));												
		} else if (channelType.equals("Recommend")) {
			icon.setImageResource(R.drawable.recommend);
			titleView.setText("精品推荐");
			descView.setText("全站精品推荐的课件大全");
			setOnClickListener(new ChannelRecommendClickListener(this));												
		} else if (channelType.equals("Point")) {
			icon.setImageResource(R.drawable.point);
			titleView.setText("热门点评");
			descView.setText("最热门评论的课件");
			setOnClickListener(new ChannelPointClickListener(this));												
		} else if (channelType.equals("Hot7")) {
			icon.setImageResource(R.drawable.hot_three);
			titleView.setText("近期热门");
			descView.setText("最近最热门的课件");
			setOnClickListener(new ChannelHot7ClickListener(this));												
		} else if (channelType.equals("Hot30")) {
			icon.setImageResource(R.drawable.hot_thirty);
			titleView.setText("30天热门");
			descView.setText("最近30天热门课件");
			setOnClickListener(new ChannelHot30ClickListener(this));												
		} else if (channelType.equals("Rank")) {
			icon.setImageResource(R.drawable.hot_thirty);
			titleView.setText("排行榜");
			descView.setText("最热门的课件排行信息");
			setOnClickListener(new ChannelRankClickListener(this));												
		}
		
		// Values are divided by Session.scale, truncated to int, and read by setTextSize as sp;
		// with a scale of 1.5 the title gets 23 and the description 13.
		titleView.setTextSize((int)(35.0 / Session.scale));
		descView.setTextSize((int)(20.0 / Session.scale));
	}
	
}
