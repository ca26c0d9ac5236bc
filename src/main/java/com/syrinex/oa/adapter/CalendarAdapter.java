/*
 * Builds and draws the same padded one-month grid as Adp_Calendar, but reports a tapped day in two
 * ways. It sends a Message whose Bundle holds year, month and day to an optional Handler. It also
 * posts an EventBus event aimed at DataManager.TEETIME_CALENDAR_CHOICE, carrying the day's time
 * from DateUtil.getTimeByYMD. The chosen date comes either from an explicit year, month and day or
 * from a timestamp. getView highlights that date and installs the click handler.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarAdapter extends BaseAdapter {
	/**
	 * Grid cells in row order, starting on Sunday. 0 marks a blank cell; any other value is a day
	 * of the month.
	 */
	private List<Integer> list = new ArrayList<Integer>();

	private String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六"};
	private int year;
	private int month;
	/**
	 * Fixed at 1, so getWeek gives the weekday of the month's first day.
	 */
	private int day = 1;
	/**
	 * Column of day 1 (0 Sunday to 6 Saturday), which is also the count of leading blanks.
	 */
	int weekIndex;
	private Context context;
	private LayoutInflater mInflater;
	private Calendar calendar;
	private int curYear;
	private int curMonth;
	private int today;
	/**
	 * Chosen date with a 1-based month. Its year and month are shown first, and its day is
	 * highlighted.
	 */
	private int chooseYear;
	private int chooseMonth;
	private int chooseDay;
	private String week;
	/**
	 * Optional: when it is null, the Message is skipped but the EventBus event is still posted.
	 */
	private Handler handler;

	public CalendarAdapter(Context context,int chooseYear,int chooseMonth,int chooseDay,Handler handler) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.chooseYear = chooseYear;
		this.chooseMonth = chooseMonth;
		this.chooseDay = chooseDay;
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH) + 1;
		today = calendar.get(Calendar.DAY_OF_MONTH);
		this.handler=handler;
		initList();
	}

	/**
	 * Derives the chosen date from a timestamp via DateUtil, and sets no Handler. When time is 0
	 * or less, the chosen fields stay 0, so initList has no month to fall back on and getWeek
	 * returns -1.
	 */
	public CalendarAdapter(Context context,long time){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if(time>0){
			this.chooseYear = DateUtil.getYear(time);
			this.chooseMonth = DateUtil.getMonth(time) ;
			this.chooseDay = DateUtil.getDay(time);
		}
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH) + 1;
		today = calendar.get(Calendar.DAY_OF_MONTH);
		initList();
	}

	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	/**
	 * initList appends and treats the list's current size as the blank count. So clear() has to
	 * run before this for the new month to start at cell 0. Call upDataUI afterwards to redraw.
	 */
	public void setData(int year, int month) {
		this.year = year;
		this.month = month;
		initList();
	}

	public void upDataUI() {
		notifyDataSetChanged();
	}

	@SuppressWarnings("unused")
	private void initList() {
		if (year == 0) {
			year = chooseYear;
		}
		if (month == 0) {
			month = chooseMonth;
		}
		weekIndex = getWeek(year, month, day);
		int daysOfMonth = getDaysOfMonth(year, month);
		int lastMonthDays = month - 1 == 0 ? getDaysOfMonth(year -1, 12) : getDaysOfMonth(year, month - 1);
		// 把空缺的日补上
		for (int i = 0; i < 7; i++) {
			// Adds one blank per column before day 1. A -1 from getWeek never matches, giving
			// seven blanks.
			if (weekIndex == i) {
				break;
			} else {
				list.add(0);
			}
		}
		int length = list.size();
		length = length >0 ? length : 0;
		if (length > 0) {
			Collections.reverse(list);
		}
		// 35 cells fill five rows; 42 fill six. February 2015 starts on Sunday with 28 days: 0 +
		// 28 ≤ 35, so 35 cells follow, days 1 to 28 and then 7 blanks.
		if ((length + daysOfMonth) > 35) {
			for (int i = 1; i <= 42 - length; i++) {
				if (i <= daysOfMonth) {
					list.add(i);
				} else {
					list.add(0);
				}
			}
		} else {
			for (int i = 1; i <= 35 - length; i++) {
				if (i <= daysOfMonth) {
					list.add(i);
				} else {
					list.add(0);
				}
			}
		}

	}

	/**
	 * Days in a 1-based month, with the Gregorian leap rule for February (2024 gives 29, 2100
	 * gives 28). Every other value, even an invalid month, gives 31.
	 */
	private int getDaysOfMonth(int year, int month) {
		int Days = 0;
		switch (month) {
			case 4:
			case 6:
			case 9:
			case 11: {
				Days = 30;
				break;
			}
			case 2: {
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					Days = 29;
				else
					Days = 28;
				break;
			}
			default: {
				Days = 31;
				break;
			}
		}
		return Days;
	}

	/**
	 * Weekday index from 0 (Sunday) to 6, by Zeller's congruence. Returns -1 for a month outside
	 * 1..12 or a day outside 1..31.
	 */
	public static int getWeek(int year, int month, int day) {
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return -1;
		}
		// Shifting January and February to months 13 and 14 of the prior year puts February's leap
		// day at the end of the counted year, as the 26*(month+1)/10 term expects.
		if (month == 1) {
			year--;
			month = 13;
		} else if (month == 2) {
			year--;
			month = 14;
		}
		int c = year / 100;
		int y = year - 100 * c;
		int w = y + (y / 4) + (c / 4) - (2 * c) + ((26 * (month + 1)) / 10)
				+ day - 1;
		w = w % 7;
		// Integer % in Java can be negative here because of the -2c term, so 7 is added to map the
		// result into 0..6.
		return (w < 0) ? (w + 7) : w;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		//重用Holder设计模式
		if (convertView == null) {
			holder = new Holder();
			view = mInflater
					.inflate(R.layout.item_calendar_date, null);
			holder.dateTv = (TextView) view.findViewById(R.id.item_date_date_tv);
			holder.dateView = view.findViewById(R.id.item_date_date_ll);
			holder.itemView=view.findViewById(R.id.item_date_layout_ll);
			view.setTag(holder);
			AutoUtil.auto(view);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		final int date = list.get(position);
		// Only non-zero cells show a number and stay clickable. Only the chosen date gets the blue
		// background.
		if (date != 0) {
			holder.dateTv.setText(date + "");
			holder.dateView.setEnabled(true);
			if(date==chooseDay&&chooseYear==year&&chooseMonth==month){
				holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_blue));
				holder.dateTv.setTextColor(Color.parseColor("#ffffff"));
			}else{
				holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
				holder.dateTv.setTextColor(Color.parseColor("#747474"));
			}
		} else {
			holder.dateTv.setText("");
			holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
			holder.dateTv.setTextColor(Color.parseColor("#d7d7d7"));
			// Disabled so that a blank cell's listener does not fire.
			holder.dateView.setEnabled(false);
		}
		// Set on every bind, since recycled views carry the previous cell's listener. date is
		// captured per cell, while year and month are read at tap time.
		holder.dateView.setOnClickListener(v -> {
			// The message carries no what code, so receivers read year, month and day from its
			// Bundle.
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putInt("year",year);
			bundle.putInt("month",month);
			bundle.putInt("day",date);
			msg.setData(bundle);
			if(handler!=null){
				handler.sendMessage(msg);
			}
			// Posted even when handler is null. DateUtil.getTimeByYMD turns the tapped day into
			// the event's selectTime.
			EventBus.getDefault().post(new Events.Builder().msgTarget(DataManager.TEETIME_CALENDAR_CHOICE).selectTime(DateUtil.getTimeByYMD(year,month,date)).build());
		});
		return view;
	}

	class Holder {
		private TextView dateTv;
		private View dateView;
		private View itemView;
	}

}
