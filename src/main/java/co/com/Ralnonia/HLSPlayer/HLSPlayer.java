/*
 * An App Inventor non-visible extension that builds a video view inside a caller-supplied
 * arrangement and drives an IMediaPlayer through it, exposing playback functions, events and
 * designer properties. InitPlayer must run first: it runs a connectivity and remote-reply check
 * and then Validate, and only when both pass does it build the RelativeLayout stack (surface,
 * poster, progress donut, subtitles) and the player. Until then most functions do nothing, because
 * they test mMediaPlayer for null. Touch gestures arrive through the GestureEvent callbacks, which
 * seek, change window brightness or music volume and show the value in the donut, while a Timer
 * hides the controller view after hideControlerTime milliseconds. Form lifecycle callbacks pause,
 * resume and release the player.
 */
package co.com.Ralnonia.HLSPlayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.OnDestroyListener;
import com.google.appinventor.components.runtime.OnPauseListener;
import com.google.appinventor.components.runtime.OnResumeListener;
import com.google.appinventor.components.runtime.ReplForm;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers the class with App Inventor as a non-visible extension; the permission list and the
 * two exoplayer jars are packaged into any app that uses it.
 */
@DesignerComponent(version = 2, nonVisible = true, description = "Created by Alex Sample", iconName = "http://icons.example/logo/logo_16x16.png", category = ComponentCategory.EXTENSION)
@SimpleObject(external = true)
@UsesPermissions(permissionNames = 
"android.permission.INTERNET," +

"android.permission.WRITE_EXTERNAL_STORAGE," +
"android.permission.READ_EXTERNAL_STORAGE," +
"android.permission.ACCESS_NETWORK_STATE," +
"android.permission.ACCESS_WIFI_STATE")

@UsesLibraries(libraries = "exoplayer-core-2.7.0.jar" + "," + "exoplayer-hls-2.7.0.jar")
public class HLSPlayer extends AndroidNonvisibleComponent implements OnDestroyListener, HandleTouchEvent.GestureEvent, Component, OnResumeListener, OnPauseListener{

    /**
     * Created in InitPlayer and given to the player as its render target; PlayUrl sets it
     * invisible whenever new media is set.
     */
    SurfaceView mSurfaceView;
    /**
     * Holds the surface, poster, donut and subtitles, drawn in that add order; FullScreenRunnable
     * reaches it through access$300.
     */
    RelativeLayout layoutVideo;
    /**
     * Circular indicator shown only during gestures; its max and progress change meaning per
     * gesture: a 0 to 100 percentage for brightness, raw stream steps for volume.
     */
    DonutProgress donutProgress;
    /**
     * Recreated on every InitPlayer with this object as the gesture receiver.
     */
    HandleTouchEvent handleTouchEvent;
    protected AudioManager audioManager;
    /**
     * Null until InitPlayer passes Validate, and reset to null by onDestroy and at the start of a
     * repeated InitPlayer; every playback function checks it first.
     */
    private IMediaPlayer mMediaPlayer;
    private ImageView myImgView;
    private Typeface font;
    /**
     * Snapshots taken in onGestureBegin; onGestureChange and onGestureEnd add their offsets to
     * these, and tempPosition is reset to 0 after each seek.
     */
    private int tempPosition, tempBrightness, tempVolume;
    /**
     * The arrangement's own view; it is emptied at the start of each InitPlayer so repeated calls
     * do not stack layouts.
     */
    ViewGroup containerView;
    /**
     * Former parent of the controller view, kept only so the view can be detached from it.
     */
    private ViewGroup tempView;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private int check = 1;
    private String watermark = "";
    /**
     * Delay in milliseconds handed to Timer.schedule for hiding the controller; read at each timer
     * start.
     */
    private int watermarkX = 0, watermarkY = 0, hideControlerTime = 2500;
	/**
	 * Captions placed under the donut during brightness and volume gestures; replaced by
	 * TextBrightness and TextVolume.
	 */
	private String url = "",textBrightness = Media$Media.decode(""), 	textVolume = Media$Media.decode("");
    /**
     * Donut colours; InitPlayer copies them into the donut once, so later property changes show
     * only after the next InitPlayer, apart from textColorProgress, which gestures read again.
     * 16777215 is 0x00FFFFFF, white with zero alpha.
     */
    private int innerBottomTextColor = 0xFF0000FF,
    innerBackgroundColor = 16777215,
    unfinishedStrokeColor = 0xFFFFFFFF,
    finishedStrokeColor = 0xFF0000FF,
    textColorProgress = 0xffffffff;
    /**
     * Pieces joined in a fixed order by tempSys and tempSys2 to form the request URL; xmlid and
     * xmlid2 are filled in the constructor, and user receives the text decrypted by Validate.
     */
    private String web= Media$Media.decode(""), vartese= Media$Media.decode(""), megatere= Media$Media.decode(""), adweree= Media$Media.decode(""), metokere= Media$Media.decode(""), hotmele= Media$Media.decode(""), chadate= Media$Media.decode(""), mehadate= Media$Media.decode(""), idweb= Media$Media.decode(""), user = "",xmlid= "", xmlid2= "";
    private boolean showNavBar = true, Conntext = false;
    private String poster = "";
    /**
     * playInBackground stops onPause from pausing the player; hideSubtitles is applied when
     * InitPlayer builds the subtitle view and again by HideSubtitles.
     */
    private boolean playInBackground = false, hideSubtitles = false;
    private TextView mTextView;
    ImageView mBackBtn;
    TextView mTitleView;
    /**
     * Read only by FullScreenRunnable through access$800.
     */
    boolean manageStatusBar = false;
    private static final String LOG_TAG = Media$Media.decode("");
    private String mUserAgent ="";
    /**
     * componentExterieur is stored here and read by FullScreenRunnable through access$1000.
     */
    AndroidViewComponent containerVideo , componentExterieur;
    private AndroidViewComponent viewComponent;
    private AndroidViewComponent viewUpper = null;
    SubtitleView  subtitles;
    /**
     * Static, so one pending dismissal is shared by all instances; a cancelled Timer cannot be
     * scheduled again, which is why each start builds a new one.
     */
    private static Timer DISSMISS_CONTROL_VIEW_TIMER;
    private DismissControlViewTimerTask mDismissControlViewTimerTask;
    /**
     * Whether the controller view is currently shown; toggleMediaControls flips it, and
     * handleProgress and handleCenterContainer change it only in the direction that matches what
     * they show or hide.
     */
    private boolean bControlsActive = true;
    /**
     * Written by FullScreenRunnable through access$702; it picks the donut size of 100 or 150 dp.
     */
    boolean fScreen = false; 
    private float heightVideo = 210;
    private String userid = Media$Media.decode(""), PassWord = Media$Media.decode("");
    /**
     * True inside the companion form (ReplForm); then InitPlayer skips the remote check and
     * Validate returns true at once.
     */
    private boolean isRepl = false;
    /**
     * Both license and stringtext are set by a_Key; Validate decrypts stringtext.
     */
    public String license = Media$Media.decode("");
    public String stringtext = "";
    private String filterval="";
    /**
     * FilterValFilter, listValFilter and VallistFilter each hold all indices 0 to 27 once, and
     * listfilterval holds 28 strings; colorfilterval scatters the strings through the three
     * permutations into ValfilterList, whose concatenation is the key Validate decrypts with.
     */
    private ArrayList<Integer> FilterValFilter;
    private ArrayList<Integer> listValFilter;
    private ArrayList<String> listfilterval;
    private ArrayList<Integer> VallistFilter;
    private ArrayList<String> filterListVal;
    private ArrayList<String> ValfilterList;
    private ArrayList<String> ListfilterList;
    /**
     * Cipher transformation name passed to Cipher.getInstance in isconnet.
     */
    private static String logo = Media$Media.decode("");
    
