/*
 * Builds date-picking dialogs on a given Context and offers static helpers that return today's
 * date and the current month's first and last days as yyyy-MM-dd strings. The single-date dialog
 * writes the chosen day into a TextView. The range dialog checks that the start is not after the
 * end and then passes both dates to a DateRangeListener. Both dialogs inflate a layout, keep a
 * label showing the picked day through formatDate, and restyle the pickers' inner NumberPickers
 * through findNumberPickers, setPickerWidth and styleEditText. The range dialog can also clamp
 * each picker to the window from today to 90 days ahead.
 */
package com.dalrorel.powermanger.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DatePickerDialogs {
    /**
     * Used to create each dialog, inflate its layout and convert dp to pixels.
     */
    private Context context;

    public DatePickerDialogs(Context context) {
        this.context = context;
    }

    /**
     * Returns today's date as yyyy-MM-dd in the default time zone, with zero-padded month and day.
     */
    public static String currentDate() {
        String fmt = "yyyy-MM-dd";
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(fmt);
        return dateFormat.format(ca.getTime());
    }

    public static String monthStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // getActualMinimum for the day of month is 1 on the Gregorian calendar, so this moves to
        // the first of the current month.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMinimum(Calendar.DAY_OF_MONTH));
        return sdf.format(ca.getTime());
    }

    public static String monthEndDate() {
        Calendar ca = new GregorianCalendar();
        // Going to day 1 and then rolling the date back by one wraps inside the same month to its
        // last day, for example 30 in a 30-day month, because roll, unlike add, never changes the
        // month.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.roll(Calendar.DATE, -1);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(ca.getTime());
    }

    /**
     * Expects a 1-based month and pads nothing: formatDate(y, 3, 5) yields the year followed by
     * 3月5日, each number followed by its year, month or day character.
     */
    private String formatDate(int year, int monthOfYear, int dayOfMonth) {
        return new StringBuilder().append(year).append("年")
                .append(monthOfYear).append("月")
                .append(dayOfMonth).append("日").toString();
    }

    /**
     * Parses both yyyy-MM-dd strings and returns a negative, zero or positive value as the first
     * is before, equal to or after the second; if either fails to parse, the result stays 0, the
     * same as for equal dates.
     */
    public int compareDates(String oneDay, String twoDay) {
        int result = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(oneDay);
            dt2 = df.parse(twoDay);
            result = dt1.compareTo(dt2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isAfterMaxDate(DatePicker picker) {

        Calendar current = Calendar.getInstance();
        // The limit is the current moment plus 90 days, so a day exactly 90 days ahead, taken at
        // 00:00:00, falls before it and passes, while a day 91 days ahead is after it.
        current.add(Calendar.DAY_OF_YEAR, 90);
        Calendar picked = Calendar.getInstance();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        return picked.after(current);
    }

    private boolean isBeforeToday(DatePicker picker) {
        Calendar current = Calendar.getInstance();
        Calendar picked = Calendar.getInstance();
        // The picked day is compared at 00:00:00 against the current moment, so today itself
        // counts as before today, as does any earlier day.
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        return picked.before(current);
    }

    public void showSingleDatePicker(final TextView tv) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_bill_date2, null);

        final DatePicker datePicker = (DatePicker) view
                .findViewById(R.id.dp_start);
        final TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
        //设置初始日期
        Calendar calendar = Calendar.getInstance();
        // The dialog starts on today; the label gets month + 1 because Calendar and DatePicker
        // months run from 0 to 11.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_start.setText(formatDate(year, month + 1, day));
        datePicker.init(year, month, day, new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                tv_start.setText(formatDate(year, monthOfYear + 1, dayOfMonth));
            }
        });


        // Setting the minimum to one second before now keeps days before today out of reach.
        datePicker.setMinDate(calendar.getTimeInMillis() - 1000l);
        datePicker.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Any drag event over the picker turns the label orange; returning false reports
                // the event as not handled.
                tv_start.setTextColor(Color.parseColor("#ff7d25"));
                return false;
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The month is shifted to 1-based and both fields are zero-padded, so
                        // month index 2 and day 5 give 03 and 05.
                        String monthText = String.format("%02d", datePicker.getMonth() + 1);
                        String dayText = String.format("%02d", datePicker.getDayOfMonth());
                        String date = datePicker.getYear() + "-" + monthText
                                + "-" + dayText;
                        tv.setText(date);
                        // The same yyyy-MM-dd string is stored as the TextView's tag as well as
                        // its text.
                        tv.setTag(date);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.btn_cancle).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


        // false leaves the pickers at their layout widths, so only the text style and number
        // format change.
        styleNumberPickers(datePicker, false);

        datePicker.setFocusable(false);
        datePicker.setClickable(false);
        dialog.setContentView(view);

    }

    public void showDateRangePicker(DateRangeListener listener) {
        // No preset dates, zero offsets and no limit, so both pickers open on today and any day
        // can be chosen.
        buildDateRangeDialog(null, null, 0, 0, false, listener);
    }

    private void buildDateRangeDialog(String startDateTime, String endDateTime, int startDefDay, int endDefDay, final boolean isLimit, final DateRangeListener dateRangeListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_bill_date, null);

        final DatePicker datePickerStart = (DatePicker) view
                .findViewById(R.id.dp_start);
        final DatePicker datePickerEnd = (DatePicker) view
                .findViewById(R.id.dp_end);
        final TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
        final TextView tv_end = (TextView) view.findViewById(R.id.tv_end);

        Calendar calendar = Calendar.getInstance();
        // The start defaults to today plus startDefDay days; a negative offset moves it into the
        // past.
        calendar.add(Calendar.DAY_OF_YEAR, startDefDay);

        //初始开始日期
        try {
            if (!TextUtils.isEmpty(startDateTime)) {
                // Slashes become dashes so yyyy/MM/dd input parses too; a non-empty string that
                // still fails to parse leaves the offset date in place, since the exception is
                // caught and only printed.
                startDateTime = startDateTime.replace("/", "-");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(startDateTime);
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int s_year = calendar.get(Calendar.YEAR);
        int s_month = calendar.get(Calendar.MONTH);
        int s_day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_start.setText(formatDate(s_year, s_month + 1, s_day));

        datePickerStart.init(s_year, s_month, s_day, new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                // When limited, snap the picker back into the range today .. today + 90 days
                if (isLimit) {
                    if (isBeforeToday(view)) {
                        Calendar current = Calendar.getInstance();
                        // Passing this re-attaches the same listener, because init replaces the
                        // picker's change listener.
                        datePickerStart.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
                if (isLimit) {
                    if (isAfterMaxDate(view)) {
                        Calendar current = Calendar.getInstance();
                        current.add(Calendar.DAY_OF_YEAR, 90);
                        datePickerStart.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
                tv_start.setText(formatDate(year, monthOfYear + 1, dayOfMonth));
            }
        });

        //结束日期
        calendar.add(Calendar.DAY_OF_YEAR, endDefDay);
        // The end date starts from the start calendar advanced by endDefDay, so that offset counts
        // from the start date, including a parsed startDateTime: startDefDay 0 and endDefDay 7
        // open the end picker a week after today. A non-empty endDateTime that parses replaces
        // this date.
        try {
            if (!TextUtils.isEmpty(endDateTime)) {
                endDateTime = endDateTime.replace("/", "-");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(endDateTime);
                calendar.setTime(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int e_year = calendar.get(Calendar.YEAR);
        int e_month = calendar.get(Calendar.MONTH);
        int e_day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_end.setText(formatDate(e_year, e_month + 1, e_day));
        datePickerEnd.init(e_year, e_month, e_day, new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                // The end picker gets the same clamping as the start picker, applied on its own,
                // so the pair can still be in reverse order until OK checks it.
                if (isLimit) {
                    if (isBeforeToday(view)) {
                        Calendar current = Calendar.getInstance();
                        datePickerEnd.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
                if (isLimit) {
                    if (isAfterMaxDate(view)) {
                        Calendar current = Calendar.getInstance();
                        current.add(Calendar.DAY_OF_YEAR, 90);
                        datePickerEnd.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
                tv_end.setText(formatDate(year, monthOfYear + 1, dayOfMonth));
            }
        });

        datePickerEnd.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Dragging the end picker highlights its label orange and greys the start label;
                // the start picker's listener below does the opposite.
                tv_start.setTextColor(Color.parseColor("#606060"));
                tv_end.setTextColor(Color.parseColor("#ff7d25"));
                return false;
            }
        });
        datePickerStart.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                tv_end.setTextColor(Color.parseColor("#606060"));
                tv_start.setTextColor(Color.parseColor("#ff7d25"));
                return false;
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        String startMonth = String.format("%02d", datePickerStart.getMonth() + 1);
                        String endMonth = String.format("%02d", datePickerEnd.getMonth() + 1);
                        String startDay = String.format("%02d", datePickerStart.getDayOfMonth());
                        String endDay = String.format("%02d", datePickerEnd.getDayOfMonth());
                        String start = datePickerStart.getYear() + "-" + startMonth
                                + "-" + startDay;
                        String end = datePickerEnd.getYear() + "-" + endMonth
                                + "-" + endDay;
                        // Only a start strictly after the end is rejected, with a toast saying the
                        // start date cannot be later than the end date, and the dialog stays open;
                        // equal dates pass.
                        if (compareDates(start, end) > 0) {
                            CommonUtils.showShortToast(context, "开始日期不能晚于结束日期");
                        } else {
                            dialog.dismiss();
                            // The dialog closes even when no listener was given, and the chosen
                            // range is then discarded.
                            if (dateRangeListener != null)
                                dateRangeListener.onDateRangeSelected(start, end);
                        }
                    }
                });
        view.findViewById(R.id.btn_cancle).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // true gives both pickers fixed widths by position, with the first one wider.
        styleNumberPickers(datePickerEnd, true);
        styleNumberPickers(datePickerStart, true);
        dialog.setContentView(view);
    }

    // Recolours the selection divider of each spinner through reflection
    private void setDividerColor(DatePicker datePicker) {
        // Assumes the DatePicker's first child is a LinearLayout whose first child holds only
        // NumberPickers; any other hierarchy makes a cast here throw ClassCastException.
        LinearLayout spinners = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);

        for (int i = 0; i < spinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) spinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field field : pickerFields) {
                // Searches the declared fields by name and stops at the first match; if no such
                // field exists, the picker keeps its divider.
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        field.set(picker, new ColorDrawable(Color.parseColor("#e8e8e8")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * With fixedWidths set, the pickers get fixed widths by position. Every picker gets centered,
     * non-editable text and plain numeric labels.
     */
    private void styleNumberPickers(FrameLayout layout, boolean fixedWidths) {

        int widgetIndex = 0;
        // widgetIndex counts pickers in the order findNumberPickers returns them, so the first one
        // found gets the wider width.
        for (NumberPicker widget : findNumberPickers(layout)) {
            if (fixedWidths) {
                setPickerWidth(widget, widgetIndex);
            }
            styleEditText(widget);
            widgetIndex++;
            // The formatter renders values with String.valueOf, so no padding is added: 5 shows as
            // 5.
            widget.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int i) {
                    return String.valueOf(i);
                }
            });
        }
    }

    private void setPickerWidth(NumberPicker picker, int index) {
        // The width is 44dp scaled by position: if 44dp comes to 100px, the first picker gets
        // 140px and the others 90px, and the casts drop any fraction.
        int width = DensityUtil.getInstance().dip2px(context, 44.0F);
        if (index == 0) {
            width = (int) (width * 1.4);
        } else {
            width = (int) (width * 0.9);
        }
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, 10 on each side, not dp.
        params.setMargins(10, 0, 10, 0);
        picker.setLayoutParams(params);
    }

    private void styleEditText(NumberPicker picker) {
        // Requires the picker to contain an EditText child, as findEditText returns null when none
        // is found.
        EditText editText = findEditText(picker);
        editText.setFocusable(false);
        editText.setGravity(Gravity.CENTER);
        // Disabling the field stops typed input, so the value changes only by scrolling.
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setTextColor(Color.parseColor("#000000"));
    }

    protected EditText findEditText(NumberPicker instance) {
        if (null == instance) {
            return null;
        }
        // Returns only the first direct EditText child; nested views are not searched.
        for (int j = 0; j < instance.getChildCount(); j++) {
            View child = instance.getChildAt(j);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    // Collects the NumberPickers of a group, descending into nested LinearLayouts
    private List<NumberPicker> findNumberPickers(ViewGroup group) {
        List<NumberPicker> npList = new ArrayList<>();

        if (null != group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);

                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    // The first nested LinearLayout that yields any pickers ends the search. Its
                    // list is returned alone, so pickers collected at this level and those in
                    // later siblings are left out. For a DatePicker this descends through its
                    // layouts to the group that holds its spinners.
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }

        // The list is empty when group is null or holds no pickers at any nested level.
        return npList;
    }

    /**
     * Receives both dates as zero-padded yyyy-MM-dd strings, and is called only after the start
     * has been checked to be no later than the end.
     */
    public interface DateRangeListener {
        void onDateRangeSelected(String startDate, String endDate);
    }
}
