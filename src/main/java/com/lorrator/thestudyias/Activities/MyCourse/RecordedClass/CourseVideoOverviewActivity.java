/*
 * Plays one recorded class in a WebView that loads a bundled HTML player, and lists the course's
 * other videos below it. When the intent's view count is positive, onCreate sets up the WebView.
 * Once the page finishes loading, it calls the page's JavaScript loadUrl with the stream URL, user
 * details, native-library values and the token; otherwise an error animation is shown instead. The
 * page calls back through WebviewInterface to report progress and to have a license string rebuilt
 * from native values. Lifecycle methods mute the microphone while the screen is in front, unmute
 * it on pause, stop or back, and close the screen on rooted devices or when USB debugging is on.
 */
package com.lorrator.thestudyias.Activities.MyCourse.RecordedClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.RecordedClassVideoAdpter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.MyCourseModel.RecordedClass.DecreaseViewsModel;
import com.lorrator.thestudyias.model.MyCourseModel.RecordedClass.RecordedClassDataModel;
import com.lorrator.thestudyias.model.MyCourseModel.RecordedClass.RecordedClassModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.utils.Utilities;
import com.google.android.material.snackbar.Snackbar;
import com.scottyab.rootbeer.RootBeer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseVideoOverviewActivity extends AppCompatActivity {

    static {
        // Runs once when the class is first loaded, binding the static native getters below to the
        // keys library; the class cannot initialise if that library is absent.
        System.loadLibrary("keys");
    }

    WebView mWebView;
    RecyclerView recyclerView;
    RecordedClassVideoAdpter recordedClassVideoAdpter;
    UserPrefManager userPrefManager;
    TextView remaining_views;
    /**
     * Holds the latest server list with the current video removed; each fetch in onCreate or
     * onRestart replaces it and builds a new adapter around it.
     */
    List<RecordedClassDataModel> recordedClassDataModel;
    LinearLayout linearLayout;
    LottieAnimationView lottieAnimationView;
    DialogLoader dialogLoader;
    AudioManager audioManager;
    TextView video_title;  TextView video_desc; String video_name;
    /**
     * Each getter returns a string from the native library: getVaildator is passed to the page,
     * getPre and getPos are dot-separated index lists read by prePrep, and getSec, getDig, getIns
     * and getAlg feed the key and Utilities.dec.
     */
    public static native String getVaildator();
    public static native String getSec();
    public static native String getAlg();
    public static native String getIns();
    public static native String getDig();
    public static native String getPre();
    public static native String getPos();

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c < 0x20 || c == '<' || c == '>'
                    || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_video_overview);

        // FLAG_SECURE blocks screenshots and screen recording of this window; KEEP_SCREEN_ON stops
        // the display sleeping during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getSystemService may return null, hence the check here; the lifecycle methods later use
        // audioManager without one. The mute is device-wide, which is why the other callbacks turn
        // it back off when the screen leaves the foreground.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(true);
        }

        recyclerView=findViewById(R.id.course_videos_recycler);
        userPrefManager=new UserPrefManager(this);
        video_title=findViewById(R.id.video_title);
        video_name=getIntent().getStringExtra("video_title");
        video_title.setText(video_name);

        video_desc=findViewById(R.id.class_desc);
        video_desc.setText(getIntent().getStringExtra("video_desc"));

        remaining_views=findViewById(R.id.remaining_views);
        linearLayout=findViewById(R.id.course_views_lay_video);
        lottieAnimationView=findViewById(R.id.animation_view);
        dialogLoader=new DialogLoader(this,"rippleprogress.json");

        mWebView =  findViewById(R.id.webview);

        // A missing or zero video_views extra skips the player entirely and shows the error
        // animation; the video list below is fetched in both cases.
        if(getIntent().getIntExtra("video_views",0)>0){

            mWebView.setBackgroundColor(Color.parseColor("#000000"));


            WebViewClient webViewClient = new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Covers the player page load; onPageFinished hides it again.
                    dialogLoader.showProgressDialog();
                    if (!audioManager.isMicrophoneMute())
                        audioManager.setMicrophoneMute(true);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!audioManager.isMicrophoneMute())
                        audioManager.setMicrophoneMute(true);
                    String player_url= getIntent().getStringExtra("player_url");
                    String video_url= getIntent().getStringExtra("video_url");
                    String licence_url= getIntent().getStringExtra("license_url");

                    // When the intent has no index extra, 39 is used; the value reaches the page
                    // as a string through jsString.
                    int index= getIntent().getIntExtra("index", 39);

                    // The page's loadUrl receives ten positional string arguments, so this order
                    // must match its parameters: stream URL, email, phone, ip, license URL, video
                    // id, validator, token, index, user id. The stream URL is built as
                    // player/video/video.m3u8, e.g. player "P" and video "abc" give
                    // "P/abc/abc.m3u8". The token loses its first six characters, so it must be at
                    // least six long or substring throws.
                    mWebView.loadUrl("javascript:loadUrl('"+jsString(player_url+"/"+video_url+"/"+video_url+".m3u8")+"','"
                            +jsString(userPrefManager.getUser_email())
                            +"','"
                            +jsString(userPrefManager.getUserPhone())
                            +"','"
                            +jsString(getIntent().getStringExtra("ip"))
                            +"','"+jsString(licence_url)
                            +"','"+jsString(video_url)
                            +"','"+jsString(getVaildator())
                            +"','"+ jsString(userPrefManager.getAuthToken().substring(6))
                            +"','"+jsString(index)
                            +"','"+jsString(userPrefManager.getUser_id())
                            +"')");
                    dialogLoader.hideProgressDialog();
                    // The view is shown only after the player call is issued, so the page is not
                    // seen before it has its arguments.
                    mWebView.setVisibility(View.VISIBLE);
                }
            };
            mWebView.setWebViewClient(webViewClient);
            mWebView.setWebChromeClient(new MyChrome());



            // A static setting: remote debugging is turned off for every WebView in the app
            // process, not only this one.
            mWebView.setWebContentsDebuggingEnabled(false);
            // The page reaches WebviewInterface as the global Interface object; only its
            // @JavascriptInterface methods are callable from script.
            mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");
            WebSettings mWebSettings = mWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebView.loadUrl("file:///android_asset/player.html");
            remaining_views.setText(String.valueOf(getIntent().getIntExtra("video_views",0))+" Views");
        }
        else {
            linearLayout.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            lottieAnimationView.setAnimation("error.json");
            remaining_views.setText("0 Views");
        }

        // The loader is hidden in every branch except code "4", where the app logs out and every
        // activity in the task is closed instead.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getCourseVideo(getIntent().getIntExtra("id",0),userPrefManager.getAuthToken()).enqueue(new Callback<RecordedClassModel>() {
            @Override
            public void onResponse(Call<RecordedClassModel> call, Response<RecordedClassModel> response) {
                if (response.isSuccessful()){

                    // Code "1" carries the list, "4" means the session must end, and any other
                    // code shows the server's message in a red snackbar.
                    if (response.body().getSuccess().equals("1")){

                        recordedClassDataModel=response.body().getRecordedClassDataModels();
                        for(int i=0;i<recordedClassDataModel.size();i++){

                            // Drops the entry whose id matches the video now playing, so the list
                            // shows only other classes.
                            if (recordedClassDataModel.get(i).getId()==getIntent().getIntExtra("video_id",0)){
                                recordedClassDataModel.remove(i);
                            }
                        }
                        // Besides the list, the adapter gets the course view count and course id
                        // from the intent and the player URL, IP, license URL and index from this
                        // response.
                        recordedClassVideoAdpter=new RecordedClassVideoAdpter(CourseVideoOverviewActivity.this,recordedClassDataModel,
                                getIntent().getIntExtra("course_views",0),getIntent().getIntExtra("id",0),
                                response.body().getPlayerUrl(),response.body().getIp(),response.body().getLicenseUrl(),
                                response.body().getIndex()
                                );

                        recyclerView.setAdapter(recordedClassVideoAdpter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CourseVideoOverviewActivity.this));
                        recordedClassVideoAdpter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }
                    else if(response.body().getSuccess().equals("4")){
                        userPrefManager.Logout();
                        finishAffinity();
                    }
                    else {
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar=Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(CourseVideoOverviewActivity.this,R.color.red_active));
                        snackbar.show();
                    }
                }
                else {
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<RecordedClassModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Snackbar snackbar=Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(CourseVideoOverviewActivity.this,R.color.red_active));
                snackbar.show();
            }
        });


    }


    /**
     * Runs only while the player is active. Landscape makes the WebView fill the screen; portrait
     * gives it 230dp of height, converted to pixels for the display, e.g. 690 px at density 3.0.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(getIntent().getIntExtra("video_views",0)>0) {
            int nh, nw;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                nh = ViewGroup.LayoutParams.MATCH_PARENT;
                nw = ViewGroup.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.width = nw;
                params.height = nh;
                mWebView.setLayoutParams(params);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                nw = ViewGroup.LayoutParams.MATCH_PARENT;
                nh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
                ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                params.width = nw;
                params.height = nh;
                mWebView.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's state with the activity's bundle so onRestoreInstanceState can
        // restore it.
        mWebView.saveState(outState);
        if (!audioManager.isMicrophoneMute())
            audioManager.setMicrophoneMute(true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
        if (!audioManager.isMicrophoneMute())
            audioManager.setMicrophoneMute(true);
    }

    @Override
    protected void onStop() {
        // Unmutes on stop so the device-wide mute does not outlive this screen; onStart and
        // onResume mute again.
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
        super.onStop();
    }


    @Override
    protected void onResume() {
        if (!audioManager.isMicrophoneMute())
            audioManager.setMicrophoneMute(true);
        // On a rooted device, or with ADB enabled below, a red snackbar appears and the activity
        // finishes once it is dismissed; both checks can fire together.
        RootBeer rootBeer = new RootBeer(this);
        if(rootBeer.isRooted()){
            Snackbar snackbar=Snackbar.make(video_title,"Your Device Is Rooted. Please Use Another Device",Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(this,R.color.red_active));
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback(){
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    finish();
                }

                @Override
                public void onShown(Snackbar sb) {

                }
            });
        }
        // ADB_ENABLED reads as 1 when USB debugging is on; if the setting is absent, the default 0
        // lets the screen stay open.
        if(Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            Snackbar snackbar=Snackbar.make(video_title,"Please Disable USB Debugging",Snackbar.LENGTH_LONG);
            snackbar.setBackgroundTint(ContextCompat.getColor(this,R.color.red_active));
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback(){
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

    @Override
    protected void onPause() {
        // Mirrors onStop: the microphone is released as soon as the screen loses focus.
        super.onPause();
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
    }




    /**
     * Handles fullscreen video from the page: onShowCustomView puts the page's view over the whole
     * decor view and remembers the UI flags and orientation, and onHideCustomView restores them.
     */
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;



        MyChrome() {}
        public Bitmap getDefaultVideoPoster()
        {
            // Replaces the WebView's default poster with a blank 10x10 bitmap; a new ARGB_8888
            // bitmap starts fully transparent.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }


        /**
         * Assumes onShowCustomView ran first, since mCustomViewCallback is set only there; telling
         * the callback lets the page leave fullscreen.
         */
        public void onHideCustomView() {
            ((FrameLayout)getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // A second show request while a view is already up only hides the current one; the new
            // view is not added.
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Applies a fixed set of system UI flags while fullscreen; the value saved above is
            // put back on hide.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }


    }
    /**
     * Its methods are called from the page's script on a WebView background thread, not the main
     * thread.
     */
    public class WebviewInterface{

        @JavascriptInterface
        public void sendViews(float remain){

            // Only a value of 300 or more asks the server to use up a view, e.g. 299.5 does
            // nothing. Code "1" updates the label with the returned count, "4" logs out, and other
            // codes and network failures change nothing.
            if (remain>=300){
                APIClient.getInstance().decreaseViews(getIntent().getIntExtra("video_id",0),userPrefManager.getAuthToken()).enqueue(new Callback<DecreaseViewsModel>() {
                    @Override
                    public void onResponse(Call<DecreaseViewsModel> call, Response<DecreaseViewsModel> response) {
                        if (response.isSuccessful()){

                            if (response.body().getSuccess().equals("1")){
                                remaining_views.setText(String.valueOf(response.body().getViews())+" Views");
                            }
                            else if (response.body().getSuccess().equals("4")){
                                userPrefManager.Logout();
                                finishAffinity();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<DecreaseViewsModel> call, Throwable t) {

                    }
                });
            }

        }

        /**
         * Rebuilds a license string for the page. The license is split on dots: the first part
         * goes to Utilities.dec as is, and the second is cut by getPre's six indices and joined
         * again. The key joins the user id, getSec, the date and the token minus its first six
         * characters. The date is formatted as MMyyyydd, so the key changes each day and depends
         * on the device clock. A license without a dot, or any index out of range, throws.
         */
        @JavascriptInterface
        public String prePrep(String license){
            String time= new SimpleDateFormat("MMyyyydd", Locale.getDefault()).format(new Date());
            String user_id= String.valueOf(userPrefManager.getUser_id());
            String authtoken= userPrefManager.getAuthToken().substring(6);

            // Rebuild the second part of the license from the slices given by getPre()
            String d_d=license.split("\\.")[0];
            // For instance, second part "ABCDEFGH" with indices 0.2.4.2.4.5 gives d_v "AB", m_d
            // "E" plus "CD", and n_v "FGH", so the joined text is "ABECDFGH".
            String d_v=license.split("\\.")[1].substring(Integer.valueOf(getPre().split("\\.")[0]),
                    Integer.valueOf(getPre().split("\\.")[1]));
            String m_d=license.split("\\.")[1].charAt(Integer.parseInt(getPre().split("\\.")[2]))+
                    license.split("\\.")[1].substring(Integer.valueOf(getPre().split("\\.")[3]),
                            Integer.valueOf(getPre().split("\\.")[4]));
            String n_v=license.split("\\.")[1].substring(Integer.valueOf(getPre().split("\\.")[5]));

            String second_level=user_id+getSec()+time+authtoken;

            String first= Utilities.dec(d_d,d_v+m_d+n_v,second_level,getDig(),getIns(),getAlg());



            // Pick the result pieces at the positions given by getPos()
            String fi= first.charAt(Integer.parseInt(getPos().split("\\.")[0]))+
                    first.substring(Integer.valueOf(getPos().split("\\.")[1]),Integer.valueOf(getPos().split("\\.")[2]))+
                    first.charAt(Integer.parseInt(getPos().split("\\.")[3]))
                    + first.charAt(Integer.parseInt(getPos().split("\\.")[4]))
                    + first.substring(Integer.valueOf(getPos().split("\\.")[5]),Integer.valueOf(getPos().split("\\.")[6]))
                    + first.substring(Integer.valueOf(getPos().split("\\.")[7]));
            return fi;

        }
    }


















    @Override
    public void onBackPressed() {


        // Releases the microphone before leaving, since onStop runs only after the activity is
        // already closing.
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        // Mutes before the screen becomes visible again; onResume repeats this in case something
        // changed it between the two callbacks.
        if (!audioManager.isMicrophoneMute())
            audioManager.setMicrophoneMute(true);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Fetches the list again on return to this screen, using the same response handling as
        // onCreate. Unlike onCreate it does not show the loader first, though its branches still
        // call hideProgressDialog.
        APIClient.getInstance().getCourseVideo(getIntent().getIntExtra("id",0),userPrefManager.getAuthToken()).enqueue(new Callback<RecordedClassModel>() {
            @Override
            public void onResponse(Call<RecordedClassModel> call, Response<RecordedClassModel> response) {
                if (response.isSuccessful()){

                    if (response.body().getSuccess().equals("1")){

                        recordedClassDataModel=response.body().getRecordedClassDataModels();
                        for(int i=0;i<recordedClassDataModel.size();i++){

                            if (recordedClassDataModel.get(i).getId()==getIntent().getIntExtra("video_id",0)){
                                recordedClassDataModel.remove(i);
                            }
                        }
                        recordedClassVideoAdpter=new RecordedClassVideoAdpter(CourseVideoOverviewActivity.this,recordedClassDataModel,
                                getIntent().getIntExtra("course_views",0),getIntent().getIntExtra("id",0),
                        response.body().getPlayerUrl(),response.body().getIp(),response.body().getLicenseUrl(),
                                response.body().getIndex()
                        );

                        recyclerView.setAdapter(recordedClassVideoAdpter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CourseVideoOverviewActivity.this));
                        recordedClassVideoAdpter.notifyDataSetChanged();
                        dialogLoader.hideProgressDialog();
                    }
                    else if(response.body().getSuccess().equals("4")){
                        userPrefManager.Logout();
                        finishAffinity();
                    }
                    else {
                        dialogLoader.hideProgressDialog();
                        Snackbar snackbar=Snackbar.make(recyclerView,response.body().getMessage(),Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(CourseVideoOverviewActivity.this,R.color.red_active));
                        snackbar.show();
                    }
                }
                else {
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<RecordedClassModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Snackbar snackbar=Snackbar.make(recyclerView,"Please Try Again",Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(CourseVideoOverviewActivity.this,R.color.red_active));
                snackbar.show();
            }
        });


    }


}
