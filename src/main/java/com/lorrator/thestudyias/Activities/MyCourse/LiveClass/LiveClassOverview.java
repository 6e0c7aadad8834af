/*
 * Shows one live class. For an upcoming class it shows the title, description, start time and
 * poster. For a class in progress it plays the stream in a WebView that loads a local player page
 * and passes it the class address, the license address and the user's token. Viewers chat through
 * a Firebase Realtime Database node under liveChat, keyed by the class title; messages come from a
 * bottom-sheet editor and are shown in a horizontal or vertical list. The player page calls back
 * through a JavaScript interface that builds a value from native-library strings, user data and
 * today's date. The window stays on and is excluded from screenshots, the microphone is muted
 * while the screen is in front, and a rooted device or enabled USB debugging ends the screen.
 */
package com.lorrator.thestudyias.Activities.MyCourse.LiveClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.dialogsheet.EditKeyDialogSheet;
import com.lorrator.thestudyias.model.MyCourseModel.LiveClass.LiveChatMessage;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.Constants;
import com.lorrator.thestudyias.utils.Utilities;
import com.avatarfirst.avatargenlib.AvatarConstants;
import com.avatarfirst.avatargenlib.AvatarGenerator;
import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseListAdapter;
import com.firebase.ui.database.FirebaseListOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.scottyab.rootbeer.RootBeer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The intent must carry "class_title" and "class_status". An upcoming class ("0") also reads
 * "class_desc", "class_time" and "image_url". A live class ("1") also reads "class_url" and
 * "license_url".
 */
public class LiveClassOverview extends AppCompatActivity {

    String class_name;
    WebView mWebView;
    TextView class_title;
    TextView class_desc;
    TextView class_time;
    DialogLoader dialogLoader;
    AudioManager audioManager;
    UserPrefManager userPrefManager;
    ImageView imageView;
    private ImageButton button;
    private ImageButton button1, send_var, send_var_1;
    /**
     * Shared by both chat lists; whichever display method ran last owns it, while each list keeps
     * its own adapter reference for stopping.
     */
    private FirebaseListAdapter<LiveChatMessage> adapter;
    TextView msg, msg1;
    RelativeLayout chat_lay, desc_lay, live_label, live_chat_ver;
    LinearLayout video_title_lay, live_chat_btn_lay, live_tag_1;
    Constants constants;
    EditKeyDialogSheet dialogSheet;
    InputMethodManager imm;
    ImageView close_img;

    /**
     * The six native getters come from the "keys" library loaded below and are read only by
     * WebviewInterface.prePrep; getPre and getPos are parsed there as dot-separated integer lists,
     * the others are passed on as strings.
     */
    public static native String getPre();

    public static native String getPos();

    public static native String getSec();

    public static native String getDig();

    public static native String getIns();

    public static native String getAlg();

    static {
        // Runs once when the class is loaded, so the native methods are bound before any call
        // reaches them.
        System.loadLibrary("keys");
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.course_live_overview);

