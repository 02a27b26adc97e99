/*
 * Plays a live RTMP video stream with ExoPlayer and runs a scrolling text ticker with today's
 * results for three draws kept in Firebase Realtime Database. onCreate builds the player, starts
 * the stream, hides the spinner once playback is ready, and attaches three value listeners. Each
 * listener reads its node into listData, copies the entries dated today into a fixed set of time
 * slots, rebuilds its own ticker segment, and posts a one-minute delayed ticker refresh. The
 * ticker text is always the Mega Billion, Mega Million and Lucky spin segments joined in that
 * order. onStop stops the stream, onRestart plays it again, and onDestroy detaches the listeners
 * and releases the player.
 */
package com.mirezo.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.mirezo.live.ui.main.LSdata;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import static android.provider.AlarmClock.EXTRA_MESSAGE;

public class LiveTvActivity extends AppCompatActivity {
    /**
     * Created by InitializeExoPlayer, which must run before PlayTV or any listener is added;
     * PlayTV prepares it, onStop stops it and onDestroy releases it.
     */
    SimpleExoPlayer player;
    String mFilePath;
    private static final String TAG = "LiveTvActivity";
    SurfaceView mSurface;
    SurfaceHolder holder;
    int mVideoWidth;
    int mVideoHeight;
    YouTubePlayerView youTubePlayerView;
    /**
     * Set by LiveTVEvent from the text between the first '=' and the first '&' of the LiveTV
     * value, and loaded when the YouTube player is ready.
     */
    String youtubeID = "";
    /**
     * The database root; each *Event method assigns it again, and onDestroy uses it to detach the
     * listeners by the same child paths.
     */
    private DatabaseReference mDatabase;
    /**
     * Set by DrawStatusEvent from "0" (false) or "1" (true); refreshTV plays and shows the YouTube
     * view when false and pauses and hides it when true.
     */
    Boolean drawStatus = false;
    YouTubePlayer myoutubePlayer;
    String sliderContentLS = "";   //Format content for lucky spin
    /**
     * The 13 slots map in order to the 06:30 to 18:30 times in the ticker; "---" stays until an
     * entry dated today fills a slot, and filled slots are not reset on later updates.
     */
    String [] LSresults = {"---","---","---","---","---","---","---","---","---","---","---","---","---"}; //Result of lucky spin
    String sliderContentMM = "";   //Format content for Mega millions
    /**
     * The 13 slots map in order to the hourly 06:00 to 18:00 times in the ticker, with the same
     * placeholder and no reset between updates.
     */
    String [] MMresults = {"1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---",
            "1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---",
            "1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---",
            "1st: ---\t 2nd: ---\t 3rd ---","1st: ---\t 2nd: ---\t 3rd ---"};//Result of Mega millions
    String sliderContentMB = "";   //Format content for Mega Billion
    /**
     * The 4 slots map to the 06:45, 10:45, 14:45 and 18:45 times in the ticker.
     */
    String [] MBresults = {"1st: ----\t 2nd: ----\t 3rd: ----","1st: ----\t 2nd: ----\t 3rd: ----",
            "1st: ----\t 2nd: ----\t 3rd: ----","1st: ----\t 2nd: ----\t 3rd: ----"};//Result of Mega Billion
    TextView sliderTxt;
    /**
     * Shared by all three listeners: each callback clears it, fills it and reads it back within
     * the same callback, so its contents only matter inside one callback.
     */
    ArrayList<LSdata> listData = new ArrayList<LSdata>();
    /**
     * The three listener handles are kept so onDestroy can remove each from the path it was added
     * to.
     */
    ValueEventListener luckySpinListener;
    ValueEventListener megaMillionListener;
    ValueEventListener megaBillionListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);


        TextView txt = findViewById(R.id.text);
        // Selecting the view is what lets a marquee TextView scroll, if the layout sets marquee.
        txt.setSelected(true);

        sliderTxt = findViewById(R.id.slidertext);
        // InitializeExoPlayer must come first, because PlayTV and the listener below both
        // dereference player.
        InitializeExoPlayer();
        PlayTV();
        final ProgressBar spinner = findViewById(R.id.spinner);
        // The spinner is hidden only when playback is both requested and ready. Buffering or ended
        // states leave it as it is, and nothing shows it again.
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
               if (playWhenReady && playbackState==Player.STATE_READY) {
                    // media actually playing
                    spinner.setVisibility(View.GONE);
                }
            }
        });
        // The three registrations are independent; each later rebuilds only its own segment of the
        // ticker.
        LuckySpinEvent();
        MegaMillionEvent();
        MegaBillionEvent();
        // Shows whatever the three segments hold now. Later text arrives through the delayed posts
        // in the listeners.
        startSlider();

        }

    /**
     * Builds iframe options with player controls turned off. It binds the view to the activity
     * lifecycle and initializes it with a listener whose callbacks all do nothing. Once the player
     * is ready, it keeps a reference, shows the view, and loads youtubeID from second 0 and plays
     * it.
     */
    void InitializeYoutubePlayer(){
        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
                .controls(0)
                .rel(0)
                .ivLoadPolicy(3)
                .ccLoadPolicy(0)
                .build();

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets it react to this activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {

            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String s) {

            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {

            }
        }, true, iFramePlayerOptions);
        // Runs once the embedded player is ready, so youtubeID must hold the wanted ID by then.
        youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                myoutubePlayer = youTubePlayer;
                youTubePlayerView.setVisibility(View.VISIBLE);
                youTubePlayer.loadVideo(youtubeID, 0);
                youTubePlayer.play();

                youTubePlayerView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // SYSTEM_UI_FLAG_VISIBLE means no system UI hiding flags are set. Any
                        // hidden bar pauses the video.
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            // Everything is visible.
                            youTubePlayer.play();
                        } else {
                            // System UI hidden: pause playback.
                            youTubePlayer.pause();

                        }
                    }
                });

            }
        });
    }


    void InitializeExoPlayer(){
        // The bandwidth meter feeds the adaptive track selection, which picks track quality from
        // the measured throughput.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));
        PlayerView playerView = findViewById(R.id.simple_player);
        // Binding to the PlayerView gives the player its rendering surface and on-screen controls.
        playerView.setPlayer(player);

    }
    /**
     * Listens on the LiveTV node and takes the video ID from the text between the first '=' and
     * the first '&'. For "v=abc&t=1", start is 1 and end is 5, so substring(2,5) gives "abc".
     * Without a '&' (end is -1), or with the '&' before the '=', substring throws. The message is
     * toasted and youtubeID keeps its previous value.
     */
    void LiveTVEvent(){
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("LiveTV").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final String liveTVValue = dataSnapshot.getValue().toString();
                try {
                    int start = liveTVValue.indexOf('=');
                    int end   = liveTVValue.indexOf('&');
                    youtubeID = liveTVValue.substring(start+1,end);
                }
                catch (Exception ex){
                    Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
                }

                // Reloads whatever youtubeID now holds, which after a failed parse is the previous
                // ID.
                youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                    @Override
                    public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                        youTubePlayer.loadVideo(youtubeID,0);
                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * Toasts every raw DrawStatus value; values other than "0" or "1" leave drawStatus unchanged.
     */
    void DrawStatusEvent(){
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("DrawStatus").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String drawStatusValue = dataSnapshot.getValue().toString();
                Toast.makeText(getApplicationContext(),drawStatusValue,Toast.LENGTH_SHORT).show();
                if (drawStatusValue.equals("0")){
                    drawStatus = false;
                }
                else if(drawStatusValue.equals("1")){
                    drawStatus = true;
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    void LuckySpinEvent(){
        mDatabase = FirebaseDatabase.getInstance().getReference();
        luckySpinListener = mDatabase.child("LuckySpin").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children are read as keys "0" to count-1. An empty node gives -1, so the loop
                // does not run. With children "0" and "2", keys "0" and "1" are read: "1" fails
                // and is skipped, and "2" is never reached.
                long winnerscount =  dataSnapshot.getChildrenCount()-1;
                listData.clear();

                for (long WN=0; WN<=winnerscount;WN++){
                    String nodeName =  Long.toString(WN);
                    String Time="";
                    String LSwinner = "";
                    String LSDate = "";

                    // A missing Winner, Date or Time field makes getValue return null, and
                    // toString then throws; the catch skips that entry.
                    try {
                        LSwinner =  dataSnapshot.child(nodeName).child("Winner").getValue().toString();
                        LSDate=  dataSnapshot.child(nodeName).child("Date").getValue().toString();
                        Time = dataSnapshot.child(nodeName).child("Time").getValue().toString();
                        // The item number is 1-based: key "0" becomes item "1".
                        String NodeNo  = Long.toString(WN+1);
                        LSdata LSitem = new LSdata(NodeNo,LSDate,LSwinner,Time);
                        listData.add(LSitem);
                    }
                    catch (Exception ex){

                    }

                }
                // Dates match only when the stored Date text equals today formatted as zero-padded
                // month/day/year in the default locale.
                String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                int index = 0;
                // Today's entries fill slots in list order, so an entry's slot comes from its
                // position among today's entries, not from its Time field. The first 13 fill slots
                // 0 to 12, and a 14th ends the loop.
                for (LSdata item : listData) {
                    if (item.getDate().equals(currentDate)){
                        if (index > 12){
                            break;
                        }
                        else {
                            LSresults[index] = item.getResult();
                            index++;

                        }

                    }
                }

                // Pairs each fixed time label with the slot of the same position, so slot 0 shows
                // as 06:30 and slot 12 as 18:30.
                sliderContentLS = "\t\tLucky spin: \t\t" + " Time: 06:30 " + "\t"+ "Winner: "+ LSresults[0] +
                        "\t"+ " Time: 07:30 "+"\t"+ "Winner: "+ LSresults[1] +
                        "\t"+ " Time: 08:30 "+"\t"+ "Winner: "+ LSresults[2] +
                        "\t"+ " Time: 09:30 "+"\t"+ "Winner: "+LSresults[3] +
                        "\t"+ " Time: 10:30 "+"\t"+ "Winner: "+ LSresults[4] +
                        "\t"+ " Time: 11:30 "+"\t"+ "Winner: "+ LSresults[5] +
                        "\t"+ " Time: 12:30 "+"\t"+ "Winner: "+ LSresults[6] +
                        "\t"+ " Time: 13:30 "+"\t"+ "Winner: "+ LSresults[7] +
                        "\t"+ " Time: 14:30 "+"\t"+ "Winner: "+ LSresults[8] +
                        "\t"+ " Time: 15:30 "+"\t"+ "Winner: "+ LSresults[9] +
                        "\t"+ " Time: 16:30 "+"\t"+ "Winner: "+ LSresults[10] +
                        "\t"+ " Time: 17:30 "+"\t"+ "Winner: "+ LSresults[11] +
                        "\t"+ " Time: 18:30 "+"\t"+ "Winner: "+ LSresults[12]
                ;

                // The post waits one minute. At run time it joins all three current segments, so
                // it shows the newest text whichever listener posted it. Each data change adds one
                // more post.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        sliderTxt.setText(sliderContentMB + sliderContentMM + sliderContentLS);
                    }
                }, DateUtils.MINUTE_IN_MILLIS);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    void MegaMillionEvent(){
        mDatabase = FirebaseDatabase.getInstance().getReference();
        megaMillionListener = mDatabase.child("MegaMillion").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same key walk as the Lucky spin listener: count-1 is the last key read, and an
                // empty node reads nothing.
                long winnerscount =  dataSnapshot.getChildrenCount()-1;
                listData.clear();
                // WN is advanced inside the body, after the key is read, so the item number below is
                // 1-based: key "0" becomes item "1".
                for (long WN=0; WN<=winnerscount;){
                    String nodeName =  Long.toString(WN);
                    WN++;

                    // An entry missing a field is skipped. Its number is still used up.
                    try {
                        String Win1st =  dataSnapshot.child(nodeName).child("Winner1").getValue().toString();
                        String Win2nd =  dataSnapshot.child(nodeName).child("Winner2").getValue().toString();
                        String Win3rd =  dataSnapshot.child(nodeName).child("Winner3").getValue().toString();
                        String MMDate = dataSnapshot.child(nodeName).child("Date").getValue().toString();
                        String MMTime = dataSnapshot.child(nodeName).child("Time").getValue().toString();
                        // With Winner1 7, Winner2 3 and Winner3 9, the result reads "1st: 7", "
                        // 2nd: 3" and " 3rd: 9", separated by tabs.
                        String winner = "1st: " + Win1st + "\t" + " 2nd: " + Win2nd + "\t" + " 3rd: " + Win3rd;
                        LSdata MMitem = new LSdata(Long.toString(WN),MMDate,winner,MMTime);
                        listData.add(MMitem);
                    }
                    catch (Exception ex){

                    }

                }
                // Same date rule as the Lucky spin listener: only exact matches with today's
                // zero-padded month/day/year text are kept.
                String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                int index = 0;
                for (LSdata item : listData) {
                    if (item.getDate().equals(currentDate)){
                        // The bound matches the 13 slots of MMresults; a 14th entry dated today
                        // ends the loop.
                        if (index > 12){
                            break;
                        }
                        else {
                            MMresults[index] = item.getResult();
                            index++;

                        }

                    }
                }




                // Hourly labels from 06:00 to 18:00 line up with slots 0 to 12.
                sliderContentMM = "\t\tMega Million: \t\t" + " Time: 06:00 " + "\t"+ "Winners: "+ MMresults[0] +
                        "\t"+ " Time: 07:00 "+"\t"+ "Winners: "+ MMresults[1] +
                        "\t"+ " Time: 08:00 "+"\t"+ "Winners: "+ MMresults[2] +
                        "\t"+ " Time: 09:00 "+"\t"+ "Winners: "+MMresults[3] +
                        "\t"+ " Time: 10:00 "+"\t"+ "Winners: "+ MMresults[4] +
                        "\t"+ " Time: 11:00 "+"\t"+ "Winners: "+ MMresults[5] +
                        "\t"+ " Time: 12:00 "+"\t"+ "Winners: "+ MMresults[6] +
                        "\t"+ " Time: 13:00 "+"\t"+ "Winners: "+ MMresults[7] +
                        "\t"+ " Time: 14:00 "+"\t"+ "Winners: "+ MMresults[8] +
                        "\t"+ " Time: 15:00 "+"\t"+ "Winners: "+ MMresults[9] +
                        "\t"+ " Time: 16:00 "+"\t"+ "Winners: "+ MMresults[10] +
                        "\t"+ " Time: 17:00 "+"\t"+ "Winners: "+ MMresults[11] +
                        "\t"+ " Time: 18:00 "+"\t"+ "Winners: "+ MMresults[12];

                // Same delayed refresh as the other listeners; it shows the segments as they stand
                // when it runs.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        sliderTxt.setText(sliderContentMB + sliderContentMM + sliderContentLS);
                    }
                }, DateUtils.MINUTE_IN_MILLIS);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the LuckyJewel node and fills the four Mega Billion slots, using the same key walk,
     * three-winner format and date rule as the Mega Million listener.
     */
    void MegaBillionEvent(){
        mDatabase = FirebaseDatabase.getInstance().getReference();
        megaBillionListener = mDatabase.child("LuckyJewel").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long winnerscount =  dataSnapshot.getChildrenCount()-1;
                listData.clear();
                for (long WN=0; WN<=winnerscount;){
                    String nodeName =  Long.toString(WN);
                    WN++;

                    // An entry missing a field is skipped. Its number is still used up.
                    try {
                        String Win1st =  dataSnapshot.child(nodeName).child("Winner1").getValue().toString();
                        String Win2nd =  dataSnapshot.child(nodeName).child("Winner2").getValue().toString();
                        String Win3rd =  dataSnapshot.child(nodeName).child("Winner3").getValue().toString();
                        String MBDate = dataSnapshot.child(nodeName).child("Date").getValue().toString();
                        String MBTime = dataSnapshot.child(nodeName).child("Time").getValue().toString();
                        String winner = "1st: " + Win1st + "\t" + " 2nd: " + Win2nd + "\t" + " 3rd: " + Win3rd;
                        LSdata MBitem = new LSdata(Long.toString(WN),MBDate,winner,MBTime);
                        listData.add(MBitem);
                    }
                    catch (Exception ex){

                    }

                }
                String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                int index = 0;
                for (LSdata item : listData) {
                    if (item.getDate().equals(currentDate)){
                        // The bound of 3 matches the four slots of MBresults; a fifth entry dated
                        // today ends the loop.
                        if (index > 3){
                            break;
                        }
                        else {
                            MBresults[index] = item.getResult();
                            index++;

                        }

                    }
                }


                // Slots 0 to 3 are shown at 06:45, 10:45, 14:45 and 18:45, four hours apart.
                sliderContentMB = "\t\tMega Billion: \t\t" + " Time: 06:45 " + "\t"+ "Winners: "+ MBresults[0] +
                        "\t"+ " Time: 10:45 "+"\t"+ "Winners: "+ MBresults[1] +
                        "\t"+ " Time: 14:45 "+"\t"+ "Winners: "+ MBresults[2] +
                        "\t"+ " Time: 18:45 "+"\t"+ "Winners: "+MBresults[3];


                // The delayed refresh reads all three segments when it runs, one minute after this
                // change.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        sliderTxt.setText(sliderContentMB + sliderContentMM + sliderContentLS);
                    }
                }, DateUtils.MINUTE_IN_MILLIS);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    void startSlider(){
        // Same segment order as the delayed refreshes, so the ticker text stays consistent.
        sliderTxt.setText(sliderContentMB + sliderContentMM+ sliderContentLS);
        sliderTxt.setSelected(true);

    }

    /**
     * Stopping and preparing again reconnects to the live stream. The public View-parameter
     * signature fits a layout onClick handler.
     */
    public void onClickRefresh(View view) {
        player.stop();
        PlayTV();
    }
    /**
     * Both branches wait for the YouTube player; youTubePlayerView must already be set by
     * InitializeYoutubePlayer. INVISIBLE hides the view but keeps its layout space.
     */
    void refreshTV(){
        if (drawStatus == false){
            youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(YouTubePlayer youTubePlayer) {

                    youTubePlayer.play();
                    youTubePlayerView.setVisibility(View.VISIBLE);

                }
            });
        }
        else{
            youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(YouTubePlayer youTubePlayer) {

                    youTubePlayer.pause();
                    youTubePlayerView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * No flags are set and this activity is not finished, so MainActivity opens on top of it and
     * the message travels as EXTRA_MESSAGE.
     */
    public void onClickHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        String message = "Home loading";
        intent.putExtra(EXTRA_MESSAGE, message);
        startActivity(intent);
    }

    /**
     * Builds a fresh RTMP source on each call. It is called from onCreate, from the refresh click
     * and from onRestart.
     */
    void PlayTV(){
        RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(rtmpDataSourceFactory)
                .createMediaSource(Uri.parse("rtmp://203.0.113.10/live/rtv"));
        // Preparing replaces any previous source. setPlayWhenReady(true) then starts playback as
        // soon as enough is buffered.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }
    @Override
    public void onStop (){
        // Stopping releases the stream connection while the activity is not visible. onRestart
        // plays it again through PlayTV.
        player.stop();
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        PlayTV();
    }
    @Override
    protected void onDestroy() {
        // Ends the listeners and the player that onCreate started.
        mDatabase.child("LuckySpin").removeEventListener(luckySpinListener);
        // Each path must match the one the listener was added to, so the Mega Billion listener is
        // removed from LuckyJewel.
        mDatabase.child("MegaMillion").removeEventListener(megaMillionListener);
        mDatabase.child("LuckyJewel").removeEventListener(megaBillionListener);
        // Release comes last, because the player cannot be used after it is released.
        player.release();
        super.onDestroy();
    }
}
