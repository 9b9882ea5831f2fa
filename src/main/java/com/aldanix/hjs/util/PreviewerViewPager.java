package com.aldanix.hjs.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，用以控制不同状态下对触摸拦截
 */
public class PreviewerViewPager extends ViewPager
{	
	/** 	是否允许拦截 */
	private boolean isInterceptable = false;
	/** 	是否需要改变滑动状态 */
	private boolean isTransition=false;
	/** 	当前页面的滑动状态 */
	private int mScrollState=SCROLL_STATE_IDLE;
	

	public PreviewerViewPager(Context context) {
		this(context,null);
	}

	public PreviewerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new PageChangeListener());
	}
	
	/**
	 * 实现对事件拦截
	 * 
	 * 空闲状态下只有在允许拦截时才拦截，
	 * 刚切换为允许拦截时，先以DOWN事件重新走一遍父类的拦截逻辑
	 * @param event
	 * @return
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if(mScrollState!=SCROLL_STATE_IDLE)return super.onInterceptTouchEvent(event);
		
		if(isTransition)
		{
			int action=event.getAction();
			event.setAction(MotionEvent.ACTION_DOWN);
			super.onInterceptTouchEvent(event);
			event.setAction(action);
			isTransition=false;
		}
		int action = event.getAction();
		if(action == MotionEvent.ACTION_DOWN) {
			isInterceptable = false;
		}
		boolean isintercept=false;
		if(action==MotionEvent.ACTION_MOVE && !isInterceptable)
		{
			isintercept=false;
		}
		else
		{
			isintercept= super.onInterceptTouchEvent(event);
		}
		return isInterceptable&&isintercept;
	}
	
	/**
	 * 接收用户设置的拦截
	 * @param isInterceptable
	 */
	public void isInterceptable(boolean isInterceptable)
	{
		if(!this.isInterceptable && isInterceptable)
		{
			isTransition=true;
		}
		this.isInterceptable=isInterceptable;
	}
	
	private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState=state;
		}		
	}
	
}