        // Applied right after the layout is set, before any view is touched, so the screen opens
        // without a status bar and with FLAG_SECURE already keeping its content out of screenshots
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Muted here and again in onStart and onResume; onPause, onStop and back unmute it, so the
        // mute lasts only while this screen is in front.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(true);
        }

        dialogLoader = new DialogLoader(LiveClassOverview.this, "rippleprogress.json");
        userPrefManager = new UserPrefManager(LiveClassOverview.this);
        // Initialised before any chat handler can reach FirebaseDatabase.getInstance().
        FirebaseApp.initializeApp(this);
        constants = new Constants();
        final Bundle bundle1 = getIntent().getExtras();
        Intent intent = getIntent();
        final View mainView = findViewById(R.id.activity_main);
        // The horizontal chat overlay starts hidden; the pic and pic1 buttons toggle it, and only
        // one of the two buttons is visible at a time.
        mainView.setVisibility(View.INVISIBLE);
        button = findViewById(R.id.pic);
        button1 = findViewById(R.id.pic1);
        button1.setVisibility(View.INVISIBLE);
        msg1 = findViewById(R.id.msg1);
        send_var = findViewById(R.id.send_var);
        send_var_1 = findViewById(R.id.send_var_1);
        msg = findViewById(R.id.msg);
        chat_lay = findViewById(R.id.chat_lay);
        desc_lay = findViewById(R.id.desc_lay);
        live_label = findViewById(R.id.live_label);
        live_chat_ver = findViewById(R.id.live_chat_ver);
        video_title_lay = findViewById(R.id.video_title_lay);
        live_chat_btn_lay = findViewById(R.id.live_chat_btn_lay);
        live_tag_1 = findViewById(R.id.live_tag_1);
        close_img = findViewById(R.id.close_img);

        imm = (InputMethodManager)LiveClassOverview.this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Switches to the vertical chat mode by hiding the title, description and live tag and
        // showing the vertical list, which is rebuilt by displayChatMessageVer on each tap.
        live_chat_btn_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_title_lay.setVisibility(View.GONE);
                live_chat_btn_lay.setVisibility(View.GONE);
                live_tag_1.setVisibility(View.GONE);
                desc_lay.setVisibility(View.GONE);
                live_label.setVisibility(View.VISIBLE);
                live_chat_ver.setVisibility(View.VISIBLE);
                displayChatMessageVer();
            }
        });
        // Reverses the vertical chat mode. The vertical list's adapter is not stopped here; it
        // keeps listening until it is replaced or the screen is destroyed.
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_title_lay.setVisibility(View.VISIBLE);
                live_chat_btn_lay.setVisibility(View.VISIBLE);
                live_tag_1.setVisibility(View.VISIBLE);
                desc_lay.setVisibility(View.VISIBLE);
                live_label.setVisibility(View.GONE);
                live_chat_ver.setVisibility(View.GONE);

            }
        });

        // All typing happens in this one bottom sheet. Its EditText is the single source for every
        // send path; the msg and msg1 TextViews only mirror it.
        dialogSheet = new EditKeyDialogSheet(LiveClassOverview.this);
        dialogSheet.setView(R.layout.keyboard);
        // Whenever the sheet closes, including after a send, the soft keyboard is toggled so it
        // does not stay open over the player.
        dialogSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        View bottomSheetView = dialogSheet.getInflatedView();
        // The keyboard layout reuses the ids msg1 and send_var, but these lookups search only the
        // sheet's inflated view, so they do not reach the activity's fields of the same names.
        final EditText msg_dial_var = bottomSheetView.findViewById(R.id.msg1);
        ImageButton imageButton = bottomSheetView.findViewById(R.id.send_var);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is blocked, so a message of spaces alone is still sent.
                // push() creates a new child with a generated key under liveChat/<chatKey(title)>;
                // the message carries the text and the user's email, name and course data from
                // preferences.
                if (!msg_dial_var.getText().toString().isEmpty()){
                    FirebaseDatabase.getInstance()
                            .getReference("liveChat").child(chatKey(bundle1.getString("class_title")))
                            .push()
                            .setValue(new LiveChatMessage(msg_dial_var.getText().toString(),
                                    userPrefManager.getUser_email(),
                                    userPrefManager.getUserName(),
                                    userPrefManager.getCourseData()));

                    msg_dial_var.setText("");
                    InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    dialogSheet.dismiss();
                }
            }
        });
        // Copies the sheet's text into both preview fields after each edit, so clearing
        // msg_dial_var also clears msg and msg1.
        msg_dial_var.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                msg1.setText(msg_dial_var.getText());
                msg.setText(msg_dial_var.getText());
            }
        });
        msg_dial_var.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Handles the keyboard's Send action with the same write as the sheet button.
                // Returning true consumes the action even when the field is empty, so an empty
                // Send does nothing; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!msg_dial_var.getText().toString().isEmpty()){
                        FirebaseDatabase.getInstance()
                                .getReference("liveChat").child(chatKey(bundle1.getString("class_title")))
                                .push()
                                .setValue(new LiveChatMessage(msg_dial_var.getText().toString(),
                                        userPrefManager.getUser_email(),
                                        userPrefManager.getUserName(),
                                        userPrefManager.getCourseData()));

                        msg_dial_var.setText("");
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        dialogSheet.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        send_var_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inline send buttons post straight from the sheet's text without opening or
                // dismissing the sheet; send_var_1 belongs to the msg field and send_var to msg1.
                if (!msg_dial_var.getText().toString().isEmpty()){
                    FirebaseDatabase.getInstance()
                            .getReference("liveChat").child(chatKey(bundle1.getString("class_title")))
                            .push()
                            .setValue(new LiveChatMessage(msg_dial_var.getText().toString(),
                                    userPrefManager.getUser_email(),
                                    userPrefManager.getUserName(),
                                    userPrefManager.getCourseData()));

                    msg_dial_var.setText("");
                    msg.setText("");
                }
            }
        });
        // Tapping either preview field opens the sheet, focuses its editor and forces the keyboard
        // up, because the previews cannot be edited themselves.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSheet.show();
                msg_dial_var.requestFocus();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        msg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSheet.show();
                msg_dial_var.requestFocus();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        send_var.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!msg_dial_var.getText().toString().isEmpty()){
                    FirebaseDatabase.getInstance()
                            .getReference("liveChat").child(chatKey(bundle1.getString("class_title")))
                            .push()
                            .setValue(new LiveChatMessage(msg_dial_var.getText().toString(),
                                    userPrefManager.getUser_email(),
                                    userPrefManager.getUserName(),
                                    userPrefManager.getCourseData()));

                    msg_dial_var.setText("");
                    msg1.setText("");
                }
            }
        });

        // Builds the horizontal chat list on each open, shows the overlay and swaps which toggle
        // button is visible.
        button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                displayChatMessage();
                button1.setVisibility(View.VISIBLE);
                mainView.setVisibility(View.VISIBLE);
                button.setVisibility(View.INVISIBLE);
            }
        });

        // Hides the overlay without stopping the list's adapter, so reopening it rebuilds the list
        // through displayChatMessage.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainView.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                button1.setVisibility(View.INVISIBLE);
            }
        });

        class_title = findViewById(R.id.video_title);
        imageView = findViewById(R.id.video_play_img);
        class_desc = findViewById(R.id.class_desc);
        class_time = findViewById(R.id.live_time);
        // The raw title is displayed here, while chat paths use chatKey of the same extra, so the
        // display keeps characters that the database key replaces.
        class_name = bundle1.getString("class_title");
        class_title.setText(class_name);
        class_desc.setText(bundle1.getString("class_desc"));
        mWebView = findViewById(R.id.webview);
        // A status of "0" shows the poster, "1" starts the live player, and any other value leaves
        // only the title and description.
        if (intent.getStringExtra("class_status").equals("0")) {
            imageView.setVisibility(View.VISIBLE);
            // A class_time of "0" means no time is shown: the field is hidden but still takes up
            // its space.
            if (bundle1.getString("class_time").equals("0")){
                class_time.setVisibility(View.INVISIBLE);
            }else {
                class_time.setText(bundle1.getString("class_time"));
            }
            // The poster address is MEDIA_BASE joined to the image_url extra.
            Glide.with(this)
                    .load(constants.getMEDIA_BASE()+bundle1.getString("image_url", null))
                    .into(imageView);
        }
        else if (intent.getStringExtra("class_status").equals("1")) {
            class_time.setText("Going On");
            live_chat_btn_lay.setVisibility(View.VISIBLE);
            mWebView.setBackgroundColor(Color.parseColor("#000000"));

            // Local client for the player page. It shows the loader while a page starts and, once
            // the page finishes, starts playback by calling the page's loadUrl function.
            class MyBrowser extends WebViewClient {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    dialogLoader.showProgressDialog();
                }

                @SuppressLint("SetJavaScriptEnabled")
                @Override
                public void onPageFinished(WebView view, String url) {
                    // All three arguments go through jsStringContent so they cannot break out of
                    // the single-quoted JavaScript literals. The token has its first six
                    // characters dropped before it is passed, the same cut prePrep uses.
                    mWebView.loadUrl("javascript:loadUrl('" + jsStringContent(getIntent().getStringExtra ("class_url")) + "','" + jsStringContent(getIntent().getStringExtra("license_url")) +  "','" + jsStringContent(userPrefManager.getAuthToken().substring(6)) + "')");
                    mWebView.setVisibility(View.VISIBLE);
                    dialogLoader.hideProgressDialog();
                }
            }

            mWebView.setWebViewClient(new MyBrowser());

            // MyChrome handles the player's fullscreen requests, and the bridge registered as
            // "Interface" lets page scripts call prePrep.
            mWebView.setWebChromeClient(new MyChrome());
            WebView.setWebContentsDebuggingEnabled(false);
            mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // File access is needed for the asset page below; universal and file-URL cross access
            // stay off, so the page cannot read other local files through XHR.
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            // Loaded after the client, chrome client, bridge and settings are in place, so the
            // first onPageFinished already has JavaScript and the bridge available.
            mWebView.loadUrl("file:///android_asset/playerlive.html");
        }
    }

    /**
     * Turns any string into text that can sit inside a JavaScript string literal. A null value
     * becomes the four letters "null" through String.valueOf.
     */
    private static String jsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || ".:/-_?=&,+~".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public class WebviewInterface {
        @JavascriptInterface
        public String prePrep(String k1) {
            // The page's argument must hold at least two dot-separated parts; cd1 is the first and
            // cd2 the second.
            String cd1 = k1.split("\\.")[0];
            String cd2 = k1.split("\\.")[1];
            // getPre() is read as at least six dot-separated integers. Indices 0–1 and 3–4 give
            // substring ranges of cd2, index 2 gives a single character of cd2, and index 5 gives
            // the start of the tail. The four pieces are joined in that order into resultvalue.
            String resultvalue = cd2.substring(Integer.valueOf(getPre().split("\\.")[0]), Integer.valueOf(getPre().split("\\.")[1]));
            resultvalue = resultvalue + k1.split("\\.")[1].charAt(Integer.parseInt(getPre().split("\\.")[2]));
            resultvalue = resultvalue + cd2.substring(Integer.valueOf(getPre().split("\\.")[3]), Integer.valueOf((getPre().split("\\.")[4])));
            resultvalue = resultvalue + cd2.substring(Integer.valueOf((getPre().split("\\.")[5])));

            // Joins the user id, getSec(), today's date as MMyyyydd in the device's time zone and
            // the token without its first six characters, so the result changes at local midnight
            // and differs between users.
            String userValue = userPrefManager.getUser_id() + getSec() + new SimpleDateFormat("MMyyyydd", Locale.getDefault()).format(new Date()) + userPrefManager.getAuthToken().substring(6);
            // cd1, the rearranged cd2, the user value and three native strings are all handed to
            // Utilities.dec; prePrep only reorders its output.
            String updatetrialkeynumber = Utilities.dec(cd1, resultvalue, userValue, getDig(), getIns(), getAlg());
            // getPos() must yield at least eight integers. Positions 0, 3 and 4 each pick one
            // character, the pairs 1–2 and 5–6 pick substrings, and 7 starts the tail, all taken
            // from the decoded string and concatenated in that order.
            String value = updatetrialkeynumber.charAt(Integer.parseInt(getPos().split("\\.")[0])) + updatetrialkeynumber.substring(Integer.valueOf(getPos().split("\\.")[1]), Integer.valueOf(getPos().split("\\.")[2])) +
                    updatetrialkeynumber.charAt(Integer.parseInt(getPos().split("\\.")[3])) + updatetrialkeynumber.charAt(Integer.parseInt(getPos().split("\\.")[4])) +
                    updatetrialkeynumber.substring(Integer.valueOf(getPos().split("\\.")[5]), Integer.valueOf(getPos().split("\\.")[6])) + updatetrialkeynumber.substring(Integer.valueOf(getPos().split("\\.")[7]));
            return value;
        }
    }

    /**
     * Lets the player show video fullscreen by placing the view WebView provides over the whole
     * decor view, and restores the saved UI visibility and orientation when it is hidden.
     */
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {
        }

        /**
         * A 10×10 ARGB bitmap starts fully transparent, so video elements without a poster show
         * nothing instead of the default placeholder.
         */
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }


        /**
         * Must run only after onShowCustomView has stored a view and callback; both are cleared at
         * the end, so the next show starts fresh.
         */
        @SuppressLint("WrongConstant")
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            // Restores the UI flags and orientation recorded when fullscreen began, and only then
            // tells WebView the custom view is gone.
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A second show request while a view is already displayed closes the current one and
         * ignores the new view.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // The original UI flags and orientation are saved before the fullscreen flags are
            // applied, so onHideCustomView can restore them.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration conf){
        super.onConfigurationChanged(conf);
        // Resizing applies only to a live class, where the WebView player is set up.
        if (getIntent().getStringExtra("class_status").equals("1")) {
            // In landscape the player fills the screen and the chat strip is shown. In portrait
            // the player gets a fixed height and the chat strip is hidden.
            if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mWebView.setLayoutParams(params);
                chat_lay.setVisibility(View.VISIBLE);
            } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT){
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 230dp is converted to pixels for the current density; on a density of 2.0 the
                // player is 460 pixels tall.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
                mWebView.setLayoutParams(params);
                chat_lay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back/forward state is saved into the activity's own bundle and read back
        // from it in onRestoreInstanceState.
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        // Unmutes only when muted, so a screen going to the background leaves the microphone
        // usable.
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Mutes again each time the screen returns, since onPause or onStop unmuted it.
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
        }
        // A rooted device gets a red notice, and the activity finishes when the notice is
        // dismissed, whether by timeout or by swipe.
        RootBeer rootBeer = new RootBeer(LiveClassOverview.this);
        if (rootBeer.isRooted()) {
            final Snackbar snackbar = Snackbar.make(button,"Your Device Is Rooted. Please Use Another Device", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(LiveClassOverview.this, R.color.red_active));
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    finish();
                }

                @Override
                public void onShown(Snackbar sb) {
                }
            });
        }
        // USB debugging is read from the global ADB setting with 0 as the default, so a missing
        // entry counts as off; when it is on, the same notice-then-finish flow runs.
        if (Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            final Snackbar snackbar = Snackbar.make(button,"Please Disable USB Debugging", Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(LiveClassOverview.this, R.color.red_active));
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    finish();
                }

                @Override
                public void onShown(Snackbar sb) {
                }
            });
        }
        super.onResume();
    }

    /**
     * Unmutes after the superclass pause, matching the re-mute in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart(){
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
        }
        super.onStart();
    }

    private void displayChatMessage() {
        // Listens to the last 50 children under this class's chat node, so older messages fall out
        // of the horizontal list as new ones arrive.
        FirebaseListOptions<LiveChatMessage> options = new FirebaseListOptions.Builder<LiveChatMessage>()
                .setLayout(R.layout.horizontal_chat_item)
                .setQuery(FirebaseDatabase.getInstance()
                                .getReference("liveChat").child(chatKey(getIntent().getStringExtra("class_title")))
                                .limitToLast(50), LiveChatMessage.class)
                .build();

        ListView listOfMessages = findViewById(R.id.list_of_message);
        // Stops the list's previous adapter before a new one is attached, so reopening the overlay
        // does not leave an old listener running.
        stopListening(listOfMessages);

        adapter = new FirebaseListAdapter<LiveChatMessage>(options) {
            @Override
            protected void populateView(View v, LiveChatMessage model, int position) {
                // Get references to the views of the chat item
                TextView messageText = v.findViewById(R.id.message_text);
                TextView messageUser = v.findViewById(R.id.message_user);
                TextView messageTime = v.findViewById(R.id.message_time);
                ImageView messageAvatar = v.findViewById(R.id.abc);

                // The message text is parsed as HTML before display, so markup in a message is
                // rendered, not shown as typed.
                messageText.setText(Html.fromHtml(model.getMessageText()+"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"));
                messageUser.setText(model.getMessageUserName());
                // Message time is shown as a 24-hour clock, for example 14:05.
                messageTime.setText(DateFormat.format("HH:mm", model.getMessageTime()));
                // A 200-pixel circular avatar is generated from the message's user field.
                Drawable image = AvatarGenerator.Companion.avatarImage(LiveClassOverview.this, 200, AvatarConstants.Companion.getCIRCLE(), model.getMessageUser());
                messageAvatar.setImageDrawable(image);
            }
        };

        // The adapter is attached before it starts listening, so the first snapshot fills a list
        // that is already bound.
        listOfMessages.setAdapter(adapter);

        adapter.startListening();

    }

    private void displayChatMessageVer() {
        // Same query and cell filling as displayChatMessage, but with the vertical item layout and
        // the vertical list; both assign the shared adapter field.
        ListView listOfMessages = findViewById(R.id.list);
        FirebaseListOptions<LiveChatMessage> options = new FirebaseListOptions.Builder<LiveChatMessage>()
                .setLayout(R.layout.vertical_chat_item)
                .setQuery(FirebaseDatabase.getInstance()
                                .getReference("liveChat").child(chatKey(getIntent().getStringExtra("class_title")))
                                .limitToLast(50), LiveChatMessage.class)
                .build();
        // Stops any earlier vertical adapter, since each tap on the chat button rebuilds this
        // list.
        stopListening(listOfMessages);

        adapter = new FirebaseListAdapter<LiveChatMessage>(options) {
            @Override
            protected void populateView(View v, LiveChatMessage model, int position) {
                // Get references to the views of the chat item
                TextView messageText = v.findViewById(R.id.message_text);
                TextView messageUser = v.findViewById(R.id.message_user);
                TextView messageTime = v.findViewById(R.id.message_time);
                ImageView messageAvatar = v.findViewById(R.id.abc);

                messageText.setText(Html.fromHtml(model.getMessageText()+"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"));
                messageUser.setText(model.getMessageUserName());
                messageTime.setText(DateFormat.format("HH:mm", model.getMessageTime()));
                Drawable image = AvatarGenerator.Companion.avatarImage(LiveClassOverview.this, 200, AvatarConstants.Companion.getCIRCLE(), model.getMessageUser());
                messageAvatar.setImageDrawable(image);
            }
        };
        listOfMessages.setAdapter(adapter);
        adapter.startListening();

    }

    /** Stops the chat adapter the list shows, if any, before it is replaced or the screen goes. */
    private static void stopListening(ListView list) {
        // Any adapter found is cast to FirebaseListAdapter; only the two display methods set
        // adapters on these lists.
        if (list.getAdapter() != null) {
            ((FirebaseListAdapter<?>) list.getAdapter()).stopListening();
        }
    }

    /** The chat's key: the class title with the characters a database path forbids replaced. */
    private static String chatKey(String classTitle) {
        // Each ".", "#", "$", "[" or "]" becomes "_", so "Polity.1 [A]" maps to "Polity_1 _A_";
        // titles that differ only in these characters share one chat.
        return classTitle.replaceAll("[.#$\\[\\]]", "_");
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the chat adapters stop, and both lists are stopped
        // whether or not they were ever opened.
        if (mWebView != null) {
            mWebView.destroy();
        }
        stopListening(findViewById(R.id.list_of_message));
        stopListening(findViewById(R.id.list));
        super.onDestroy();
    }
}
