/*
 * A birth-date dialog with three wheels for year, month and day. Years run from the current year
 * down to 1951. In the current year only the months up to today can be picked, and in the current
 * month only the days up to today. setDate, if called before the dialog is shown, sets the
 * starting selection; otherwise onCreate resets to today. onCreate then fills the three string
 * lists, builds an adapter for each wheel at its starting index, and attaches change and scroll
 * listeners that are given this dialog. The confirm button passes the selected year, month and day
 * strings to the BirthDateListener.
 */
package com.cz2030.coolchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cz2030.coolchat.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ChangeBirthDialog extends Dialog implements View.OnClickListener {
    private View pickerView;
    private View pickerChildView;
    private TextView sureButton;
    private TextView cancelButton;

    private WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * Newest first, so index 0 is the current year.
     */
    private ArrayList<String> years = new ArrayList<String>();
    ArrayList<String> months = new ArrayList<String>();
    ArrayList<String> days = new ArrayList<String>();

    BirthWheelAdapter yearAdapter;
    BirthWheelAdapter monthAdapter;
    BirthWheelAdapter dayAdapter;

    private BirthDateListener listener;

    int year = getCurrentYear();
    private int month = 1; // 1 - 12
    private int day = 1; // 1 - 31
    /**
     * How many entries the month and day wheels list. setDate and getYearIndex set monthCount, and
     * updateDayCount sets dayCount.
     */
    int monthCount;
    int dayCount;

    /**
     * The strings sent to the listener on confirm.
     */
    String selectedYear;
    String selectedMonth;
    String selectedDay;

    int selectedTextSize = 22;
    int unselectedTextSize = 18;

    Context context;
    /**
     * This flag false if the dates had not been initialized
     */
    private boolean dateInitialized = false;

    public ChangeBirthDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    /**
     * Initialize years array list
     */
    public void fillYears() {
        // populate years array list with years
        int currentYear = getCurrentYear();
        // If the current year is Y, the list holds Y down to 1951, which is Y - 1950 entries.
        int startYear = currentYear;
        // loop and populate years list
        while (startYear > 1950) {
            years.add(new StringBuilder().append(startYear).toString());
            startYear--;
        }
    }

    /**
     * Fill months according to the total month numbers
     * 
     * @param totalMonths
     *            if current year chooses, totalMonths is the month number that
     *            current month, otherwise 12
     */
    public void fillMonths(int totalMonths) {
        // update months' array list
        months.clear();
        // The list is cleared first so that a refill does not add duplicates. It holds the strings
        // "1" up to totalMonths.
        for (int index = 1; index <= totalMonths; index++) {
            months.add(new StringBuilder().append(index).toString());
        }
    }

    /**
     * Computes the number of days of the given month
     * 
     * @param year
     *            selected year
     * @param month
     *            selected month
     */
    public void updateDayCount(int year, int month) {
        // A year is a leap year if it divides by 4 but not by 100, or if it divides by 400. 2000
        // is a leap year and 1900 is not.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        for (int currentMonth = 1; currentMonth <= 12; currentMonth++) {
            // A month outside 1 to 12 leaves dayCount unchanged.
            switch (month) {
            // month has 31 days
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            // month has 29 and 28 days
            case 2:
                if (isLeapYear)
                    dayCount = 29;
                else
                    dayCount = 28;
                break;
            // month has 30 days
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            default:
                break;
            }
        }

        // In the current month the count is capped at today, so on the 9th the day wheel lists 9
        // days.
        if (year == getCurrentYear() && month == getCurrentMonth()) {

            dayCount = getCurrentDay();
        }

    }

    /**
     * init all date field
     * 
     * @param year
     * @param month
     * @param date
     */
    public void setDate(int year, int month, int date) {
        // Marking the date as set stops onCreate from resetting it to today. monthCount is worked
        // out before dayCount.
        selectedYear = new StringBuilder().append(year).toString();
        selectedMonth = new StringBuilder().append(month).toString();
        selectedDay = new StringBuilder().append(date).toString();
        dateInitialized = true;
        this.year = year;
        this.month = month;
        this.day = date;

        if (year == getCurrentYear()) {
            monthCount = getCurrentMonth();
        } else {
            monthCount = 12;
        }
        updateDayCount(year, month);
    }

    public void setOnDateSelectedListener(BirthDateListener listener) {
        this.listener = listener;
    }

    // Updates text sizes
    public void updateTextSizes(String selectedItem, BirthWheelAdapter adapter) {
        // get items
        ArrayList<View> items = adapter.getItemViews();
        // loop items
        int totalItems = items.size();
        // Each item view is cast to TextView, and any item whose text equals selectedItem gets
        // size 22 while the rest get 18.
        for (int index = 0; index < totalItems; index++) {
            // get current item view
            TextView currentView = (TextView) items.get(index);
            // update text size
            String currentText = currentView.getText().toString();
            if (selectedItem.equals(currentText)) {
                currentView.setTextSize(selectedTextSize);
            } else {
                currentView.setTextSize(unselectedTextSize);
            }

        }
    }

    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        return currentYear;
    }

    public void fillDays(int dayCount) {
        // update days' array list for selected month
        days.clear();
        for (int index = 1; index <= dayCount; index++) {
            days.add("" + index);
        }
    }

    public int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        return currentMonth;

    }

    /**
     * Besides returning the index, this sets monthCount. For a year in the list the index is
     * current year minus year. For a year not in the list the loop runs out and returns the list
     * size, one past the last index.
     */
    public int getYearIndex(int year) {
        if (year != getCurrentYear()) {
            monthCount = 12;
        } else {
            monthCount = getCurrentMonth();
        }
        int currentYear = getCurrentYear();
        int startYear = currentYear;
        int index = 0;
        // count down from the current year to the given one
        while (startYear > 1950) {
            if (startYear == year)
                return index;
            startYear--;
            index++;
        }
        return index;
    }

    public int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        return currentDay;
    }

    /**
     * This first recomputes dayCount for the year field and the given month. Month m between 1 and
     * monthCount - 1 returns m - 1; any other month returns monthCount - 1. With monthCount 12,
     * month 5 gives 4 and month 12 gives 11.
     */
    public int getMonthIndex(int month) {
        updateDayCount(year, month);
        int indexMonth = 0;
        for (int index = 1; index < monthCount; index++) {
            if (month == index)
                return indexMonth;
            indexMonth++;
        }
        return indexMonth;
    }

    /**
     * reset the date to today
     */
    public void resetToToday() {
        // Today's date sets the selected strings and monthCount, but the wheels then start at
        // month 1 and day 1. The later getMonthIndex call in onCreate recomputes dayCount for
        // month 1.
        setDate(getCurrentYear(), getCurrentMonth(), getCurrentDay());
        day = 1;
        month = 1;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls the listener and then dismisses. A tap on the inner panel returns early so
        // it does not close the dialog. Any other view, such as the outer area or cancel,
        // dismisses it.
        if (v == sureButton) {
            if (listener != null)
                listener.onBirthSelected(selectedYear, selectedMonth, selectedDay);
        } else {
            if (v == pickerChildView) {
                return;
            }
            dismiss();
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myinfo_changebirth);
        yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (WheelView) findViewById(R.id.wv_birth_month);
        dayWheel = (WheelView) findViewById(R.id.wv_birth_day);

        pickerView = findViewById(R.id.ly_myinfo_changebirth);
        pickerChildView = findViewById(R.id.ly_myinfo_changebirth_child);
        sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);

        pickerView.setOnClickListener(this);
        pickerChildView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // This order is needed. The date must be set first, getYearIndex sets the monthCount that
        // fillMonths uses, and getMonthIndex sets the dayCount that fillDays uses.
        if (!dateInitialized) {
            resetToToday();
        }
        fillYears();

        yearAdapter = new BirthWheelAdapter(this, context, years, getYearIndex(year), selectedTextSize, unselectedTextSize);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(getYearIndex(year));

        fillMonths(monthCount);

        monthAdapter = new BirthWheelAdapter(this, context, months, getMonthIndex(month), selectedTextSize, unselectedTextSize);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(getMonthIndex(month));

        fillDays(dayCount);

        // Days are listed from 1, so day d sits at index d - 1.
        dayAdapter = new BirthWheelAdapter(this, context, days, day - 1, selectedTextSize, unselectedTextSize);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);

        // wheels change and scroll listeners
        yearWheel.addChangingListener(new BirthYearChangeListener(this));
        yearWheel.addScrollingListener(new BirthYearScrollListener(this));

        monthWheel.addChangingListener(new BirthMonthChangeListener(this));
        monthWheel.addScrollingListener(new BirthMonthScrollListener(this));

        dayWheel.addChangingListener(new BirthDayChangeListener(this));
        dayWheel.addScrollingListener(new BirthDayScrollListener(this));
    }
}