    /**
     * Both activity and context come from container.$context(); activity is used for window flags,
     * finish and runOnUiThread.
     */
    Activity activity;
    private Context context;

    private ComponentContainer container;
    /**
     * Builds the permutation tables, registers for the three lifecycle callbacks and reads the two
     * package identifiers now, because Validate needs xmlid and xmlid2 on every call.
     */
    public HLSPlayer(ComponentContainer container){
        super(container.$form());
        Integer[] sdfbsdfbbsdf = new Integer[]{20, 4, 14, 2, 9, 7, 12, 10, 18, 11, 24, 23, 16, 25, 26, 27, 19, 15, 0, 6, 21, 3, 13, 22, 8, 17, 1, 5};
        FilterValFilter = new ArrayList<>(Arrays.asList(sdfbsdfbbsdf));
        Integer[] sdFSdfdSD =new Integer[]{26, 21, 12, 8, 3, 5, 25, 15, 13, 17, 18, 0, 11, 2, 16, 19, 6, 1, 7, 22, 9, 10, 24, 23, 20, 27, 4, 14};
        listValFilter= new ArrayList<>(Arrays.asList(sdFSdfdSD));
        String[] sdfSdfdsdfe=new String[]{Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""),
                Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""),
                Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""),
                Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""),
                Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""),
                Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""),
                Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode(""), Media$Media.decode("")};
        listfilterval = new ArrayList<>(Arrays.asList(sdfSdfdsdfe));
        Integer[] sdfSdfsdf = new Integer[]{27, 11, 21, 22, 9, 3, 1, 14, 0, 6, 5, 4, 19, 16, 8, 18, 7, 26, 20, 13, 17, 12, 24, 23, 10, 15, 2, 25};
        VallistFilter= new ArrayList<>(Arrays.asList(sdfSdfsdf));
        filterListVal = new ArrayList<String>();
        ValfilterList= new ArrayList<String>();
        ListfilterList = new ArrayList<String>();
        if (form instanceof ReplForm) {
            isRepl = true;
        }
        this.container = container;
        context = container.$context();
        activity = container.$context();
        // Without these registrations onResume, onDestroy and onPause would never be called and
        // the player would not be paused or released with the form.
        form.registerForOnResume(this);
        form.registerForOnDestroy(this);
        form.registerForOnPause(this);
        // Allows all operations on the calling thread, so the blocking request in tempSys2, made
        // from InitPlayer on the UI thread, does not raise NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);     
        xmlid = privacyFinal().toLowerCase();
        xmlid2 = privacyFinal2().toLowerCase();
    }

    /**
     * Tears down any previous player, reparents the controller view, runs the remote check, then
     * Validate; only on success does it build the views and a new player for urlVideo. A reply
     * without the expected marker, or any exception, finishes the activity and ends the process.
     */
    @SimpleFunction(description = "")
    public void InitPlayer(HVArrangement containerVideo, AndroidViewComponent viewComponent, AndroidViewComponent componentExterieur, String urlVideo, String srtUrl) {
        // Hardware acceleration is requested on every API level except 15
        // (ICE_CREAM_SANDWICH_MR1).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        handleTouchEvent = new HandleTouchEvent(this);
        // The audio service obtained here is used by the volume gesture.
        audioManager = (AudioManager) context.getSystemService(Media$Media.decode(""));
        if (containerView != null)  containerView.removeAllViews();
        // Release order matches onDestroy: stop, detach the surface, release, then null, so a
        // repeated InitPlayer never leaves two players running.
        if (mMediaPlayer != null)   {  mMediaPlayer.stop(); mMediaPlayer.clearSurface(); mMediaPlayer.release(); mMediaPlayer = null; }
        containerView = (ViewGroup) containerVideo.getView();
        this.componentExterieur = componentExterieur;
        this.containerVideo = containerVideo;
        this.viewComponent = viewComponent;
        this.viewComponent.getView().setVisibility(View.VISIBLE);
        // A View can have only one parent, so the controller view is removed from its current
        // parent before addView later puts it into containerView; otherwise addView would throw
        // IllegalStateException.
        tempView = (ViewGroup) this.viewComponent.getView().getParent();
        if (tempView != null) tempView.removeView(this.viewComponent.getView());
        this.viewComponent.getView().setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
        // By operator precedence this reads isRepl || (!network() && !isInternetConnected()), so
        // the remote request runs only when a connection is reported; with neither Wi-Fi nor
        // mobile connected, both tests are false and the check is skipped.
        if(isRepl || !network() && !isInternetConnected()) {
            Conntext = true;
        } else {
            try{
                // tempSys2 blocks until the reply is read and returns an empty string on its own
                // failures, so only the contains test decides the outcome.
                String ghalat = tempSys2();
                if (ghalat.contains(Media$Media.decode(""))) {
					Conntext = true;

                } else {
					activity.finish();
					System.exit(0);
                }
                        
            }catch(Exception ad){
					activity.finish();
					System.exit(0);
                    }
        }
        // When Validate fails, nothing is built and mMediaPlayer stays null, which turns every
        // other function into a no-op.
        if (!Validate())    {
         } else {
            layoutVideo = new RelativeLayout(context);
            RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            layoutVideo.setLayoutParams(fillParams);
            donutProgress = new DonutProgress(context);
            // The donut is 100 dp square in full screen and 150 dp otherwise, centred;
            // onGestureBegin recomputes this because the mode can change between gestures.
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dp2px(context, IsFullScreen() ? 100 : 150),dp2px(context, IsFullScreen() ? 100 : 150));
            params3.addRule(RelativeLayout.CENTER_IN_PARENT);
            donutProgress.setLayoutParams(params3);
            donutProgress.setVisibility(View.INVISIBLE);
            // Full-size overlay aligned to the bottom and added last to layoutVideo, so it draws
            // above the surface, poster and donut.
            subtitles =   new SubtitleView(context);
            RelativeLayout.LayoutParams paramsVodSubView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
            paramsVodSubView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            subtitles.setLayoutParams(paramsVodSubView); 
            if (hideSubtitles) subtitles.setVisibility(View.INVISIBLE);
            donutProgress.setInnerBottomTextColor(innerBottomTextColor);
            donutProgress.setInnerBackgroundColor(innerBackgroundColor);
            donutProgress.setUnfinishedStrokeColor(unfinishedStrokeColor);
            donutProgress.setFinishedStrokeColor(finishedStrokeColor);
            donutProgress.setTextColor(textColorProgress);
            mSurfaceView = new SurfaceView(context);
            mSurfaceView.setLayoutParams(fillParams);
            mSurfaceView.setOnClickListener(new HlsClickListener(this));
            mSurfaceView.setOnTouchListener(new HlsTouchListener(this));
            // The player is configured before any media is set: error reporter, media-event
            // listener, and a cache directory under external storage, which needs the storage
            // permissions declared above.
            mMediaPlayer = IMediaPlayer.Factory.createMediaPlayer(context);
            mMediaPlayer.setSurface(mSurfaceView);
            Config config = new Config();
            config.setApplicationId(Media$Media.decode(""));
            config.setErrorReporter(new HlsErrorReporter(this));
            config.setCache(true);
            config.setCachePath(Environment.getExternalStorageDirectory().getAbsolutePath() + Media$Media.decode(""));
            mMediaPlayer.setConfig(config);
            mMediaPlayer.setMediaEventListener(new HlsMediaEventListener(this));
            if(srtUrl != "")   {
                mMediaPlayer.setMedia(new Media(urlVideo, srtUrl));
            } else {
                mMediaPlayer.setMedia(new Media(urlVideo, Media$Media.decode("")));
            }
            // Poster image stretched with FIT_XY over the whole layout; it sits above the surface
            // in drawing order.
            myImgView = new ImageView(context);
            myImgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            myImgView.setScaleType(ImageView.ScaleType.FIT_XY);
            mBackBtn = new ImageView(context);
            mTitleView = new TextView(context);
            // Add order sets drawing order inside layoutVideo: surface, poster, donut, subtitles;
            // the controller view is added to containerView after layoutVideo.
            layoutVideo.addView(mSurfaceView);
            if(!"".equals(poster))   {
                myImgView.setImageDrawable(getDrawable(poster));
            }
            layoutVideo.addView(myImgView);
            layoutVideo.addView(donutProgress);
            layoutVideo.addView(subtitles);
            containerView.addView(layoutVideo);
            containerView.addView(this.viewComponent.getView());
            layoutVideo.invalidate();
            mSurfaceView.invalidate();
            containerView.invalidate();
        }

    }
	
	
    /**
     * Full-screen switching touches views, so it is posted to the UI thread; before a successful
     * InitPlayer it does nothing.
     */
    @SimpleFunction(description = "")
    public void FullScreenClick( boolean isFullScreen ) {
        if (mMediaPlayer != null) {
            activity.runOnUiThread(new FullScreenRunnable(this, isFullScreen));
        }
    }

    /**
     * Called on a tap; showing the controller also restarts the dismissal timer, so it hides again
     * after hideControlerTime unless another tap comes first.
     */
    final void toggleMediaControls() {
        if ( bControlsActive )    {
            hideMediaController();
            bControlsActive = false;
        } else {
            showController();
            bControlsActive = true;
            startDismissControlViewTimer();
        }
    }
    /**
     * Also fires ControllerStatus(true) so blocks can follow the controller's visibility.
     */
    final void showController() {
        this.viewComponent.getView().setVisibility(View.VISIBLE);
        ControllerStatus(true);
    }
    
    
    /**
     * GONE also frees the view's layout space; fires ControllerStatus(false).
     */
    final void hideMediaController() {
        this.viewComponent.getView().setVisibility(View.GONE);
        ControllerStatus(false);
    }

    // The controller's timer ran out: hide it as a tap does, so that the next tap shows it.
    final void handleCenterContainer() {
        if (bControlsActive) toggleMediaControls();
    }

    // The video stopped moving (buffering, pause, error, end): show the controller while it stays so.
    final void handleProgress() {
        if (!bControlsActive) { showController(); bControlsActive = true; }
    }
    

    /**
     * Joins the URL pieces with xmlid, the package name and userid, fetches the reply and returns
     * it as text; any exception returns what was read so far, usually an empty string.
     */
    private String tempSys() throws IOException{
        String cc = "";
        try{
           String temp = vartese + megatere + adweree + metokere + hotmele + chadate + xmlid  + mehadate + this.UserName()  + idweb + userid ;
           URL url = new URL(temp);
           HttpURLConnection mUrlConnection = (HttpURLConnection)url.openConnection();
           mUrlConnection.setDoInput(true);
           InputStream inputStream = mUrlConnection.getInputStream();
           BufferedInputStream responseBuffer = new BufferedInputStream(inputStream);
           cc = getStringFromInputStream(responseBuffer);
           responseBuffer.close();
           mUrlConnection.disconnect();
        }catch(Exception exception) {}

        return cc;
    }

    /**
     * Same request as tempSys but built with xmlid2, the activity's package; this is the one
     * InitPlayer uses.
     */
    private String tempSys2() throws IOException{
        String cc = "";
        try{
             String temp = vartese + megatere + adweree + metokere + hotmele + chadate + xmlid2 + mehadate + this.UserName()  + idweb + userid ;
           URL url = new URL(temp);
           HttpURLConnection mUrlConnection = (HttpURLConnection)url.openConnection();
           mUrlConnection.setDoInput(true);
           InputStream inputStream = mUrlConnection.getInputStream();
           BufferedInputStream responseBuffer = new BufferedInputStream(inputStream);
           cc = getStringFromInputStream(responseBuffer);
           responseBuffer.close();
           mUrlConnection.disconnect();
        }catch(Exception exception) {
        }

        return cc;
    }
    
    /**
     * Cancelling first keeps at most one pending dismissal; the task runs once, hideControlerTime
     * ms later, on the Timer's own thread.
     */
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        DISSMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISSMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, hideControlerTime);
    }

    /**
     * Does nothing when no timer or task was started.
     */
    public void cancelDismissControlViewTimer() {
        if (DISSMISS_CONTROL_VIEW_TIMER != null) DISSMISS_CONTROL_VIEW_TIMER.cancel();
        if (mDismissControlViewTimerTask != null) mDismissControlViewTimerTask.cancel();
    }

    /**
     * Runs on the Timer thread, so it hands work to the UI thread through runOnUiThread before any
     * view is touched; owner gives DismissControlRunnable the enclosing player.
     */
    public class DismissControlViewTimerTask extends TimerTask {
        final HLSPlayer owner = HLSPlayer.this;
        @Override
        public void run() {
            if (context != null && context instanceof Activity)
		activity.runOnUiThread(new DismissControlRunnable(this));
        }
    }

    /**
     * Walks an XML asset tag by tag and keeps the lowercased attribute of each matching start tag
     * whose attribute lacks a given text, minus a decoded substring; the last match wins, and an
     * empty string is returned when none matches or parsing fails.
     */
    private String privacy() {
        String typefaceResult="";
        try {
            XmlResourceParser xmlParser = context.getAssets().openXmlResourceParser(Media$Media.decode(""));
            int eventType = xmlParser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && xmlParser.getName().equalsIgnoreCase(Media$Media.decode(""))
                && !xmlParser.getAttributeValue(Media$Media.decode(""),Media$Media.decode(""))
                    .toLowerCase().contains(Media$Media.decode(""))) {
              typefaceResult =  xmlParser.getAttributeValue(Media$Media.decode(""),Media$Media.decode("")).toLowerCase();
			  typefaceResult = typefaceResult.replace(Media$Media.decode(""),"");
             }
            eventType = xmlParser.next();
            }
            xmlParser.close();
            } catch (Exception e) {}
        return typefaceResult;
    }

    /**
     * Looks up a provider of this package by a decoded class name and returns its authority with a
     * decoded substring removed, or an empty string when no such provider exists.
     */
    private String privacyFinal() {
        ComponentName cn = new ComponentName(context,
		Media$Media.decode(""));
        PackageManager pm = context.getPackageManager();
        String Buyer= "";
        try {
            ProviderInfo pi = pm.getProviderInfo(cn, PackageManager.GET_META_DATA);
            Buyer = pi.authority;
			Buyer =Buyer.replace(Media$Media.decode(""),"");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {}
        return Buyer;
    }
    
    /**
     * Returns the current activity's class name without its last dot segment, so
     * "com.example.app.Screen1" gives "com.example.app"; an empty string when the activity is not
     * found.
     */
    public String privacyFinal2() {
        ActivityInfo activityInfo = null;
        String A= "";
        try {
                activityInfo = context.getPackageManager().getActivityInfo(activity.getComponentName(),
                        0);
                A = activityInfo.name;
                A =A.replace(A.substring(A.lastIndexOf('.')),"");
        } catch (PackageManager.NameNotFoundException e) {}
        return A;
    }

    
    @SimpleFunction(description = "")
    public String StringForTime(int timeMs) {
        return stringForTime(timeMs);
    }

    /**
     * Reports the flag FullScreenRunnable maintains.
     */
    @SimpleFunction(description = "")
    public boolean IsFullScreen() {
        return this.fScreen;
    }

    /**
     * Base64-decodes the text, hashes Key with a decoded digest name, and uses the first 24 bytes
     * of the hash as the key; Arrays.copyOf cuts longer digests and pads shorter ones with zero
     * bytes. Every failure is thrown to the caller, which Validate catches.
     */
    public static String isconnet(String encrypted, String Key) throws Exception {
        byte[] keyBytes = encrypted.getBytes();
        byte[] decode = Base64.decode(keyBytes, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(logo);
        MessageDigest digester = MessageDigest.getInstance(Tachfir$Media.decodeString(""));
        byte[] digested = digester.digest(Key.getBytes(Tachfir$Media.decodeString("")));
        byte[] newKey = Arrays.copyOf(digested,  24);
        SecretKey secretKey = new SecretKeySpec(newKey, Tachfir$Media.decodeString(""));
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] decrypted = cipher.doFinal(decode);
        encrypted = new String(decrypted, Tachfir$Media.decodeString(""));
        return encrypted;
    }

    /**
     * Swaps the media on the existing player without rebuilding views; Validate runs again on
     * every call, and the poster is reapplied or cleared to match the current SetPoster value.
     */
    @SimpleFunction(description = "")
    public void PlayUrl(String urlVideo, String srtUrl) {
        if (!Validate())    {
         }else{
            if (mMediaPlayer != null) {
                if(srtUrl == "")   {
                    srtUrl = Media$Tachfir.decode("");
                }
                // The surface is hidden when new media is set, leaving the poster view to show in
                // its place.
                mSurfaceView.setVisibility(View.INVISIBLE);
                mMediaPlayer.setMedia(new Media(urlVideo, srtUrl));
                if(!"".equals(poster))   {
                    myImgView.setImageDrawable(getDrawable(poster));
                }else{
                    myImgView.setImageDrawable(null);
                }
            }
         }
    }
    
    @SimpleFunction(description = "")
    public void SetSubtitle(String path) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSubtitle(path);
        }
    }

    @SimpleFunction(description = "")
    public void Resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resume();
        }
    }

    /**
     * Acts only while playing, so calling it when already paused or stopped does nothing.
     */
    @SimpleFunction(description = "")
    public void Pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Like Pause, only a playing player is stopped.
     */
    @SimpleFunction(description = "")
    public void Stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @SimpleFunction(description = "")
    public void SetSpeed( float speed ) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    @SimpleFunction(description = "")
    public void SetVolume( float volume ) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }
    
    @SimpleFunction(description = "")
    public void SeekTo( long position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    @SimpleFunction(description = "")
    public void Mute( boolean isMute) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMute(isMute);
        }
    }

    @SimpleFunction(description = "")
    public void VideoScaleMode( int videoScaleMode) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoScaleMode(videoScaleMode);
        }
    }

    @SimpleFunction(description = "")
    public boolean IsPlaying() {
        boolean isPlaying = false;
        if (mMediaPlayer != null) {
            isPlaying = mMediaPlayer.isPlaying();
        }
        return isPlaying;
    }
    
    @SimpleFunction(description = "")
    public long GetCurrentPosition() {
        long currentPosition = 0;
        if (mMediaPlayer != null) {
            currentPosition = mMediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    @SimpleFunction(description = "")
    public long GetDuration() {
        long duration = 0;
        if (mMediaPlayer != null) {
            duration = mMediaPlayer.getDuration();
        }
        return duration;
    }

    /**
     * Returns 0 before InitPlayer, while GetVolume returns 1, so blocks cannot tell an unready
     * player from its speed value.
     */
    @SimpleFunction(description = "")
    public float GetSpeed() {
        float speed = 0;
        if (mMediaPlayer != null) {
            speed = mMediaPlayer.getSpeed();
        }
        return speed;
    }

    @SimpleFunction(description = "")
    public float GetVolume() {
        float volume = 1;
        if (mMediaPlayer != null) {
            volume = mMediaPlayer.getVolume();
        }
        return volume;
    }


    /**
     * Reads in 4096-character chunks with a decoded charset; on an error it returns whatever was
     * read so far, and the caller closes the stream.
     */
    private static String getStringFromInputStream(InputStream stream) throws IOException {

        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader;
        StringWriter writer = new StringWriter();

        try{
            reader = new InputStreamReader(stream, Media$Media.decode(""));
            while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        }catch(Exception Error){}

        return writer.toString();
    }

    /**
     * Each event method hands its name and arguments to EventDispatcher, which runs the block the
     * app defines for that event; names come from decoded constants except OnBack.
     */
    @SimpleEvent
    public void OnBuffering() {
        EventDispatcher.dispatchEvent(this, Media$Media.decode(""), new Object[0]);
    }
    
    @SimpleEvent
    public void OnReady(int currentPosition, int duration) {
        EventDispatcher.dispatchEvent(this, Media$Tachfir.decode(""), new Object[]{currentPosition, duration});
    }

    @SimpleEvent
    public void OnPlay() {
        EventDispatcher.dispatchEvent(this, Media$SubtitlePainter.decode(""), new Object[0]);
    }
    
    @SimpleEvent
    public void OnPause() {
        EventDispatcher.dispatchEvent(this, Media$SubtitlePainter.decode(""), new Object[0]);
    }

    @SimpleEvent
    public void OnError(String error) {
        EventDispatcher.dispatchEvent(this, Media$SubtitlePainter.decode(""), new Object[]{error});
    }

    @SimpleEvent
    public void OnComplete() {
        EventDispatcher.dispatchEvent(this, Tachfir$Media.decodeString(""), new Object[0]);
    }

    @SimpleEvent
    public void OnPositionChanged(int currentPosition, int buffer, int duration) {
        EventDispatcher.dispatchEvent(this, Media$Media.decode(""), new Object[]{currentPosition, buffer, duration});
    }

    @SimpleEvent
    public void OnNetWorse() {
        EventDispatcher.dispatchEvent(this, Media$Media.decode(""), new Object[0]);
    }

    @SimpleEvent
    public void OnBack() {
        EventDispatcher.dispatchEvent(this, "OnBack", new Object[0]);
    }

    @SimpleEvent
    public void FullScreen() {
        EventDispatcher.dispatchEvent(this, Media$Media.decode(""), new Object[0]);
    }
    
    /**
     * Fired by showController and hideMediaController with the controller's new visibility.
     */
    @SimpleEvent
    public void ControllerStatus( boolean isShow) {
      EventDispatcher.dispatchEvent(this, Media$Tachfir.decode(""), new Object[]{isShow});
    }
    
    /**
     * Three scatter passes of 28 elements each: element i of the source list is written to the
     * index its permutation holds at i, for example listfilterval[0] goes to index 20 in the first
     * pass. Each permutation covers every index, so the preceding add loops only size the lists
     * and every slot is overwritten.
     */
    private void colorfilterval() {
        filterListVal = new ArrayList<String>();ValfilterList= new ArrayList<String>();ListfilterList = new ArrayList<String>();
        for (int i = 0; i < VallistFilter.size(); i++) ListfilterList.add(listfilterval.get(i));
        for (int i = 0; i < VallistFilter.size(); i++) ListfilterList.set(FilterValFilter.get(i), listfilterval.get(i));
        for (int i = 0; i < VallistFilter.size(); i++) filterListVal.add(ListfilterList.get(i));
        for (int i = 0; i < VallistFilter.size(); i++) filterListVal.set(VallistFilter.get(i), ListfilterList.get(i));
        for (int i = 0; i < VallistFilter.size(); i++) ValfilterList.add(filterListVal.get(i));
        for (int i = 0; i < listValFilter.size(); i++) ValfilterList.set(listValFilter.get(i), filterListVal.get(i));
    }

    /**
     * True when any network whose type name matches either of two decoded names reports connected;
     * InitPlayer combines it with isInternetConnected.
     */
    private boolean network() {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService( Tachfir$Media.decodeString(""));
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
        if (netInfo.getTypeName().equalsIgnoreCase(Tachfir$Media.decodeString("")))
            if (netInfo.isConnected()) wifiAvailable = true;
        if (netInfo.getTypeName().equalsIgnoreCase(Tachfir$Media.decodeString("")))
            if (netInfo.isConnected()) mobileAvailable = true; 
        }
        return (wifiAvailable || mobileAvailable);
    }

    /**
     * Checks the Wi-Fi and mobile network types directly; null means the device lacks that type.
     */
    public boolean isInternetConnected() {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService( Tachfir$Media.decodeString(""));
        
        NetworkInfo wifi = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        
        NetworkInfo mobile = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        if (wifi != null && wifi.isConnected()) return true;
        else if (mobile != null && mobile.isConnected()) return true;
        else return false;
    }
    
    /**
     * Splits milliseconds into parts: 3725000 gives 3725 s, so 1 h, 2 min, 5 s and the three-value
     * format; 125000 gives 0 h, 2 min, 5 s and the two-value format. A fresh Formatter on each
     * call keeps earlier output out of the result.
     */
    private String stringForTime(int timeMs) {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int temp =  timeMs / 1000;
        int seconds = temp % 60;
        int minutes = (temp / 60) % 60;
        int hours = temp / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0)
            return mFormatter.format(Media$SubtitlePainter.decode(""), hours, minutes, seconds).toString();
        else
            return mFormatter.format(Media$SubtitlePainter.decode(""), minutes, seconds).toString();
    }

    @DesignerProperty(editorType = "non_negative_float", defaultValue = "210")
    @SimpleProperty(description = "")
    public void HeightVideo(float heightVideo) {
        this.heightVideo = heightVideo;
    }

    /**
     * scaledDensity includes the user's font scale, so 18 sp at a scale of 2.0 becomes 36 px.
     */
    public float sp2px(float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * Scales by densityDpi/160 and rounds by adding 0.5 before truncating: 150 dp at 480 dpi gives
     * 450.5, so 450 px.
     */
    public static int dp2px(Context context, float dpValue) {
         final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dpValue * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

     /**
      * Stores the key text Validate decrypts, so it must be set before InitPlayer or PlayUrl; as a
      * designer property it is applied when the form starts.
      */
     @DesignerProperty(defaultValue = "Robin_Sample", editorType = "String")
    @SimpleProperty ()
    public void a_Key( final String wserver ) {
        this.license = wserver;
        if (this.license == "" || this.license == Tachfir$Media.decodeString("")) {
            Toast.makeText(context , Tachfir$Media.decodeString("") , Toast.LENGTH_LONG).show();
        }
        this.stringtext = wserver;
    }

    /**
     * Returns this app's package name, or an empty string on failure; it is part of the request
     * URL.
     */
    public String UserName(){
        String currentApplicationPackage = "";
        try {
             currentApplicationPackage = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {}
        return currentApplicationPackage;
    }

    /**
     * Builds the key, decrypts stringtext, takes the first split piece with a replacement applied,
     * and wraps it in six decoded prefix/suffix pairs. It returns true when any of them equals
     * xmlid or xmlid2 with its last segment cut off; otherwise, or on any exception, it shows a
     * toast prefixed with the current step label and returns false.
     */
    public boolean Validate() {
        colorfilterval();
        filterval="";
        // step holds a decoded label of the current stage, so the failure toast shows how far
        // Validate got.
        String step = Tachfir$Media.decodeString("");
        for (int i = 0; i < ValfilterList.size(); i++) filterval += ValfilterList.get(i);
        try {
            if (isRepl) {
                return true;
            }
            else {
                step = Tachfir$Media.decodeString("");
                user = isconnet(stringtext, filterval).toLowerCase();
                step = Tachfir$Media.decodeString("");
                String utktb =user.split(Tachfir$Media.decodeString(""))[0].replace(Tachfir$Media.decodeString(""), Tachfir$Media.decodeString(""));
                step = Tachfir$Media.decodeString("");
                if (user == "") {
                    Toast.makeText(context,step + Tachfir$Media.decodeString(""), Toast.LENGTH_LONG).show();
                    return false;                    
                } else {
                    step = Tachfir$Media.decodeString("");
                    String appybuilder = Tachfir$Media.decodeString("") +  utktb  + Tachfir$Media.decodeString("");
                    String thunkable = Tachfir$Media.decodeString("") + utktb + Tachfir$Media.decodeString("");
                    String thunkable1 = Tachfir$Media.decodeString("") + utktb  + Tachfir$Media.decodeString("");
                    String kodular = Tachfir$Media.decodeString("") + utktb  + Tachfir$Media.decodeString("");
                    String inventor = Tachfir$Media.decodeString("") + utktb  + Tachfir$Media.decodeString("");
                    String niotron = Tachfir$Media.decodeString("") + utktb  + Tachfir$Media.decodeString("");
                    step = Tachfir$Media.decodeString("");
                    // Removes the text after the last dot but keeps the dot: "com.example.app"
                    // becomes "com.example."; with no dot the index is 0, the whole string is
                    // removed, and the result is empty.
                    String Buyer = xmlid.replace(xmlid.substring(xmlid.lastIndexOf('.') + 1), "");
					String Buyer2 = xmlid2.replace(xmlid2.substring(xmlid2.lastIndexOf('.') + 1), "");

                    step = Tachfir$Media.decodeString("");
                    if (Buyer.equals(thunkable)
                    || Buyer.equals(thunkable1)
                    || Buyer.equals(inventor)
					|| Buyer.equals(appybuilder)
					|| Buyer.equals(kodular)
					|| Buyer.equals(niotron)
					|| Buyer2.equals(thunkable)
					|| Buyer2.equals(thunkable1)
					|| Buyer2.equals(inventor)
					|| Buyer2.equals(appybuilder)
					|| Buyer2.equals(kodular)
					|| Buyer2.equals(niotron)) {
                        return true;
                    }
                    else {
                        Toast.makeText(context,step + Tachfir$Media.decodeString(""),  Toast.LENGTH_LONG).show();
                        return false;                        
                    }
                }
            }
        } catch(Exception b) {
        Toast.makeText(context,step + Tachfir$Media.decodeString(""), Toast.LENGTH_LONG).show();
        return false;
        }
    }

    /**
     * With playInBackground set, playback continues while the form is paused.
     */
    @Override
    public void onPause() {
        if (mMediaPlayer != null && !playInBackground) mMediaPlayer.pause();
    }
    
    /**
     * Invalidating containerView makes the video area redraw after the form returns.
     */
    @Override
    public void onResume() { 
        if (mMediaPlayer != null) {
			mMediaPlayer.resume();
			containerView.invalidate();
		}
    }

    /**
     * The timer is cancelled first so no pending dismissal touches views after the player is gone;
     * release order matches InitPlayer's teardown.
     */
    @Override
    public void onDestroy() {
        cancelDismissControlViewTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.clearSurface();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    // gesture types: 1 seek, 2 brightness, 3 volume, 4 tap
    @Override
    public void onGestureBegin(int gesture) {
        // Cancels the dismissal, resizes and shows the donut, hides the controller, then snapshots
        // the starting value: the position only when playing, the window brightness as 0 to 255,
        // or the music volume. A window brightness of -1 means none is set, so the product is
        // negative and the system setting is read instead, with 0 if it is missing.
        cancelDismissControlViewTimer();int x = dp2px(context, IsFullScreen() ? 100 : 150);int y = dp2px(context, IsFullScreen() ? 100 : 150);RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(x,y);params3.addRule(RelativeLayout.CENTER_IN_PARENT);donutProgress.setLayoutParams(params3);hideMediaController();donutProgress.setVisibility(View.VISIBLE);if (gesture == 1 && IsPlaying()) {tempPosition = (int) GetCurrentPosition();donutProgress.setMax(100);donutProgress.setProgress(100);donutProgress.setTextColor(0xFFFFFF);donutProgress.setInnerBottomTextSize(sp2px(22));donutProgress.setTextSize(sp2px(18));}if (gesture == 2) {tempBrightness = (int) (scanForActivity(this.context).getWindow().getAttributes().screenBrightness * 255);if (tempBrightness < 0) {try {tempBrightness = Settings.System.getInt(this.context.getContentResolver(), Media$Media.decode(""));} catch (Settings.SettingNotFoundException e) {tempBrightness = 0;e.printStackTrace();}}donutProgress.setMax(100);donutProgress.setInnerBottomText(textBrightness);donutProgress.setInnerBottomTextSize(sp2px(18));donutProgress.setTextSize(sp2px(22));}if (gesture == 3) {int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);donutProgress.setMax(maxVolume);tempVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);donutProgress.setProgress(tempVolume);donutProgress.setInnerBottomText(textVolume);donutProgress.setInnerBottomTextSize(sp2px(18));donutProgress.setTextSize(sp2px(22));}
    }

    /**
     * Updates only the display and the live brightness or volume; a seek is applied in
     * onGestureEnd. The seek offset grows with the square of the rate: at rate 0.5 and a 60000 ms
     * video it is 0.25 × 60000 = 15000 ms ahead, clamped so the target stays between 0 and the
     * duration.
     */
    @Override
    public void onGestureChange(int gesture, float rate) {
        if (gesture == 1) {
            int MAX_DURATION = (int) GetDuration();
            if (MAX_DURATION <= 1) return;
            int plusDuration = (int) (rate * Math.abs(rate) * MAX_DURATION);
            if (plusDuration < -tempPosition) {
                plusDuration = -tempPosition;
            }
            if (plusDuration > MAX_DURATION - tempPosition) {
                plusDuration = MAX_DURATION - tempPosition;
            }
            donutProgress.setInnerBottomText(stringForTime(tempPosition + plusDuration));
        }
        // Brightness offset is rate × 255 from the snapshot: start 128 and rate 0.2 give 128 + 51
        // = 179, so 0.70 of full and progress 70.
        if (gesture == 2) {
            WindowManager.LayoutParams attributes = scanForActivity(context).getWindow().getAttributes();
            int plusBrightness = (int) (rate * 255);
            int newBrightness = tempBrightness + plusBrightness;
            if (newBrightness < 0) newBrightness = 0;
            if (newBrightness > 255) newBrightness = 255;
            float brightness = newBrightness / 255.0f;
            attributes.screenBrightness = brightness;
            scanForActivity(context).getWindow().setAttributes(attributes);
            donutProgress.setTextColor(textColorProgress);
            donutProgress.setProgress((int) (brightness * 100));
        }
        // Volume offset is rate × the stream maximum, truncated: a maximum of 15 and rate 0.3 add
        // 4, clamped to 0..max.
        if (gesture == 3) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int plusVolume = (int) (rate * maxVolume);
            int newVolume = tempVolume + plusVolume;
            if (newVolume < 0) newVolume = 0;
            if (newVolume > maxVolume) newVolume = maxVolume;
            donutProgress.setProgress(newVolume);
            donutProgress.setTextColor(textColorProgress);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        }
    }

    /**
     * A tap toggles the controller; a seek repeats onGestureChange's formula, clamps, seeks and
     * clears tempPosition. The timer restarts for every gesture, and after a tap that hid the
     * controller its expiry finds bControlsActive false and changes nothing.
     */
    @Override
    public void onGestureEnd(int gesture, float rate) {
        if (gesture == 4) {
            toggleMediaControls();

        }

        if (gesture == 1) {
            int temp = (int) GetDuration();
            donutProgress.setVisibility(View.INVISIBLE);
            if (temp <= 0) return;
            int plusDuration = (int) (rate * Math.abs(rate) * temp);
            tempPosition += plusDuration;
            if (tempPosition > temp) tempPosition = temp;
            if (tempPosition < 0) tempPosition = 0;
            SeekTo(tempPosition);
            tempPosition = 0;
        }
        if (gesture == 2) {
            donutProgress.setVisibility(View.INVISIBLE);
        }
        if (gesture == 3) {
            donutProgress.setVisibility(View.INVISIBLE);
        }
        startDismissControlViewTimer();
    }

    /**
     * Follows the ContextWrapper chain down to an Activity and prefers its parent when it is
     * embedded in one; throws IllegalStateException when no Activity is found.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont instanceof Activity) {
            if (((Activity) cont).getParent() != null) return ((Activity) cont).getParent(); else return (Activity) cont;
        } else if (cont instanceof ContextWrapper) return scanForActivity(((ContextWrapper) cont).getBaseContext());
        throw new IllegalStateException(Tachfir$Media.decodeString(""));
    }
    
    /**
     * Before InitPlayer only the flag is stored, and InitPlayer applies it when it builds the
     * subtitle view, which is created before the player, so the null check covers it.
     */
    @DesignerProperty(editorType = "boolean", defaultValue = "False")
    @SimpleProperty(userVisible = true, description = "")
    public void HideSubtitles( boolean subtitle ) {
       this.hideSubtitles = subtitle;
       if (mMediaPlayer != null) {
            if (subtitle) {
                subtitles.setVisibility(View.INVISIBLE);
            } else {
                subtitles.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @DesignerProperty(defaultValue = "Brightness", editorType = "string")
    @SimpleProperty(description = "")
    public void TextBrightness(String val) {
        this.textBrightness = val;
    }
    
    @DesignerProperty(defaultValue = "Volume", editorType = "string")
    @SimpleProperty(description = "")
    public void TextVolume(String val) {
        this.textVolume = val;
    }

    /**
     * Stored only; the poster is loaded on the next InitPlayer or PlayUrl.
     */
    @DesignerProperty(defaultValue = "", editorType = "string")
    @SimpleProperty(description = "")
    public void SetPoster( String poster ) {
        this.poster = poster;
    }
    
    @DesignerProperty(editorType = "boolean", defaultValue = "False")
    @SimpleProperty(userVisible = true, description = "")
    public void PlayInBackground( boolean playInBackground ) {
       this.playInBackground = playInBackground;
    }
    
    @DesignerProperty(editorType = "boolean", defaultValue = "False")
    @SimpleProperty(userVisible = true, description = "")
    public void ManageStatusBar( boolean manage ) {
        manageStatusBar = manage;
    }
    
     @DesignerProperty(defaultValue = "&HFF0000FF", editorType = "color")
    @SimpleProperty()
    public void BottomTextColorProgress(int bottomTextColor) {
        this.innerBottomTextColor = bottomTextColor;
    }

    @DesignerProperty(defaultValue = "", editorType = "color")
    @SimpleProperty()
    public void ColorBackgroundProgress(int innerBackgroundColor) {
        this.innerBackgroundColor = innerBackgroundColor;
    }
    
    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty()
    public void FirstColorProgress(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
    }
    
    @DesignerProperty(defaultValue = "&HFF0000FF", editorType = "color")
    @SimpleProperty()
    public void SecondColorProgress(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty()
    public void ColorTextProgress(int textColor) {
        this.textColorProgress = textColor;
    }

    /**
     * Takes effect at the next timer start, not on a dismissal already pending.
     */
    @DesignerProperty(defaultValue = "2500", editorType = "non_negative_integer")
    @SimpleProperty(description = "")
    public void HideControlerTime(int millis) {
        this.hideControlerTime = millis;
    }

    /**
     * Opens an HTTP connection and decodes the stream; returns null on IOException or undecodable
     * data, and getDrawable then tries loadBitmap.
     */
    public Bitmap getBitmapFromURL(String src) {
        Bitmap bm = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bm = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }
    
    /**
     * Works with any URLConnection through an 8192-byte buffer, closes both streams in finally,
     * and returns null on any exception.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);
            bm = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            return null;
        }

        return bitmap;
    }

    /**
     * Names without either of two decoded markers are tried as two files under decoded root paths
     * and then as an asset; other names are fetched over the network, first with HttpURLConnection
     * and then with plain URLConnection. Returns null when no bitmap is obtained, which leaves the
     * poster view empty.
     */
    public Drawable getDrawable(String icon){
      File sdcard = new File(Tachfir$Media.decodeString("")+icon);
      File sdcardA = new File(Tachfir$Media.decodeString("")+icon);
      Bitmap bitmap;
      if (!icon.toUpperCase().contains(Tachfir$Media.decodeString("")) && !icon.toUpperCase().contains(Tachfir$Media.decodeString(""))){ 
      if (sdcard.exists()) bitmap = BitmapFactory.decodeFile(Tachfir$Media.decodeString("")+icon);
      else if (sdcardA.exists()) bitmap = BitmapFactory.decodeFile(Tachfir$Media.decodeString("")+icon); 
      else bitmap = getBitmapFromAsset(context, icon);
     }else{ 
         bitmap = getBitmapFromURL(icon); 
        if(bitmap == null){
            bitmap = loadBitmap(icon);
        }
     }
     if (bitmap == null) return null;
     Bitmap bitmapOrg = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
     Resources res = context.getResources();
     Drawable d = new BitmapDrawable(res, bitmapOrg);
     return d;
    }   

    // Accessors of the fields that FullScreenRunnable uses.
    static RelativeLayout access$300(HLSPlayer player) { return player.layoutVideo; }
    static boolean access$700(HLSPlayer player) { return player.fScreen; }
    /**
     * Assigns and returns the new value like a Java assignment expression; it is the only writer
     * of fScreen, which IsFullScreen and the donut sizing read.
     */
    static boolean access$702(HLSPlayer player, boolean fScreen) { return player.fScreen = fScreen; }
    static boolean access$800(HLSPlayer player) { return player.manageStatusBar; }
    static Activity access$900(HLSPlayer player) { return player.activity; }
    static AndroidViewComponent access$1000(HLSPlayer player) { return player.componentExterieur; }
    static AndroidViewComponent access$1100(HLSPlayer player) { return player.viewComponent; }
    static ViewGroup access$1200(HLSPlayer player) { return player.containerView; }

}
