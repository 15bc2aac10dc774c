/*
 * Displays one widget's data as horizontally paged cards, with all content passed in the launching
 * intent. onCreate reads a type code (param1), a "__"-separated data string (param2) and two
 * colours, paints the root background with the first colour, and hands all four values to the
 * adapter. The adapter always has one row. Its column count comes from the leading count field
 * only for types 3 and 5. instantiateItem inflates the layout for the type, colours it, parses
 * param2 by type and then sets a page indicator.
 */
package fr.beldelin.wear.watch.digital;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.wearable.view.GridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.beldelin.wear.watch.framework.BaseConfig;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class InteractiveActivity extends Activity {

    private TextView mTextView;
    GridViewPager gridViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When param1 is absent it defaults to no widget, which uses the generic layout and matches
        // none of the typed branches. param2 may be null.
        int param1 = getIntent().getIntExtra("param1", BaseConfig.WIDGET_TYPE_NONE);
        String param2 = getIntent().getStringExtra("param2");
        // color1 (white by default) is used for the background and the icon tint; color2 (black by
        // default) is used for the text, the separator and the icon backdrop.
        int color1 = getIntent().getIntExtra("color1", Color.WHITE);
        int color2 = getIntent().getIntExtra("color2", Color.BLACK);

        Logger.d("param1=" + param1);
        Logger.d("param2=" + param2);
        Logger.d("color1=" + color1);
        Logger.d("color2=" + color2);

        setContentView(R.layout.activity_gridder);

        View pagerView = findViewById(R.id.pager);
        View rootView = pagerView.getRootView();
        rootView.setBackgroundColor(color1);

        gridViewPager = (GridViewPager) findViewById(R.id.pager);
        // Parameters are set before setAdapter, because the adapter's page count depends on them.
        MyGridViewPagerAdapter adapter = new MyGridViewPagerAdapter();
        adapter.setParams(param1, param2, color1, color2);
        gridViewPager.setAdapter(adapter);
    }



    private class MyGridViewPagerAdapter extends GridPagerAdapter {

        /**
         * The -1 and "" defaults trigger the "No data available" card; setParams replaces both,
         * and mParam2 may then be null.
         */
        private int mParam1 = -1;
        private String mParam2 = "";
        private int mColor1;
        private int mColor2;

        public MyGridViewPagerAdapter() {
            super();
        }

        public void setParams(int param1, String param2, int color1, int color2) {
            mParam1 = param1;
            mParam2 = param2;
            mColor1 = color1;
            mColor2 = color2;
        }

        @Override
        public int getColumnCount(int row) {
            int nbItems = 1;
            if (mParam2 == null) {
                return nbItems;
            }
            // Split without a limit drops trailing empty fields; only the leading count is read
            // here.
            String strInfos[] = mParam2.split("__");
            // For any other type there is one page. For example, "2__A__1000__hi__B__2000__yo"
            // gives 2 pages; a count of 0, a negative count or a non-numeric count gives 1 page
            // through Math.max.
            if ((mParam1 == 3) || (mParam1 == 5)) { // messages or missed calls
                int count = 1;
                try {
                    // the first parameter =  the number of items
                    count = Integer.parseInt(strInfos[0]);
                }
                catch (NumberFormatException e) {
                    Logger.d("Not initialised");
                }
                nbItems = Math.max(1, count);
            }
            return nbItems;
        }


        @Override
        public int getRowCount() {
            return 1; // never change in fact
        }

        /**
         * The phone and watch batteries use the battery layout. Every other type
         * uses the generic item layout.
         */
        private int getLayoutFromType() {
            // the layout for type (in parameter 1)
            int layout = R.layout.grid_view_pager_item;
            switch (mParam1) {
                case BaseConfig.WIDGET_TYPE_WATCH:
                case BaseConfig.WIDGET_TYPE_MOBILE: layout = R.layout.grid_view_pager_battery;
                    break;
                default: // stay as is
            }
            return layout;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int row, int col) {
            // Inflated without attaching, then added to viewGroup by hand before returning; the
            // returned view is also the key compared in isViewFromObject.
            View item = LayoutInflater.from(InteractiveActivity.this.getApplicationContext()).inflate(getLayoutFromType(), viewGroup, false);

            ImageView imageView = (ImageView) item.findViewById(R.id.icon);
            imageView.setBackgroundColor(mColor2);

            // Multiplies each RGB channel of the icon by color1's channel divided by 255 and adds
            // nothing, so white leaves the icon unchanged and black makes it black.
            ColorFilter colorFilter = new LightingColorFilter(mColor1, 0x00000000);
            imageView.setColorFilter(colorFilter);

            TextView textViewName = (TextView) item.findViewById(R.id.textName);
            textViewName.setTextColor(mColor2);

            TextView textViewBody = (TextView) item.findViewById(R.id.textBody);
            textViewBody.setTextColor(mColor2);

            TextView textViewDate = (TextView) item.findViewById(R.id.textDate);
            textViewDate.setTextColor(mColor2);

            TextView textViewPage = (TextView) item.findViewById(R.id.page);
            textViewPage.setTextColor(mColor2);

            // This early return skips the separator colour and the page text; the null check after
            // equals is still reached because "".equals(null) is false.
            if (mParam1 == -1 || "".equals(mParam2) || mParam2 == null) {
                textViewName.setText("No data available");
                viewGroup.addView(item);
                return item;
            }

            View sepView = item.findViewById(R.id.sep);
            sepView.setBackgroundColor(mColor2);


            // Messages
            if (mParam1 == 3) {
                imageView.setImageResource(R.drawable.message);
                // Limit -1 keeps trailing empty fields, so an empty last body still has an index.
                // Each message takes three fields after the count: name, time in epoch
                // milliseconds, body. Column 1 reads indices 4, 5 and 6.
                String strInfos[] = mParam2.split("__", -1);

                int count = 0;
                try {
                    // the first parameter =  the number of items
                    count = Integer.parseInt(strInfos[0]);
                }
                catch (NumberFormatException e) {
                    Logger.d("Not initialised");
                }

                // A non-numeric count leaves count at 0 and shows the no-message text.
                if (count == 0) {
                    textViewName.setText(getResources().getString(R.string.int_no_message));
                } else {
                    String name = strInfos[col * 3 + 1];
                    textViewName.setText(getResources().getString(R.string.int_from) + " " + name);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // java.sql.Date is a java.util.Date, so SimpleDateFormat formats it in the
                    // default time zone.
                    textViewDate.setText(getResources().getString(R.string.int_at) + " " + simpleDateFormat.format(new Date(Long.parseLong((strInfos[col * 3 + 2])))));
                    textViewBody.setText(strInfos[col * 3 + 3]);
                }
            }

            // Missed calls
            else if (mParam1 == 5) {
                imageView.setImageResource(R.drawable.missedcalls);
                // Missed calls use a different field order from messages: name, then number, then
                // time. Column 0 reads indices 1, 2 and 3.
                String strInfos[] = mParam2.split("__");

                int count = 0;
                try {
                    // the first parameter =  the number of items
                    count = Integer.parseInt(strInfos[0]);
                }
                catch (NumberFormatException e) {
                    Logger.d("Not initialised");
                }

                if (count == 0) {
                    textViewName.setText(getResources().getString(R.string.int_no_calls));
                } else {
                    String name = strInfos[col * 3 + 1];
                    textViewName.setText(getResources().getString(R.string.int_from) + " " + name);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    textViewDate.setText(getResources().getString(R.string.int_at) + " " + simpleDateFormat.format(new Date(Long.parseLong((strInfos[col * 3 + 3])))));
                    textViewBody.setText(getResources().getString(R.string.int_number) + " " + strInfos[col * 3 + 2]);
                }
            }

            // emails
            else if (mParam1 == BaseConfig.WIDGET_TYPE_GMAIL) {
                imageView.setImageResource(R.drawable.email);
                // After the count, fields come in pairs. The loop steps by two from index 1 and
                // prints the second field of each pair, then the first. For example,
                // "2__s1__a__s2__b" gives "a: s1" and "b: s2" on separate lines. The count is
                // displayed but does not bound the loop.
                String strInfos[] = mParam2.split("__", -1);

                int count = 0;
                try {
                    // the first parameter =  the number of items
                    count = Integer.parseInt(strInfos[0]);
                }
                catch (NumberFormatException e) {
                    Logger.d("Not initialised");
                }

                if (count == 0) {
                    textViewName.setText(getResources().getString(R.string.int_no_emails));
                    textViewBody.setText("");
                } else {
                    textViewName.setText(count + " " + getResources().getString(R.string.int_count_emails));
                    int len = strInfos.length;
                    String strBody = "";
                    for (int i=1; i < len; i+=2) {
                        strBody = strBody + strInfos[i+1] + ": " + strInfos[i] + "\n";
                    }
                    textViewBody.setText(strBody);
                }
            }

            // battery
            else if (mParam1 == BaseConfig.WIDGET_TYPE_MOBILE || mParam1 == BaseConfig.WIDGET_TYPE_WATCH) {
                // battery for phone
                if (mParam1 == BaseConfig.WIDGET_TYPE_MOBILE) {
                    imageView.setImageResource(R.drawable.phone);
                }

                // battery for watch
                else {
                    imageView.setImageResource(R.drawable.watch);
                }
                // Fields are the current percentage, the percentage at the reference point, and
                // the reference time in epoch milliseconds.
                String strInfos[] = mParam2.split("__");

                int remaining = 0;
                try {
                    // the first parameter = the remaining battery percentage
                    remaining = Integer.parseInt(strInfos[0]);
                }
                catch (NumberFormatException e) {
                    Logger.d("Not initialised");
                    // A non-numeric percentage shows "--%" and returns early, skipping the
                    // description and the page indicator.
                    textViewName.setText(getResources().getString(R.string.int_remaining_battery) + " --%");
                    viewGroup.addView(item);
                    return item;
                }

                textViewName.setText(getResources().getString(R.string.int_remaining_battery) + " " + remaining + "%");

                long current = System.currentTimeMillis();
                int initial = Integer.parseInt(strInfos[1]);

                int used = initial - remaining;
                // A drop of two points or less, including a rise (negative used), is treated as
                // too little data for an estimate.
                if (used <= 2) {
                    textViewDate.setText(getResources().getString(R.string.int_no_data_battery));
                }
                else {
                    // Linear extrapolation from the rate seen so far. For example, initial 80 and
                    // remaining 50 give used 30; over 3,600,000 ms elapsed that is 120,000 ms per
                    // percent, so 6,000,000 ms remain, which is 6000 s or 100 minutes, shown as
                    // "1h40".
                    float duration = current - Long.parseLong(strInfos[2]);
                    float milliPerPercent = duration / used;
                    // Casting a float above Integer.MAX_VALUE to int saturates at that maximum
                    // instead of wrapping.
                    int millisRemaining = (int)(milliPerPercent * remaining);
                    int seconds = millisRemaining / 1000;
                    int remSeconds = seconds % 60;
                    int minutes = (seconds - remSeconds) / 60;
                    int remMinutes = minutes % 60;
                    int hours = (minutes - remMinutes) / 60;
                    String strTime = String.format("%02d", remMinutes);
                    textViewDate.setText(getResources().getString(R.string.int_data_battery) + " " + hours + "h" + strTime);
                }

                textViewBody.setText(getResources().getString(R.string.int_desc_battery));
            }

                // add the column indicator if necessary
            if (getColumnCount(0) > 1) {
                TextView tv = (TextView) item.findViewById(R.id.page);
                tv.setText("Page " + (col + 1) + "/" + getColumnCount(0));
            }
            else {
                TextView tv = (TextView) item.findViewById(R.id.page);
                tv.setText(" ");
            }

            // add the item to the display
            viewGroup.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int row, int col, Object object) {
            // The object is the view that instantiateItem returned, so it can be removed directly.
            viewGroup.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // An identity match holds because instantiateItem returns the page view itself as its
            // key.
            return view == o;
        }
    }
}
