/*
 * Horizontally scrolling row of radio-button tabs above a ViewPager, with a sliding image that
 * marks the selected tab. bindPager must run first: it inflates the tab row, computes tabWidth as
 * a quarter of the screen width, sizes the indicator image to it and builds the buttons. Each
 * button's id is its page index, so checkTab(position) selects a tab by page number. moveIndicator
 * animates the indicator toward the chosen tab, stores the new offset, and posts scrollRunnable to
 * scroll the strip by scrollOffset.
 */
package com.calbevex.assistivetouch.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbevex.easytouch.ui350.ThemeShopActivity.TabInfo;
import com.xbd.dfmc.R;

import java.util.ArrayList;

/**
 * titleIndicator,An animated indicator for class {@link ViewPager}
 * 管理页面title,ViewPager
 * 
 * */
public class TitleIndicator extends HorizontalScrollView{
	/*TitleIndicator
	 * 屏幕内能显示4个tab页
	 * */
	
	private final int highlightColor = 0xffff00;
	
	private int visibleTabs;
	/**
	 * Example: a 1080 px wide screen gives 1080 / 4 = 270 px per tab, and the indicator image gets
	 * that same width.
	 */
	private int tabWidth;
	private int screenWidth = 0;//屏幕宽度
	
	private Context context;
	private View itemView;
	private ImageView indicatorImage;//上标签滑动的矩形块
	RadioGroup navGroup;
	ViewPager viewPager;
	private LayoutInflater inflater;
	/**
	 * Pixel offset of the selected tab (tabWidth * position); moveIndicator compares it with the
	 * new target to choose a direction.
	 */
	private int currentOffset = 0;//标记滑动距离
	private int lastOffset = 0;
	private Path path = new Path();
	private int pathOffset = 0;
	private boolean enabled = true;
	private int touchDownX = 0;
	private int touchUpX = 0;
	private int scrollState = 0;
	private Runnable scrollRunnable = new IndicatorScrollRunnable(this);
	/**
	 * Computed by moveIndicator and read when scrollRunnable runs.
	 */
	int scrollOffset ;
	
	public TitleIndicator(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		this.context = context;
	}

	public TitleIndicator(Context context) {
		super(context);
		this.context = context;
	}
	
	public final void bindPager(final ImageView indicatorImage, final ViewPager pager, final ArrayList<TabInfo> tabs, final Activity activity) {
		this.context = activity;
		viewPager = pager;
		inflater = LayoutInflater.from(context);
		itemView = inflater.inflate(R.layout.themshop_hsv_item, null);
		// A HorizontalScrollView can host only one direct child, so calling bindPager a second
		// time throws IllegalStateException here.
		addView(itemView);
		this.indicatorImage = indicatorImage;//上标签滑动的矩形块
		
		//计算屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;  //获取屏幕宽
		
		visibleTabs = 4;//屏幕内最多含多少个单元格
		tabWidth = screenWidth / visibleTabs;//每个单元格宽（平均）
		navGroup = itemView.findViewById(R.id.rg_nav_content);		
		//indicatorImage上标签滑动的矩形块设置宽度
		ViewGroup.LayoutParams params = this.indicatorImage.getLayoutParams();
		params.width = tabWidth;
		this.indicatorImage.setLayoutParams(params);
		buildTabs(tabs);
		
		//顶部title点击事件监听
		navGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		this.setOnTouchListener(new IndicatorTouchListener(this));
	}

	private void buildTabs(ArrayList<TabInfo> tabs) {

		navGroup.removeAllViews();
		for(int i =0;i < tabs.size();i ++){//添加Title
			RadioButton button = (RadioButton) inflater.inflate(R.layout.themeshop_nav__item, null);
			// Ids start at 0 and match page indices, which is what lets checkTab pass a page
			// position straight to navGroup.check.
			button.setId(i);
			button.setText(tabs.get(i).getTitle());
			if(i == 0){
				button.setChecked(true);
			}
			button.setTextColor(context.getResources().getColorStateList(R.color.selector_color_tab_indicator_text));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
			button.setLayoutParams(params);
			navGroup.addView(button);
		}
	}

