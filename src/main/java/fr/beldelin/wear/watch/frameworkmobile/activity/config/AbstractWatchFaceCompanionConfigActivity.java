/*
 * Builds the phone's settings screen as a list of expandable cards and keeps the watch's config,
 * or one home-screen widget's config, in step with it. onCreate picks the target from the launch
 * intent, then passes the fetched DataMap to setUpAllPickers, which clears the cards, feeds the
 * preview and calls setUpAllPickersImpl; a subclass adds its cards there through addCard and the
 * add* row builders, and this class's own version adds the presets and donation cards. Every
 * picker saves through writeInt or writeKeys, which update mConfig and the preview before storing.
 * Premium results, permission results and presets rebuild the whole list from mConfig, so the add*
 * calls must be safe to repeat.
 */
package fr.beldelin.wear.watch.frameworkmobile.activity.config;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.digital.color.ColorPanelView;
import fr.beldelin.wear.watch.digital.color.ColorPickerDialog;
import fr.beldelin.wear.watch.digital.tools.PermissionHelper;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.InAppPremiumManager;
import fr.beldelin.wear.watch.framework.utils.OnCheckedChangeListenerWrapper;
import fr.beldelin.wear.watch.framework.utils.OnItemSelectedListenerWrapper;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.R;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;
import fr.beldelin.wear.watch.frameworkmobile.service.WeatherUpdate;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;
import fr.beldelin.wear.watch.frameworkwear.utils.WatchFaceUtil;

import java.util.Locale;

/**
 * The phone's companion settings: cards of pickers that show the current values of the watch's
 * config item and write each change to it, with the face's preview following. Opened for a
 * home-screen widget (EXTRA_APPWIDGET_ID), mForWatch is false and the pickers set that widget's own
 * settings instead.
 */
public abstract class AbstractWatchFaceCompanionConfigActivity extends FragmentActivity implements InAppPremiumManager.IInAppPremiumUser {

    /**
     * Read in onCreate: while this preference is false, a launch for the watch opens the welcome
     * activity instead of these settings.
     */
    public static final String PREF_WELCOME_DONE = "WELCOME_DONE";
    /**
     * Request code of the Google sign-in activity, matched in onActivityResult.
     */
    private static final int REQUEST_FIT = 9001;
    /**
     * Read access to fitness activity and location data; the sign-in asks for both, and
     * showFitState reports a connection only when the account holds both.
     */
    private static final Scope[] FIT_SCOPES = {new Scope(Scopes.FITNESS_ACTIVITY_READ), new Scope(Scopes.FITNESS_LOCATION_READ)};

    /**
     * True when configuring the watch; false when launched for a home-screen widget, which sends
     * every write to WatchFaceWidgetProvider instead of the watch.
     */
    protected boolean mForWatch = true;
    private LinearLayout mCards;
    private AbstractWatchFaceView mPreview;
    private InAppPremiumManager mPremiumManager;
    /**
     * The last known config. It stays null until the first config arrives, which is why the
     * premium and permission callbacks check it before rebuilding.
     */
    private DataMap mConfig;
    /**
     * Set only by addFitConnection; it stays null for faces whose cards have no Fit row.
     */
    private TextView mFitState;
    /**
     * Set together with mBackgroundButton by addBackgroundRestriction; both stay null when no such
     * row is added.
     */
    private TextView mBackgroundState;
    private Button mBackgroundButton;

    /** The rows of one card; the pickers added after addCard join it. */
    protected class CardContainer {
        private final LinearLayout mRows;
        /**
         * Whether this card draws a line between its rows, fixed when the card is created.
         */
        private final boolean mSeparators;
        /**
         * A one-shot flag: addRow reads it for the next row and then clears it.
         */
        private boolean mNoSeparator = false;

        CardContainer(LinearLayout rows, boolean separators) {
            mRows = rows;
            mSeparators = separators;
        }
    }

