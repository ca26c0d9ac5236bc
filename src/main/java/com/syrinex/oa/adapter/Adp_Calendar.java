/*
 * Builds the cells of a one-month calendar grid, draws them as date cells, and reports a tapped
 * day to a callback. initList turns the shown year and month into a list of day numbers. The list
 * is padded with zeros for blank cells before day 1 and after the last day, using getWeek for the
 * first day's column and getDaysOfMonth for the month's length. getView draws each cell,
 * highlights the chosen date, and passes the tapped cell's year, month and day to IResultWorker in
 * a DateRange. The shown month is the chosen month until setData replaces it.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.DateRange;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class Adp_Calendar extends BaseAdapter {
	/**
	 * Grid cells in row order, starting on Sunday. A value of 0 is a blank cell; any other value
	 * is a day of the month.
	 */
	private List<Integer> list = new ArrayList<Integer>();

	private String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六"};
	private int year;
	private int month;
	/**
	 * Always 1, so initList asks getWeek for the weekday of the first of the month.
	 */
	private int day = 1;
	/**
	 * Column of day 1, from 0 for Sunday to 6 for Saturday. It also equals the number of leading
	 * blank cells.
	 */
	int weekIndex;
	private Context context;
	private LayoutInflater mInflater;
	private Calendar calendar;
	private int curYear;
	private int curMonth;
	private int today;
	/**
	 * The selected date, with a 1-based month. Its year and month seed the shown month, and the
	 * cell that matches all three is highlighted.
	 */
	private int chooseYear;
	private int chooseMonth;
	private int chooseDay;
	private String week;
	private IResultWorker worker;

	/**
	 * Reads today's date from the device clock. It then builds the grid for the chosen month,
	 * because year and month are still 0.
	 */
	public Adp_Calendar(Context context,int chooseYear,int chooseMonth,int chooseDay,IResultWorker worker) {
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
		this.worker=worker;
		initList();
	}

	public void clear() {
		if (list != null && list.size() > 0)
			list.clear();
	}

	/**
	 * initList appends to list and counts its current size as the blank cells. So clear() must run
	 * first, or the new month lands after the old cells. Call upDataUI afterwards to redraw.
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
		// A zero year or month means none was set, so the chosen date's value is used.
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
			// Adds one blank per column before day 1. If getWeek returned -1, the loop never
			// breaks and all seven blanks are added.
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
		// Five rows hold 35 cells; six rows are used when blanks plus days overflow them. March
		// 2024 starts on a Friday (5 blanks) and has 31 days: 36 > 35, so 37 more cells follow,
		// days 1 to 31 and then 6 blanks, 42 in all.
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
	 * Length of a 1-based month. February follows the Gregorian leap rule, so 2000 gives 29 and
	 * 1900 gives 28. Any month outside the listed cases, including invalid ones, gives 31.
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
	 * Zeller-style weekday of a Gregorian date, from 0 for Sunday to 6 for Saturday, or -1 when
	 * month or day is out of range. The day is not checked against the month's length.
	 */
	public static int getWeek(int year, int month, int day) {
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return -1;
		}
		// January and February count as months 13 and 14 of the previous year, so the leap day
		// falls at the end of the counted year. For 2023-01-01: year 2022, c 20, y 22, w =
		// 22+5+5-40+36+1-1 = 28, and 28 % 7 = 0, a Sunday.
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
		// Java's % keeps the sign of the dividend, so the -2c term can leave w negative. Adding 7
		// brings it into 0..6.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		//重用Holder设计模式
		if (convertView == null) {
			// The holder keeps the looked-up views with the recycled row, so later binds skip
			// findViewById.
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
		// Day cells get their number and are enabled. Blank cells are cleared, greyed and
		// disabled.
		if (date != 0) {
			holder.dateTv.setText(date + "");
			holder.dateView.setEnabled(true);
			// Both branches highlight only the cell whose day, year and month equal the chosen
			// date. Every other day gets the grey style.
			if(year == curYear && month == curMonth){
				if(date==chooseDay&&chooseYear==year&&chooseMonth==month){
					holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_blue));
					holder.dateTv.setTextColor(Color.parseColor("#ffffff"));
				}else{
					holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
					holder.dateTv.setTextColor(Color.parseColor("#747474"));
				}

			}else{
				if(chooseYear == year && chooseMonth == month && date == chooseDay){
					holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.bg_blue));
					holder.dateTv.setTextColor(Color.parseColor("#ffffff"));
				}else{
					holder.itemView.setBackgroundColor(Color.parseColor("#e6e6e6"));
					holder.dateTv.setTextColor(Color.parseColor("#747474"));
				}
			}
		} else {
			holder.dateTv.setText("");
			holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
			holder.dateTv.setTextColor(Color.parseColor("#d7d7d7"));
			// A disabled view does not fire its click listener, so blank cells never report day 0.
			holder.dateView.setEnabled(false);
		}
		// A new listener is set on every bind because the view may be recycled for another cell.
		// date is the value bound here, while year and month are read from the fields at tap time.
		holder.dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateRange dateBean = new DateRange(0L, 0L);
				dateBean.year = year;
				dateBean.month = month;
				dateBean.day = date;
				// worker is called without a null check, so the constructor must receive one.
				worker.backResult(dateBean);
			}
		});
		return view;
	}

	class Holder {
		private TextView dateTv;
		private View dateView;
		private View itemView;
	}

	/**
	 * Receives the tapped date as a DateRange with year, month and day filled in.
	 */
	public interface IResultWorker{
		void backResult(Object result);
	}

}