	/**
	 * Depends on navGroup and inflater from bindPager, so it cannot run before bindPager.
	 */
	public final void rebuildTabs(final ArrayList<TabInfo> tabs, int checkedPosition){
		navGroup.removeAllViews();
		for(int i =0;i < tabs.size();i ++){
			RadioButton button = (RadioButton) inflater.inflate(R.layout.themeshop_nav__item, null);
			button.setId(i);
			button.setText(tabs.get(i).getTitle());
			// Only the button at index checkedPosition starts checked; buildTabs always checks index 0.
			if(i == checkedPosition){
				button.setChecked(true);
			}
			button.setTextColor(context.getResources().getColorStateList(R.color.selector_color_tab_indicator_text));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
			button.setLayoutParams(params);
			navGroup.addView(button);
		}
		navGroup.invalidate();
	}

	public final void checkTab(int position) {
		navGroup.check(position);
	}

	/**
	 * 移动上标签指示滑块
	 * */
	public final void moveIndicator(final int position) {
		boolean ifScrollRight = false;
	    // A target at or beyond the current offset counts as moving right, so re-selecting the
	    // same tab takes the right-hand branch.
	    if(currentOffset > tabWidth * position)
	    	ifScrollRight = false;
	    else
	    	ifScrollRight = true;
		TranslateAnimation anim = null;
		int nextOffset = tabWidth * position;//当前偏移距离
		
		if (ifScrollRight) {//向右滑动 
			// With tabWidth 270 and 6 pager children: moving right to position 4 keeps the
			// indicator at 540, the third slot, while the strip scrolls; position 5, the last,
			// goes from 540 to 810; positions 0 to 2 go from the old offset straight to tabWidth *
			// position.
			if (position >= 3 && position < viewPager.getChildCount() - 1) {
				anim = new TranslateAnimation(tabWidth * (visibleTabs - 2), tabWidth * (visibleTabs
						- 2), 0, 0);
			} else if (position == viewPager.getChildCount() - 1) {//目标为最后一个单元格的时候
				anim = new TranslateAnimation(tabWidth * (visibleTabs - 2), tabWidth * (visibleTabs
						- 1), 0, 0);
			} else{
				anim = new TranslateAnimation(currentOffset, nextOffset, 0, 0);
			}
		} else {//向左滑动
			// Moving left to a middle position keeps the indicator at the second slot (270),
			// positions 0 and 1 slide it from 270 to 0, and the last two positions slide it from
			// 810 to 540.
			if (position > 0 && position < viewPager.getChildCount() - 2) {
				anim = new TranslateAnimation(tabWidth, tabWidth, 0, 0);
			} else if (position <= 1) {
				anim = new TranslateAnimation(tabWidth, 0, 0, 0);
			} else {
				anim = new TranslateAnimation(tabWidth
						* (visibleTabs - 1), tabWidth
						* (visibleTabs - 2), 0, 0);
			}
		}
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(50);
		// fillAfter keeps the image drawn where the 50 ms animation ends, because the view's real
		// position never changes.
		anim.setFillAfter(true);
		indicatorImage.startAnimation(anim);
		
		currentOffset =  nextOffset;
		
		// 按钮列表滚动
		if (!ifScrollRight) {
			// Worked values with tabWidth 270 and 6 children: moving left to position 2 gives 540
			// - 270 = 270; moving right to position 4 gives 1080 - 540 = 540; moving right to
			// position 1 gives 0 - 540 = -540.
			scrollOffset = (position < viewPager.getChildCount() - 1 ? currentOffset : 0) - tabWidth
					* (1);
		} else {
			scrollOffset = (position > 1 ? currentOffset : 0) - tabWidth * 2;
		}
		// The scroll is posted to the view's queue, so it runs after the animation has started
		// rather than inside this call.
		post(scrollRunnable);
	}

	
	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl,
			final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
