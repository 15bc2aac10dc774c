/*
 * Draws a still preview of a digital watch face onto a SurfaceView, using fixed sample values for
 * the time, seconds, date, battery and widget contents. Construction loads the source bitmaps,
 * typefaces and paints. The surface callback then sizes bitmaps, strokes and text once from the
 * surface width and asks for a frame. Each public setter changes a paint color or a stored choice
 * and calls tryDrawing, which posts one delayed job that locks the canvas, runs drawStuff and
 * posts the result. Positions are written for a face 500 units wide and multiplied by mScale; text
 * sizes instead use a 320-unit reference ratio.
 */
package fr.beldelin.wear.watch.digital;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewView extends SurfaceView {

    /**
     * Public codes that getWidget switches on along with the private ones below; 16 yields the
     * text-only "TAP" entry, while 30 has no case and falls to the default of empty text and no
     * icon.
     */
    public final static int WIDGET_TYPE_COMPLICATION = 16;
    public final static int WIDGET_TYPE_WATCH = 30;

    /**
     * Shortcut codes 8 to 15 share one number space with the widget codes 0 to 7 and 16, so a
     * single int chooses either kind; each one maps to an icon with empty text, which drawStuff
     * centers in its disc.
     */
    public static final int SHORTCUT_FLASHLIGHT = 8;
    public static final int SHORTCUT_SETTINGS = 9;
    public static final int SHORTCUT_TRANSLATE = 10;
    public static final int SHORTCUT_DESKCLOCK = 11;
    public static final int SHORTCUT_TIMER = 12;
    public static final int SHORTCUT_MAPS = 13;
    public static final int SHORTCUT_AGENDA = 14;
    public static final int SHORTCUT_GPLAY = 15;

    /**
     * Sample widget codes; 7 has no case in getWidget, so it gets the default empty text and null
     * icon.
     */
    private static final int WIDGET_TYPE_WEATHER = 0;
    private static final int WIDGET_TYPE_MOBILE  = 1;
    private static final int WIDGET_TYPE_RUNNER  = 2;
    private static final int WIDGET_TYPE_UNREAD_SMS = 3;
    private static final int WIDGET_TYPE_GMAIL       = 4;
    private static final int WIDGET_TYPE_MISSED_CALLS = 5;
    private static final int WIDGET_TYPE_HEART        = 6;
    private static final int WIDGET_TYPE_NONE         = 7;

    /**
     * Codes shown in the left and right widget discs; they start as weather (0) and mobile (1)
     * until setLeftWidget or setRightWidget change them.
     */
    private int mWidgetLeft = 0;
    private int mWidgetRight = 1;


    /**
     * Label and icon pair built by getWidget and read by drawStuff: a null icon means text only,
     * and empty text with an icon means the icon is centered alone.
     */
    private class WidgetInfo {
        public String text;
        public Bitmap icon;
    }



    /**
     * Surface width divided by 500, set on the first surfaceChanged and zero before it; for
     * example a 320 px wide surface gives 0.64, so a 40-unit radius becomes 25.6 px.
     */
    private float mScale = 0;
    private Paint mBackgroundPaint;
    private Paint mMaskCirclePaint;
    private Paint mColoredCirclePaint;
    private Paint mTickPaint;
    private Paint mTickColoredPaint;
    private Paint mBackgroundCirclePaint;
    private Paint mBorderCirclePaint;
    private Paint mHourPaint;
    private Paint mSecondPaint;
    private Paint mDatePaint;
    private Paint mTipsPaint;
    private Paint mDayPaint;
    private Paint mMarathonPaint;
    private Paint mBatteryPaint;

    private Paint mTickLineBlackPaint;
    private Paint mTickLineWhitePaint;

    /**
     * Unscaled source bitmaps loaded in init; only their scaled copies are drawn.
     */
    private Bitmap mEmailBitmap;
    private Bitmap mMessageBitmap;
    private Bitmap mHeartBitmap;
    private Bitmap mMissedCallsBitmap;
    private Bitmap mPhoneBitmap;
    private Bitmap mRunnerBitmap;
    private Bitmap mWeatherBitmap;

    private Bitmap mPreviewOverlay;

    /**
     * Copies at half of mScale, built once in surfaceChanged; they stay null until then, and
     * mPhoneScaledBitmap being null is what triggers that one-time sizing.
     */
    private Bitmap mEmailScaledBitmap;
    private Bitmap mMessageScaledBitmap;
    private Bitmap mHeartScaledBitmap;
    private Bitmap mMissedCallsScaledBitmap;
    private Bitmap mPhoneScaledBitmap;
    private Bitmap mRunnerScaledBitmap;
    private Bitmap mWeatherScaledBitmap;

    /**
     * Unscaled shortcut icons loaded in init.
     */
    private Bitmap shcalendarBitmap;
    private Bitmap shclockBitmap;
    private Bitmap shgplayBitmap;
    private Bitmap shlightBitmap;
    private Bitmap shmapsBitmap;
    private Bitmap shsettingsBitmap;
    private Bitmap shshortcutBitmap;
    private Bitmap shtimerBitmap;
    private Bitmap shtranslateBitmap;

    /**
     * Shortcut icons at half of mScale, built alongside the widget icons in surfaceChanged.
     */
    private Bitmap shcalendarScaledBitmap;
    private Bitmap shclockScaledBitmap;
    private Bitmap shgplayScaledBitmap;
    private Bitmap shlightScaledBitmap;
    private Bitmap shmapsScaledBitmap;
    private Bitmap shsettingsScaledBitmap;
    private Bitmap shshortcutScaledBitmap;
    private Bitmap shtimerScaledBitmap;
    private Bitmap shtranslateScaledBitmap;





    /**
     * Holder whose canvas the posted draw job locks and posts.
     */
    private SurfaceHolder holder;
    private int mTextColor;
    private int mBackgroundColor;
    /**
     * Draws icons through a LightingColorFilter that multiplies each pixel's RGB by one color and
     * adds zero, leaving alpha alone, so a white icon takes that color; it starts black and
     * setTextColor swaps in the text color.
     */
    private Paint mBlenderPaint;
    private int mBorderColor;
    private int mHeight;
    /**
     * Fixed sample charge, drawn as 50% because drawStuff multiplies it by 100 and truncates.
     */
    private float mBatteryLevel = 0.5f;
    private int mWidth;
    private Typeface mRobotoFont;
    private Typeface mDigitFont;
    private Typeface mArialFont;
    private Typeface mSportsNightFont;
    private Paint mColoredCirclePaint2;
    /**
     * 0 selects the Celsius weather sample; any other value selects Fahrenheit.
     */
    private int mWeatherUnit = 0;

    /**
     * Delegates to the three-argument constructor; init is skipped while the view is shown in a
     * layout editor's edit mode, where isInEditMode returns true.
     */
    public PreviewView(Context context) {
        this(context, null);
        if (!isInEditMode()) {
        	init();
        }
    }

    /**
     * Delegates to the three-argument constructor, which XML inflation reaches through this
     * two-argument form.
     */
    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (!isInEditMode()) {
        	init();
        }
    }


    /**
     * Converts a density-independent size to pixels and truncates it; at a display density of 2, a
     * value of 10 gives 20.
     */
    private int adaptPx(float px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
    }

    /**
     * Edit mode skips init, so the paints and bitmaps stay null there.
     */
    public PreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
        	init();
        }
    }

    /**
     * Loads every resource the preview needs and registers the surface callback; sizes that depend
     * on the surface width are left for surfaceChanged. Each drawable must be a bitmap resource,
     * because it is cast to BitmapDrawable.
     */
    private void init() {
        Resources res = getContext().getResources();

        int interactiveTextColor;

        // Reset so every preview shows the same 50% sample charge.
        mBatteryLevel = 0.5f;

        Drawable phone = res.getDrawable(R.drawable.phone);
        mPhoneBitmap = ((BitmapDrawable) phone).getBitmap();

        Drawable runner = res.getDrawable(R.drawable.runner);
        mRunnerBitmap = ((BitmapDrawable) runner).getBitmap();

        Drawable heart = res.getDrawable(R.drawable.heart);
        mHeartBitmap = ((BitmapDrawable) heart).getBitmap();

        Drawable missedcalls = res.getDrawable(R.drawable.missedcalls);
        mMissedCallsBitmap = ((BitmapDrawable) missedcalls).getBitmap();

        Drawable email = res.getDrawable(R.drawable.email);
        mEmailBitmap = ((BitmapDrawable) email).getBitmap();

        Drawable message = res.getDrawable(R.drawable.message);
        mMessageBitmap = ((BitmapDrawable) message).getBitmap();

        Drawable bg = res.getDrawable(R.drawable.w01d);
        mWeatherBitmap = ((BitmapDrawable) bg).getBitmap();

        Drawable sh = res.getDrawable(R.drawable.shcalendar);
        shcalendarBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shclock);
        shclockBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shgplay);
        shgplayBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shlight);
        shlightBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shmaps);
        shmapsBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shsettings);
        shsettingsBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shtimer);
        shtimerBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shtranslate);
        shtranslateBitmap = ((BitmapDrawable) sh).getBitmap();

        sh = res.getDrawable(R.drawable.shshortcut);
        shshortcutBitmap = ((BitmapDrawable) sh).getBitmap();




        // Initial color for the hour, seconds, date and label text until setTextColor replaces it.
        interactiveTextColor = res.getColor(R.color.grey900_color_watch_background);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.BLACK);
        mBackgroundPaint.setAntiAlias(true);


        // Black stroke ring drawn over the outer edge of the colored ring; its width of 20 *
        // mScale is set in surfaceChanged.
        mMaskCirclePaint = new Paint();
        mMaskCirclePaint.setColor(Color.BLACK);
        mMaskCirclePaint.setStyle(Style.STROKE);
        mMaskCirclePaint.setAntiAlias(true);

        mColoredCirclePaint = new Paint();
        mColoredCirclePaint.setColor(res.getColor(R.color.purple400_color_widgets_border));
        mColoredCirclePaint.setStyle(Style.STROKE);
        mColoredCirclePaint.setAntiAlias(true);

        // Copied before any stroke width or emboss is set, so the widget ring can get a thinner
        // stroke and its own emboss without touching the main ring.
        mColoredCirclePaint2 = new Paint(mColoredCirclePaint);

        mBackgroundCirclePaint = new Paint();
        mBackgroundCirclePaint.setColor(res.getColor(R.color.grey100_color_needle));
        mBackgroundCirclePaint.setAntiAlias(true);

        mBorderCirclePaint = new Paint();
        mBorderCirclePaint.setColor(Color.BLACK);
        mBorderCirclePaint.setStyle(Style.STROKE);
        mBorderCirclePaint.setAntiAlias(true);
        mBorderCirclePaint.setStrokeWidth(2);

        // The named files must exist in the app's assets, because createFromAsset fails when a
        // font file cannot be loaded.
        mRobotoFont = Typeface.createFromAsset(getResources().getAssets(), "Roboto-Medium.ttf");
        mDigitFont = Typeface.createFromAsset(getResources().getAssets(), "DS-DIGIT.TTF");
        mArialFont = Typeface.createFromAsset(getResources().getAssets(), "arialbi.ttf");
        mSportsNightFont = Typeface.createFromAsset(getResources().getAssets(), "SF Sports Night.ttf");

        mTickPaint = new Paint();
        mTickPaint.setStyle(Style.FILL);
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setAntiAlias(true);
        mTickPaint.setTextAlign(Paint.Align.CENTER);
        mTickPaint.setTypeface(mRobotoFont);

        mTickColoredPaint = new Paint();
        mTickColoredPaint.setStyle(Style.FILL);
        mTickColoredPaint.setColor(res.getColor(R.color.purple400_color_widgets_border));
        mTickColoredPaint.setAntiAlias(true);
        mTickColoredPaint.setTextAlign(Paint.Align.CENTER);
        mTickColoredPaint.setTypeface(mRobotoFont);


        mHourPaint = new Paint();
        mHourPaint.setStyle(Style.FILL);
        mHourPaint.setColor(interactiveTextColor);
        mHourPaint.setAntiAlias(true);
        mHourPaint.setTextAlign(Paint.Align.CENTER);
        // setLetterSpacing only exists from API 21, hence the version checks around each call.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mHourPaint.setLetterSpacing(-0.07f);
        }
        mHourPaint.setTypeface(mDigitFont);
        // Narrows the digit glyphs to 80% of their width; this scale and the typeface are carried
        // into the seconds and date paints copied below.
        mHourPaint.setTextScaleX(0.8f);

        // Copies color, typeface, scale and letter spacing from the hour paint; right alignment
        // puts the end of the seconds text at the given x, so one- and two-digit values share a
        // right edge.
        mSecondPaint = new Paint(mHourPaint);
        mSecondPaint.setTextAlign(Paint.Align.RIGHT);
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mSecondPaint.setLetterSpacing(-0.03f);
        }

        // Left alignment starts the day number just after the "DATE" label.
        mDatePaint = new Paint(mHourPaint);
        mDatePaint.setTextAlign(Paint.Align.LEFT);
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mDatePaint.setLetterSpacing(-0.03f);
        }

        mTipsPaint = new Paint();
        mTipsPaint.setStyle(Style.FILL);
        mTipsPaint.setColor(interactiveTextColor);
        mTipsPaint.setAntiAlias(true);
        mTipsPaint.setTextAlign(Paint.Align.CENTER);
        mTipsPaint.setTypeface(mArialFont);

        // Day and battery text copy the label paint's font and color; each gets its own size in
        // surfaceChanged.
        mDayPaint = new Paint(mTipsPaint);

        mBatteryPaint = new Paint(mTipsPaint);

        mMarathonPaint = new Paint();
        mMarathonPaint.setStyle(Style.FILL);
        mMarathonPaint.setColor(Color.WHITE);
        mMarathonPaint.setAntiAlias(true);
        mMarathonPaint.setTextAlign(Paint.Align.CENTER);
        mMarathonPaint.setTypeface(mSportsNightFont);


        mTickLineBlackPaint = new Paint();
        mTickLineBlackPaint.setColor(Color.BLACK);
        mTickLineBlackPaint.setAntiAlias(true);
        mTickLineBlackPaint.setStyle(Style.FILL);

        // Field declared next to tryDrawing; it draws the minor ticks and the horizontal bar.
        mTickSmallLineBlackPaint = new Paint();
        mTickSmallLineBlackPaint.setColor(Color.BLACK);
        mTickSmallLineBlackPaint.setAntiAlias(true);
        mTickSmallLineBlackPaint.setStyle(Style.FILL);


        mTickLineWhitePaint = new Paint();
        mTickLineWhitePaint.setColor(Color.WHITE);
        mTickLineWhitePaint.setAntiAlias(true);
        mTickLineWhitePaint.setStyle(Style.FILL);

        // Multiplying by black with zero added turns every non-transparent icon pixel black until
        // setTextColor runs.
        mBlenderPaint = new Paint();
        ColorFilter blendFilter = new LightingColorFilter(Color.BLACK, 0);
        mBlenderPaint.setColorFilter(blendFilter);



        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            	Logger.d(""+holder);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            	Logger.d(""+holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            	Logger.d(""+holder);
                Logger.d("width="+ width + "height="+ height);
                mWidth = width;
                mHeight = height;
                if (mPhoneScaledBitmap == null) {
                    // For a 400 px wide surface mScale is 0.8, so a 100 px icon becomes 100 * 0.8
                    // * 0.5 = 40 px below.
                    mScale = width / 500f;
                    Logger.d("mScale = " + mScale);

                    mWeatherScaledBitmap = Bitmap.createScaledBitmap(mWeatherBitmap, (int) (mWeatherBitmap.getWidth() * mScale * 0.5), (int) (mWeatherBitmap.getHeight()
                            * mScale * 0.5), true);

                    mPhoneScaledBitmap = Bitmap.createScaledBitmap(mPhoneBitmap, (int) (mPhoneBitmap.getWidth() * mScale * 0.5), (int) (mPhoneBitmap.getHeight()
                            * mScale * 0.5), true);

                    mRunnerScaledBitmap = Bitmap.createScaledBitmap(mRunnerBitmap, (int) (mRunnerBitmap.getWidth() * mScale * 0.5), (int) (mRunnerBitmap.getHeight()
                            * mScale * 0.5), true);

                    mEmailScaledBitmap = Bitmap.createScaledBitmap(mEmailBitmap, (int) (mEmailBitmap.getWidth() * mScale * 0.5), (int) (mEmailBitmap.getHeight()
                            * mScale * 0.5), true);

                    mMessageScaledBitmap = Bitmap.createScaledBitmap(mMessageBitmap, (int) (mMessageBitmap.getWidth() * mScale * 0.5), (int) (mMessageBitmap.getHeight()
                            * mScale * 0.5), true);

                    mHeartScaledBitmap = Bitmap.createScaledBitmap(mHeartBitmap, (int) (mHeartBitmap.getWidth() * mScale * 0.5), (int) (mHeartBitmap.getHeight()
                            * mScale * 0.5), true);

                    mMissedCallsScaledBitmap = Bitmap.createScaledBitmap(mMissedCallsBitmap, (int) (mMissedCallsBitmap.getWidth() * mScale * 0.5),
                            (int) (mMissedCallsBitmap.getHeight() * mScale * 0.5), true);

                    shcalendarScaledBitmap = Bitmap.createScaledBitmap(shcalendarBitmap, (int) (shcalendarBitmap.getWidth() * mScale * 0.5f),
                            (int) (shcalendarBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shclockScaledBitmap = Bitmap.createScaledBitmap(shclockBitmap, (int) (shclockBitmap.getWidth() * mScale * 0.5f),
                            (int) (shclockBitmap.getHeight()
                                    * mScale * 0.5f), true);

                    shgplayScaledBitmap = Bitmap.createScaledBitmap(shgplayBitmap, (int) (shgplayBitmap.getWidth() * mScale * 0.5f),
                            (int) (shgplayBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shlightScaledBitmap = Bitmap.createScaledBitmap(shlightBitmap, (int) (shlightBitmap.getWidth() * mScale * 0.5f),
                            (int) (shlightBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shmapsScaledBitmap = Bitmap.createScaledBitmap(shmapsBitmap, (int) (shmapsBitmap.getWidth() * mScale * 0.5f),
                            (int) (shmapsBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shsettingsScaledBitmap = Bitmap.createScaledBitmap(shsettingsBitmap, (int) (shsettingsBitmap.getWidth() * mScale * 0.5f),
                            (int) (shsettingsBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shtimerScaledBitmap = Bitmap.createScaledBitmap(shtimerBitmap, (int) (shtimerBitmap.getWidth() * mScale * 0.5f),
                            (int) (shtimerBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shtranslateScaledBitmap = Bitmap.createScaledBitmap(shtranslateBitmap, (int) (shtranslateBitmap.getWidth() * mScale * 0.5f),
                            (int) (shtranslateBitmap.getHeight() * mScale * 0.5f),
                            true);

                    shshortcutScaledBitmap = Bitmap.createScaledBitmap(shshortcutBitmap, (int) (shshortcutBitmap.getWidth() * mScale * 0.5f),
                            (int) (shshortcutBitmap.getHeight() * mScale * 0.5f),
                            true);


                    // The overlay is scaled by the full mScale, not half, so a 500 px wide overlay
                    // matches the surface width.
                    Drawable previewoverlay = getResources().getDrawable(R.drawable.previewoverlay);
                    Bitmap previewoverlaybitmap = ((BitmapDrawable) previewoverlay).getBitmap();
                    mPreviewOverlay = Bitmap.createScaledBitmap(previewoverlaybitmap, (int) (previewoverlaybitmap.getWidth() * mScale),
                            (int) (previewoverlaybitmap.getHeight() * mScale),
                            true);

                    // Text sizes use a 320-wide reference instead of 500; at a width of 400 the
                    // ratio is 1.25, so a 20 px dimension becomes 25 px.
                    float ratio = width / 320f;
                    Logger.d("ratio = " + ratio);

                    mTickPaint.setTextSize(getResources().getDimension(R.dimen.mTickPaint) * ratio);
                    mTickColoredPaint.setTextSize(getResources().getDimension(R.dimen.mTickColoredPaint) * ratio);
                    mHourPaint.setTextSize(getResources().getDimension(R.dimen.mHourPaint) * ratio);
                    mSecondPaint.setTextSize(getResources().getDimension(R.dimen.mSecondPaint) * ratio);
                    mDatePaint.setTextSize(getResources().getDimension(R.dimen.mDatePaint) * ratio);
                    mTipsPaint.setTextSize(getResources().getDimension(R.dimen.mTipsPaint) * ratio);
                    mDayPaint.setTextSize(getResources().getDimension(R.dimen.mDayPaint) * ratio);
                    mMarathonPaint.setTextSize(getResources().getDimension(R.dimen.mMarathonPaint) * ratio);
                    mBatteryPaint.setTextSize(getResources().getDimension(R.dimen.mBatteryPaint) * ratio);

                    // Both ring strokes scale with the width; see drawStuff for how the mask
                    // covers part of the colored ring.
                    mMaskCirclePaint.setStrokeWidth(20 * mScale);

                    mColoredCirclePaint.setStrokeWidth(40 * mScale);
                    // Light comes from direction (1, 1, 0.5) with ambient 0.5, and the specular
                    // and blur values grow with the ratio, so the relief keeps its look at any
                    // surface size.
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[] {
                            1, 1, 0.5f
                    }, 0.5f, 15 * ratio, 15 * ratio);
                    mColoredCirclePaint.setMaskFilter(filter);

                    // The widget rings use a thinner stroke and a softer emboss than the main
                    // ring.
                    mColoredCirclePaint2.setStrokeWidth(15 * mScale);
                    EmbossMaskFilter filter2 = new EmbossMaskFilter(new float[] {
                            1, 1, 0.5f
                    }, 0.5f, 8 * ratio, 8 * ratio);
                    mColoredCirclePaint2.setMaskFilter(filter2);
                }

                // Requests a frame on every size change, including the first, once the scaled
                // resources exist.
                tryDrawing();
            }

        });
    }

    /**
     * Maps a widget or shortcut code to sample text and an icon, building a new WidgetInfo on each
     * call. Icons are null before surfaceChanged has scaled them.
     */
    private WidgetInfo getWidget(int widget) {
        WidgetInfo widgetInfo = new WidgetInfo();

        switch(widget) {


            case WIDGET_TYPE_WEATHER:
                // Sample temperature label, chosen by the unit flag set through setWeatherUnit.
                if (mWeatherUnit == 0) {
                    widgetInfo.text = "22 ℃";
                } else {
                    widgetInfo.text = "72 ℉";
                }
                widgetInfo.icon = mWeatherScaledBitmap;
                break;

            case WIDGET_TYPE_MOBILE:
                widgetInfo.text = "50%";
                widgetInfo.icon = mPhoneScaledBitmap;
                break;

            case WIDGET_TYPE_RUNNER:
                widgetInfo.text = "2567";
                widgetInfo.icon = mRunnerScaledBitmap;
                break;

            case WIDGET_TYPE_GMAIL:
                widgetInfo.text = "5";
                widgetInfo.icon = mEmailScaledBitmap;
                break;

            case WIDGET_TYPE_MISSED_CALLS:
                widgetInfo.text = "2";
                widgetInfo.icon = mMissedCallsScaledBitmap;
                break;

            case WIDGET_TYPE_HEART:
                widgetInfo.text = "79";
                widgetInfo.icon = mHeartScaledBitmap;
                break;

            case WIDGET_TYPE_UNREAD_SMS:
                widgetInfo.text = "1";
                widgetInfo.icon = mMessageScaledBitmap;
                break;

            // Text with no icon, so drawStuff draws it alone, slightly below the disc center.
            case WIDGET_TYPE_COMPLICATION:
                widgetInfo.text = "TAP";
                widgetInfo.icon = null;
                break;

            case SHORTCUT_FLASHLIGHT:
                widgetInfo.text = "";
                widgetInfo.icon = shlightScaledBitmap;
                break;

            case SHORTCUT_SETTINGS:
                widgetInfo.text = "";
                widgetInfo.icon = shsettingsScaledBitmap;
                break;

            case SHORTCUT_TRANSLATE:
                widgetInfo.text = "";
                widgetInfo.icon = shtranslateScaledBitmap;
                break;

            case SHORTCUT_DESKCLOCK:
                widgetInfo.text = "";
                widgetInfo.icon = shclockScaledBitmap;
                break;

            case SHORTCUT_TIMER:
                widgetInfo.text = "";
                widgetInfo.icon = shtimerScaledBitmap;
                break;

            case SHORTCUT_MAPS:
                widgetInfo.text = "";
                widgetInfo.icon = shmapsScaledBitmap;
                break;

            case SHORTCUT_AGENDA:
                widgetInfo.text = "";
                widgetInfo.icon = shcalendarScaledBitmap;
                break;

            case SHORTCUT_GPLAY:
                widgetInfo.text = "";
                widgetInfo.icon = shgplayScaledBitmap;
                break;

            // Unknown codes yield empty text and no icon, so only an empty string is drawn in that
            // disc.
            default:
                widgetInfo.text = "";
                widgetInfo.icon = null;
                break;
        }

        return widgetInfo;
    }

	/**
	 * Paints the whole face in back-to-front order, so later shapes cover earlier ones. Vertical
	 * positions are offsets from centerY - centerX, the top of a square face centered in the
	 * surface. For a 400 x 480 surface that gives a top of 40 and a bottom of 440.
	 */
	protected void drawStuff(Canvas c) {
    	Logger.d(""+c);

		float centerX = mWidth / 2f;
		float centerY = mHeight / 2f;

        // Fixed sample time shown by every preview.
        int hours = 10;
        int minutes = 13;
        int seconds = 38;

		// Fills the surface black and draws the inner disc. Black strips then cover the disc's top
		// down to 85 units into the face and its bottom from 120 units above the face edge,
		// leaving a horizontal band.
		c.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
		c.drawCircle(centerX, centerY, mWidth / 2 - 52 * mScale, mBackgroundCirclePaint);
		c.drawRect(0, 0, mWidth, centerY - centerX + 85 * mScale, mBackgroundPaint);
		c.drawRect(0, centerY + centerX - 120 * mScale, mWidth, centerY + centerX, mBackgroundPaint);
        // The rounded-rectangle overload that takes float coordinates needs API 21, so older
        // versions draw the same box with square corners.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            c.drawRoundRect(279 * mScale, centerY + centerX - 122 * mScale, 409 * mScale, centerY + centerX - 81 * mScale, 6 * mScale, 6 * mScale,
                    mBackgroundCirclePaint);
        } else {
            c.drawRect(279 * mScale, centerY + centerX - 122 * mScale, 409 * mScale, centerY + centerX - 81 * mScale, mBackgroundCirclePaint);
        }
		// The colored ring, drawn at radius w/2 - 32 with a 40-unit stroke, spans w/2 - 52 to w/2
		// - 12. The mask, drawn at w/2 - 21 with a 20-unit stroke, spans w/2 - 31 to w/2 - 11.
		// That leaves only w/2 - 52 to w/2 - 31 colored, so this drawing order matters.
		c.drawCircle(centerX, centerY, mWidth / 2 - 32 * mScale, mColoredCirclePaint);
		c.drawCircle(centerX, centerY, mWidth / 2 - 21 * mScale, mMaskCirclePaint);

		// Each loop step adds a rotation about the center, so marks are always drawn at the top of
		// the face; restore undoes the accumulated rotation.
		c.save();
		// Forty-five steps of 2 degrees cover the first 90 degrees. Every 5th step draws a label
		// equal to the current angle ((i/5)*10 = 2i; for example, i = 5 gives "10"). Every 15th
		// step uses the colored paint (30, 60, 90), and the other steps draw a short line.
		for(int i = 1 ; i < 46; i++) {

			c.rotate(2,centerX,centerY);
			if (i % (5*3) == 0) {
				c.drawText(""+(i/5)*10, centerX, centerY - centerX + 27 * mScale, mTickColoredPaint);
				c.drawRect(centerX - 2 * mScale, centerY - centerX + 38 * mScale, centerX + 2 * mScale, centerY - centerX + 52 * mScale, mTickLineBlackPaint);
			}
			else if (i % 5 == 0) {
				c.drawText(""+(i/5)*10, centerX, centerY - centerX + 27 * mScale, mTickPaint);
				c.drawRect(centerX - 2 * mScale, centerY - centerX + 38 * mScale, centerX + 2 * mScale, centerY - centerX + 52 * mScale, mTickLineWhitePaint);
			}
			else
			{
				c.drawLine(centerX, centerY - centerX + 44 * mScale, centerX, centerY - centerX + 52 * mScale,
						mTickSmallLineBlackPaint);
			}
		}

		// Continues from 90 degrees in 27 steps of 10 degrees, ending at 360 with i = 36, so each
		// label i*10 again equals the angle. Multiples of 3 (120, 150 … 360) are colored, matching
		// the 30-degree pattern of the first loop.
		for(int i = 10 ; i < 37; i++) {

			c.rotate(10,centerX,centerY);
			if (i % 3 == 0) {
				c.drawText(""+(i*10), centerX, centerY - centerX + 27 * mScale, mTickColoredPaint);
				c.drawRect(centerX - 2 * mScale, centerY - centerX + 38 * mScale, centerX + 2 * mScale, centerY - centerX + 52 * mScale, mTickLineBlackPaint);
			}
			else {
				c.drawText(""+(i*10), centerX, centerY - centerX + 27 * mScale, mTickPaint);
				c.drawRect(centerX - 2 * mScale, centerY - centerX + 38 * mScale, centerX + 2 * mScale, centerY - centerX + 52 * mScale, mTickLineWhitePaint);
			}
		}
		c.restore();

        // Outlines the inner disc at the same radius it was drawn with, on top of the tick marks.
        c.drawCircle(centerX, centerY, mWidth / 2 - 52 * mScale, mBorderCirclePaint);


		c.drawRect(70 * mScale, centerY - centerX + 175 * mScale, mWidth - 70 * mScale, centerY - centerX + 180 * mScale, mTickSmallLineBlackPaint);



        float widcenter_x, widcenter_y;

		// Widget discs are centered at x 165 and 248 units, 126 units above the face bottom; all
		// fills are drawn before the embossed rings.
		widcenter_x = 165 * mScale;
		widcenter_y = centerY + centerX - 126 * mScale;

		c.drawCircle(widcenter_x, widcenter_y, 40 * mScale, mBackgroundCirclePaint);
		widcenter_x = 248 * mScale;
		widcenter_y = centerY + centerX - 126 * mScale;
		c.drawCircle(widcenter_x, widcenter_y, 40 * mScale, mBackgroundCirclePaint);
		widcenter_x = 165 * mScale;
		widcenter_y = centerY + centerX - 126 * mScale;
		c.drawCircle(widcenter_x, widcenter_y, 40 * mScale, mColoredCirclePaint2);
		widcenter_x = 248 * mScale;
		widcenter_y = centerY + centerX - 126 * mScale;
		c.drawCircle(widcenter_x, widcenter_y, 40 * mScale, mColoredCirclePaint2);




        WidgetInfo leftWidget, rightWidget;
        leftWidget = getWidget(mWidgetLeft);
        rightWidget = getWidget(mWidgetRight);

        widcenter_x = 165 * mScale;
        widcenter_y = centerY + centerX - 126 * mScale;

        // Null icon: text only, 10 units below center. Icon with empty text: icon centered.
        // Otherwise the icon is lifted 14 units and the text sits 22 units below center. Icon
        // offsets use integer halves of the bitmap size.
        if (leftWidget.icon == null) {
            c.drawText(leftWidget.text, widcenter_x, widcenter_y + 10 * mScale, mDayPaint);
        } else {
            if ("".equals(leftWidget.text)) {
                c.drawBitmap(leftWidget.icon, widcenter_x - leftWidget.icon.getWidth() / 2, widcenter_y - leftWidget.icon.getHeight() / 2, mBlenderPaint);
            } else {
                c.drawBitmap(leftWidget.icon, widcenter_x - leftWidget.icon.getWidth() / 2, widcenter_y - 14 * mScale - leftWidget.icon.getHeight() / 2, mBlenderPaint);
            }
            c.drawText(leftWidget.text, widcenter_x, widcenter_y + 22 * mScale, mDayPaint);
        }

        widcenter_x = 248 * mScale;
        widcenter_y = centerY + centerX - 126 * mScale;

        // Same layout rules as the left disc, at the right disc's center.
        if (rightWidget.icon == null) {
            c.drawText(rightWidget.text, widcenter_x, widcenter_y + 10 * mScale, mDayPaint);
        } else {
            if ("".equals(rightWidget.text)) {
                c.drawBitmap(rightWidget.icon, widcenter_x - rightWidget.icon.getWidth() / 2, widcenter_y - rightWidget.icon.getHeight() / 2, mBlenderPaint);
            } else {
                c.drawBitmap(rightWidget.icon, widcenter_x - rightWidget.icon.getWidth() / 2, widcenter_y - 14 * mScale - rightWidget.icon.getHeight() / 2, mBlenderPaint);
            }
            c.drawText(rightWidget.text, widcenter_x, widcenter_y + 22 * mScale, mDayPaint);
        }


        // Twelve-hour mode only adds an "AM" label; the fixed sample hour 10 is drawn the same way
        // in both modes.
        if (mTwelveMode)
        {
            c.drawText("AM", 397 * mScale, centerY - centerX + 308 * mScale, mBatteryPaint);

            c.drawText(String.format("%d:%02d", hours,minutes),
                    centerX, centerY - centerX + 310 * mScale, mHourPaint);
        }
        else
        {
            c.drawText(String.format("%d:%02d", hours,minutes),
                    centerX, centerY - centerX + 310 * mScale, mHourPaint);
        }

        // Truncated to an int, so 0.5 is drawn as "50%".
        int battery = (int) (mBatteryLevel * 100);
        c.drawText(battery+"%", 100 * mScale, centerY - centerX + 235 * mScale, mBatteryPaint);

        c.drawText("SEC.", 395 * mScale, centerY - centerX + 347 * mScale, mTipsPaint);
        c.drawText(""+seconds, 369 * mScale, centerY - centerX + 397 * mScale, mSecondPaint);

        // Both labels use the white paint, which none of the color setters change.
        c.drawText("WR50M", centerX, centerY + centerX - 60 * mScale, mMarathonPaint);
        c.drawText("MARATHON", centerX, centerY - centerX + 75 * mScale, mMarathonPaint);

        c.drawText("DATE", 105 * mScale, centerY - centerX + 169 * mScale, mTipsPaint);
        c.drawText("24", 138 * mScale, centerY - centerX + 169 * mScale, mDatePaint);

        // The string array must have at least seven entries; the first three go on an upper row at
        // x 255, 297, 339 and the next four on a lower row at x 248, 290, 332, 374.
        String[] dayNames = getResources().getStringArray(R.array.days_array);

        for(int i = 0 ; i<3 ; i++) {
            c.drawText(dayNames[i], (255+i*42) * mScale, centerY - centerX + 112 * mScale, mTipsPaint);
        }
        for(int i = 3 ; i<7 ; i++) {
            c.drawText(dayNames[i], (248+(i-3)*42) * mScale, centerY - centerX + 155 * mScale, mTipsPaint);
        }

        // Apex at x 339, the third upper-row name, with a base 34 units wide and 14 units lower,
        // so it points up just under that name.
        float trianglecenter_x = 339 * mScale;
        float trianglecenter_y = centerY - centerX + 117 * mScale;

        Path triangle = new Path();
        triangle.setFillType(Path.FillType.EVEN_ODD);
        triangle.moveTo(trianglecenter_x, trianglecenter_y);
        triangle.lineTo(trianglecenter_x + 17 * mScale, trianglecenter_y + 14 * mScale);
        triangle.lineTo(trianglecenter_x - 17 * mScale, trianglecenter_y + 14 * mScale);
        triangle.lineTo(trianglecenter_x, trianglecenter_y);
        triangle.close();
        c.drawPath(triangle, mBatteryPaint);

        // Drawn last with no paint, at the face's top-left, so it lies over everything else.
        c.drawBitmap(mPreviewOverlay, 0, centerY - centerX, null);

	}
    /**
     * Only adds or removes the "AM" label on the next frame.
     */
    public void setTwelveMode(boolean twelveMode) {
        mTwelveMode = twelveMode;
        tryDrawing();
    }

    /**
     * The same paint fills the inner disc, the widget discs and the date box, so all three change
     * together.
     */
    public void setBgColor(int color) {
        mBackgroundColor = color;
        mBackgroundCirclePaint.setColor(mBackgroundColor);
        tryDrawing();
    }

    /**
     * Recolors both rings and the colored tick labels; the white tick labels and black marks keep
     * their colors.
     */
    public void setBorderColor(int color) {
        mBorderColor = color;
        mColoredCirclePaint.setColor(mBorderColor);
        mColoredCirclePaint2.setColor(mBorderColor);
        mTickColoredPaint.setColor(mBorderColor);
        tryDrawing();
    }

    /**
     * Recolors every text paint except the tick and white label paints, and rebuilds the icon
     * filter so icons take the same color.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        mHourPaint.setColor(mTextColor);
        mDatePaint.setColor(mTextColor);
        mTipsPaint.setColor(mTextColor);
        mDayPaint.setColor(mTextColor);
        mBatteryPaint.setColor(mTextColor);
        mSecondPaint.setColor(mTextColor);

        ColorFilter blendFilter = new LightingColorFilter(mTextColor, 0);
        mBlenderPaint.setColorFilter(blendFilter);

        tryDrawing();
    }
    
    /**
     * True while a draw job is waiting. Further calls in that window do nothing, but the job reads
     * the fields only when it runs, so every change made before then appears in the one frame.
     */
    private boolean mTryDrawing = false;
    public void tryDrawing() {
    	if (!mTryDrawing) {
    		mTryDrawing = true;
    		
    		// A Handler built without arguments uses the calling thread's Looper, so the job runs
    		// on that thread after 100 ms; the calling thread must have a Looper.
    		Handler handler = new Handler();
    		handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// lockCanvas returns null when no surface is ready; the frame is then skipped
					// but the flag is still cleared, and surfaceChanged asks again once the
					// surface exists.
					Canvas c = holder.lockCanvas(null);
			    	if (c != null) {
			    		drawStuff(c);
			    		holder.unlockCanvasAndPost(c);
			    	}
			    	mTryDrawing = false;
				}
			}, 100);
    		
    	}
    }


    /**
     * Read by drawStuff to decide whether the "AM" label is drawn.
     */
    private boolean mTwelveMode = false;
    private Paint mTickSmallLineBlackPaint;

    /**
     * Takes any widget or shortcut code handled by getWidget; other values leave the disc with an
     * empty label.
     */
    public void setLeftWidget(int widget){
        mWidgetLeft = widget;
        tryDrawing();
    }


    public void setRightWidget(int widget){
        mWidgetRight = widget;
        tryDrawing();
    }

    /**
     * Only the weather entry reads this value, so it matters only when a disc shows weather.
     */
    public void setWeatherUnit(int weatherUnit) {
        mWeatherUnit = weatherUnit;
        tryDrawing();
    }
}