    /**
     * Receives the new int from a switch (0 or 1) or from a spinner (the selected position).
     */
    private interface ValueListener {
        void onValue(int value);
    }

    protected abstract String getInAppPurchasePublicKey();

    protected abstract AbstractPresetFragment getPresetFragmentInstance();

    public abstract boolean isAdBased();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the widget extra the default INVALID_APPWIDGET_ID comes back, which marks a
        // launch for the watch.
        int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        mForWatch = appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID;
        // Only watch launches are gated by the welcome; a widget launch goes straight to its
        // settings.
        if (mForWatch && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_WELCOME_DONE, false)) {
            startActivity(new Intent(this, AbstractMobileApplication.getInstance().getWelcomeClass()));
            finish();
            return;
        }
        if (!mForWatch) {
            // Settings apply as they change: the widget is kept whichever way this screen is left.
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            // A widget just placed gets no update from the system while it is being configured.
            WatchFaceWidgetProvider.updateAll(this);
        }
        setContentView(R.layout.companion_config);
        mCards = findViewById(R.id.cards);
        // The preview is built as a widget when a widget is being configured, so it draws as the
        // home screen will.
        mPreview = AbstractWatchFaceView.newInstance(this, !mForWatch);
        ((FrameLayout) findViewById(R.id.preview)).addView(mPreview);

        // Created after the welcome check, so it stays null when onCreate returned early; onResume
        // and onDestroy test for that.
        mPremiumManager = new InAppPremiumManager(this, this, getInAppPurchasePublicKey(), true);
        mPremiumManager.setFragmentlayout(R.layout.premium_dialog);
        // Each donation level is registered with its layout ids, label and shown price before
        // setup starts.
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_CANDY, R.id.paid_candy, R.id.paid_candy, R.string.paid_candy, "0.99 €");
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_CHEESE, R.id.paid_cheese, R.id.paid_cheese, R.string.paid_cheese, "1.99 €");
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_BEER, R.id.paid_beer, R.id.paid_beer, R.string.paid_beer, "2.99 €");
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_WINE, R.id.paid_wine, R.id.paid_wine, R.string.paid_wine, "4.99 €");
        mPremiumManager.startSetup();
        mPremiumManager.restoreState(savedInstanceState);

        if (mForWatch) {
            // The watch config arrives asynchronously: the cards are built only when this callback
            // runs, and mConfig stays null until then.
            WatchFaceUtil.fetchConfigDataMap(this, AbstractMobileApplication.getInstance().getFeaturePath(), this::setUpAllPickers);
        } else {
            // The widget's config is read at once, so its cards exist before onCreate returns.
            setUpAllPickers(WatchFaceWidgetProvider.readConfig(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPremiumManager != null) {
            mPremiumManager.resume();
        }
        // Only set when the face added the background row; refreshing here picks up a change made
        // in the system battery settings.
        if (mBackgroundButton != null) {
            showBackgroundRestriction();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early to show the welcome screen, since the manager is
        // created after that return.
        if (mPremiumManager != null) {
            mPremiumManager.dispose();
        }
        super.onDestroy();
    }

    private void setUpAllPickers(DataMap config) {
        mConfig = config;
        // Clearing first lets this run again after premium changes, permission results and presets
        // without duplicating cards.
        mCards.removeAllViews();
        mPreview.applyConfig(config);
        setUpAllPickersImpl(config);
    }

    /**
     * The face's cards come first; the framework's own cards (presets, donation) close the list.
     */
    protected void setUpAllPickersImpl(DataMap config) {
        // The presets card is always expanded and has no separators.
        CardContainer card = addCard(R.string.titlePresets, false, true);
        FrameLayout presets = new FrameLayout(this);
        presets.setId(R.id.presets);
        addRow(card, false, 0, 0, presets);
        // The fragment goes into the FrameLayout by its id, so addRow above must have put the
        // frame into the hierarchy before this commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.presets, getPresetFragmentInstance()).commit();

        // Title, button text and description switch together between the premium wording and the
        // donation wording.
        card = addCard(isPremiumBased() ? R.string.premium : R.string.paid_donate, false, true);
        Button donate = newButton(isPremiumBased() ? R.string.premium : R.string.paid_donate);
        donate.setOnClickListener(v -> mPremiumManager.onGoPremium());
        addRow(card, false, 0, isPremiumBased() ? R.string.premium_desc : R.string.paid_donate_desc, donate);
    }

    public void applyPreset(DataMap keys) {
        // The callback rebuilds every picker from the config returned after the write, so each row
        // shows the preset's values.
        writeKeys(keys, this::setUpAllPickers);
    }

    /**
     * A single key written with no rebuild, because the control that changed already shows its new
     * value.
     */
    private void writeInt(String key, int value) {
        DataMap keys = new DataMap();
        keys.putInt(key, value);
        writeKeys(keys, null);
    }

    private void writeKeys(DataMap keys, WatchFaceUtil.FetchConfigDataMapCallback then) {
        // mConfig and the preview take the keys first, so the preview follows the change without
        // waiting for the watch write and a later rebuild starts from the new values.
        mConfig.putAll(keys);
        mPreview.applyConfig(keys);
        if (mForWatch) {
            WatchFaceUtil.overwriteKeysInConfigDataMap(this, AbstractMobileApplication.getInstance().getFeaturePath(), keys, then);
        } else {
            // For a widget the keys are stored, every widget is redrawn, and the stored config is
            // re-read for the callback, as the watch path would hand it back.
            WatchFaceWidgetProvider.writeConfig(this, keys);
            WatchFaceWidgetProvider.updateAll(this);
            if (then != null) {
                then.onConfigDataMapFetched(WatchFaceWidgetProvider.readConfig(this));
            }
        }
    }

    private boolean canAccessPremiumSettings() {
        // Always true for faces that are not premium-based; otherwise it follows the manager's
        // purchase state.
        return !isPremiumBased() || mPremiumManager.isPremium();
    }

    @Override
    public void onPremiumResult(boolean premium) {
        // Rebuilding re-runs addRow, which enables or disables premium controls by the new state;
        // it is skipped before the first config has arrived.
        if (isPremiumBased() && mConfig != null) {
            setUpAllPickers(mConfig);
        }
    }

    /**
     * A card whose rows are separated by a line when separators is set; a card not expanded shows
     * only its title until tapped.
     */
    protected CardContainer addCard(int titleRes, boolean separators, boolean expanded) {
        // Inflated without attaching so the card is added exactly once, by the addView below.
        View view = getLayoutInflater().inflate(R.layout.companion_card, mCards, false);
        TextView title = view.findViewById(R.id.card_title);
        title.setText(titleRes);
        final LinearLayout rows = view.findViewById(R.id.card_rows);
        rows.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Tapping the title folds or unfolds the rows; the title itself always stays visible.
        title.setOnClickListener(v -> rows.setVisibility(rows.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mCards.addView(view);
        return new CardContainer(rows, separators);
    }

    /**
     * Cards added through this form start folded.
     */
    protected CardContainer addCard(int titleRes, boolean separators) {
        return addCard(titleRes, separators, false);
    }

    /** No separator line before the next row of this card. */
    protected void forceNoSeparator(CardContainer card) {
        card.mNoSeparator = true;
    }

    private View addRow(CardContainer card, boolean premium, int titleRes, int descRes, View... controls) {
        View row = getLayoutInflater().inflate(R.layout.companion_row, card.mRows, false);
        // A line shows only when the card uses separators, no forceNoSeparator is pending and the
        // card already has a row: in a separated card the first row never gets one, the second and
        // third do.
        row.findViewById(R.id.row_separator).setVisibility(card.mSeparators && !card.mNoSeparator && card.mRows.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // Cleared after each row, so forceNoSeparator affects just the one row that follows it.
        card.mNoSeparator = false;
        setText(row.findViewById(R.id.row_title), titleRes);
        setText(row.findViewById(R.id.row_desc), descRes);
        // Premium rows stay visible, but without access every control in them is disabled.
        boolean enabled = !premium || canAccessPremiumSettings();
        LinearLayout holder = row.findViewById(R.id.row_control);
        for (View control : controls) {
            holder.addView(control);
            if (!enabled) {
                control.setEnabled(false);
            }
        }
        card.mRows.addView(row);
        return row;
    }

    private static void setText(TextView view, int textRes) {
        // A resource id of 0 means no text and hides the view, which lets descriptor and button
        // rows leave out their title or description.
        if (textRes == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(textRes);
        }
    }

    private Button newButton(int textRes) {
        Button button = new Button(this);
        button.setText(textRes);
        return button;
    }

    private Switch newSwitch(boolean checked, final ValueListener listener) {
        Switch view = new Switch(this);
        view.setChecked(checked);
        // Checked gives 1 and unchecked 0, the same values that addSwitch and addSwitchForButton
        // read back with == 1.
        view.setOnCheckedChangeListener(new OnCheckedChangeListenerWrapper(checked, (button, isChecked) -> listener.onValue(isChecked ? 1 : 0)));
        return view;
    }

    private Spinner newSpinner(ArrayAdapter<?> adapter, int position, final ValueListener listener) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        // The current value becomes the selected position, so a stored value must be a valid index
        // of the adapter.
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(position, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selected, long id) {
                // The selected position itself is the value passed on.
                listener.onValue(selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }));
        return spinner;
    }

    private ArrayAdapter<CharSequence> arrayAdapter(int arrayRes) {
        // Every spinner list uses the shared spinner_item row layout.
        return ArrayAdapter.createFromResource(this, arrayRes, R.layout.spinner_item);
    }

    protected void addColor(CardContainer card, boolean premium, int titleRes, int arrayRes, String key, DataMap config, int defaultColorRes) {
        addColor(card, premium, titleRes, 0, arrayRes, key, config, defaultColorRes);
    }

    /**
     * The colour is stored as it is; the picker offers the palette of arrayRes.
     */
    protected void addColor(CardContainer card, boolean premium, final int titleRes, int descRes, final int arrayRes, final String key, DataMap config, int defaultColorRes) {
        // Used when the key is missing and also passed to the picker dialog.
        final int defaultColor = getResources().getColor(defaultColorRes);
        // A one-element array so the lambda below can replace the current colour; the next opening
        // of the picker starts from the last colour chosen.
        final int[] color = {config.getInt(key, defaultColor)};
        final ColorPanelView panel = new ColorPanelView(this);
        panel.setColor(color[0]);
        // 32 dp converted to pixels: at a density of 2.0 the panel is 64 by 64 pixels.
        int side = (int) (32 * getResources().getDisplayMetrics().density);
        panel.setLayoutParams(new LinearLayout.LayoutParams(side, side));
        panel.setOnClickListener(v -> ColorPickerDialog.show(this, titleRes, arrayRes, defaultColor, color[0], selected -> {
            color[0] = selected;
            panel.setColor(selected);
            // The chosen colour is stored unchanged as the int value of the key.
            writeInt(key, selected);
        }));
        addRow(card, premium, titleRes, descRes, panel);
    }

    protected void addSwitch(CardContainer card, boolean premium, int titleRes, String key, DataMap config, int defaultValue) {
        addSwitch(card, premium, titleRes, 0, key, config, defaultValue);
    }

    protected void addSwitch(CardContainer card, boolean premium, int titleRes, int descRes, final String key, DataMap config, int defaultValue) {
        // The switch starts on only when the stored value is exactly 1; any other value shows it
        // off.
        addRow(card, premium, titleRes, descRes, newSwitch(config.getInt(key, defaultValue) == 1, value -> writeInt(key, value)));
    }

    protected void addSpinner(CardContainer card, boolean premium, int titleRes, int arrayRes, String key, DataMap config, int defaultValue) {
        addSpinner(card, premium, titleRes, 0, arrayRes, key, config, defaultValue);
    }

    /** The position chosen is the value stored. */
    protected void addSpinner(CardContainer card, boolean premium, int titleRes, int descRes, int arrayRes, final String key, DataMap config, int defaultValue) {
        // The stored value is used directly as the starting position.
        addRow(card, premium, titleRes, descRes, newSpinner(arrayAdapter(arrayRes), config.getInt(key, defaultValue), value -> writeInt(key, value)));
    }

    /**
     * The list is in BaseConfig's widget positions; the value stored is the widget type. With
     * permissionHint, the permissions the chosen type lacks are named under it (a tap asks them).
     */
    protected void addWidgetSpinner(CardContainer card, boolean premium, int titleRes, int arrayRes, final boolean permissionHint, final String key, DataMap config, int defaultValue) {
        // A one-element holder: the spinner's listener is created before its row exists, so it
        // reaches the hint view through this array once addRow has filled it in.
        final TextView[] hint = new TextView[1];
        int type = config.getInt(key, defaultValue);
        // The stored type is turned into a list position for display, and the picked position back
        // into a type before it is written.
        Spinner spinner = newSpinner(arrayAdapter(arrayRes), BaseConfig.getWidgetIndex(type), position -> {
            int selected = BaseConfig.getWrappedWidget(position);
            writeInt(key, selected);
            if (permissionHint) {
                showPermissionHint(hint[0], selected);
            }
        });
        hint[0] = addRow(card, premium, titleRes, 0, spinner).findViewById(R.id.row_hint);
        // A tap on the hint asks for the permissions; onRequestPermissionsResult then rebuilds the
        // cards, which refreshes every hint.
        hint[0].setOnClickListener(v -> new PermissionHelper().checkAndRequestPermissions(this));
        if (permissionHint) {
            showPermissionHint(hint[0], type);
        }
    }

    private void showPermissionHint(TextView hint, int type) {
        String missing = PermissionHelper.getMissingPermissions(this, type);
        hint.setText(missing);
        // An empty result means nothing is missing, and the hint is hidden.
        hint.setVisibility(missing.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the grant results first, so the rebuild below sees the new permission
        // state.
        new PermissionHelper().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Rebuilding refreshes permission hints and any rows that depend on the grants; it is
        // skipped before the first config.
        if (mConfig != null) {
            setUpAllPickers(mConfig);
        }
    }

    /** A row with a short text; a tap shows the long one. */
    protected void addInfo(CardContainer card, final int titleRes, int smallRes, final int descRes) {
        // No controls are passed, so the row holds only the title and the short text.
        addRow(card, false, titleRes, smallRes).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(titleRes).setMessage(descRes).setPositiveButton(android.R.string.ok, null).show());
    }

    protected void addDescriptor(CardContainer card, int textRes) {
        // A row with no title and only a text, because a title id of 0 hides it.
        addRow(card, false, 0, textRes);
    }

    /**
     * Google Fit sign-in, which the phone's step, calorie and distance answers read.
     */
    protected void addFitConnection(CardContainer card) {
        Button connect = newButton(R.string.fitConnect);
        // The sign-in asks for both fitness scopes; its result comes back in onActivityResult
        // under REQUEST_FIT.
        connect.setOnClickListener(v -> startActivityForResult(GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(FIT_SCOPES[0], FIT_SCOPES[1]).build())
                .getSignInIntent(), REQUEST_FIT));
        // The row's description view is kept so showFitState can rewrite it later.
        mFitState = addRow(card, false, R.string.fitTitle, R.string.fitNotConnected, connect).findViewById(R.id.row_desc);
        showFitState();
    }

    private void showFitState() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // Connected only when an account is signed in and holds both scopes; the text then
        // includes its email.
        if (account != null && GoogleSignIn.hasPermissions(account, FIT_SCOPES)) {
            mFitState.setText(getString(R.string.fitConnected, account.getEmail()));
        } else {
            mFitState.setText(R.string.fitNotConnected);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null mFitState means no Fit row was added. The text is refreshed when the sign-in task
        // completes, whether it succeeded or not.
        if (requestCode == REQUEST_FIT && mFitState != null) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(task -> showFitState());
        }
    }

    /**
     * Where the system restricts this app's background work, asks to ignore battery optimisation
     * so that the watch keeps getting its data.
     */
    protected void addBackgroundRestriction(CardContainer card) {
        mBackgroundButton = newButton(R.string.backgroundAllow);
        // Opens the system prompt for this app, named by its package: URI.
        mBackgroundButton.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + getPackageName()))));
        mBackgroundState = addRow(card, false, R.string.backgroundTitle, R.string.backgroundDesc, mBackgroundButton).findViewById(R.id.row_desc);
        showBackgroundRestriction();
    }

    private void showBackgroundRestriction() {
        // Restricted means battery optimisation still applies to this app; the button then stays
        // visible to ask again.
        boolean restricted = !((PowerManager) getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
        mBackgroundButton.setVisibility(restricted ? View.VISIBLE : View.GONE);
        mBackgroundState.setText(restricted ? R.string.backgroundDesc : R.string.backgroundOk);
    }

    /**
     * A switch kept in the phone's preferences (0 or 1); its button works while it is on.
     */
    protected void addSwitchForButton(CardContainer card, boolean premium, int titleRes, int descRes, final String prefKey, int defaultValue, View.OnClickListener onClick) {
        // Kept in the phone's default preferences, not in the watch's config, so neither writeInt
        // nor the preview is involved.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean on = prefs.getInt(prefKey, defaultValue) == 1;
        final Button button = newButton(R.string.positionSet);
        // The button starts enabled only when the stored value is 1.
        button.setEnabled(on);
        button.setOnClickListener(onClick);
        addRow(card, premium, titleRes, descRes, newSwitch(on, value -> {
            prefs.edit().putInt(prefKey, value).apply();
            // The button follows the switch as soon as it changes.
            button.setEnabled(value == 1);
        }), button);
    }

    /** A spinner kept in the phone's preferences: the position chosen is the value stored. */
    protected void addPrefSpinner(CardContainer card, boolean premium, int titleRes, int descRes, int arrayRes, final String prefKey, int defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Like addSpinner, but the position is saved to the phone's preferences rather than to the
        // config.
        addRow(card, premium, titleRes, descRes, newSpinner(arrayAdapter(arrayRes), prefs.getInt(prefKey, defaultValue),
                value -> prefs.edit().putInt(prefKey, value).apply()));
    }

    protected void addUpdateWeatherNowButton(CardContainer card) {
        Button button = newButton(R.string.weatherUpdateNow);
        // Asks WeatherUpdate for fresh weather at once; nothing in this row changes afterwards.
        button.setOnClickListener(v -> WeatherUpdate.updateNow(this));
        addRow(card, false, 0, 0, button);
    }

    /** Two hour lists (0 to 23) for a range of the day. */
    protected void addHoursSelector(CardContainer card, final String keyFrom, final String keyTo, DataMap config, int defaultFrom, int defaultTo) {
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            // Labels are zero-padded: hour 7 gives "07:00". The position equals the hour, so
            // picking "07:00" stores 7, and a stored value must be between 0 and 23.
            hours[i] = String.format(Locale.getDefault(), "%02d:00", i);
        }
        // Both spinners share one row, and each writes only its own key when changed.
        addRow(card, false, R.string.hoursRange, 0,
                newSpinner(new ArrayAdapter<>(this, R.layout.spinner_item, hours), config.getInt(keyFrom, defaultFrom), value -> writeInt(keyFrom, value)),
                newSpinner(new ArrayAdapter<>(this, R.layout.spinner_item, hours), config.getInt(keyTo, defaultTo), value -> writeInt(keyTo, value)));
    }
}
