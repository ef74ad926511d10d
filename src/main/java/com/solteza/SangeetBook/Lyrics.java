/*
 * Shows one song's lyrics from the Firebase "Lyrics" node and lets the user favourite,
 * unfavourite, share it or go back, with ads placed before favouriting, sharing and going back.
 * The song id, name and optional tab index come from the launching intent, and id is the key for
 * both the database lookup and the local favourites table. Adding a favourite runs through
 * loadRewardedAd and ShowRewardAd and happens only when the reward is earned. Share and Back both
 * run LoadIntertstialAd and then ShowIntertistialAd. The isBack flag, set before the load, decides
 * whether ShareSong or SendBackToMainActivity runs once the ad closes or fails.
 */
package com.solteza.SangeetBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Lyrics extends AppCompatActivity {

    /**
     * Rewarded ad from the last load, or null after a failed load; ShowRewardAd reads it to choose
     * between showing the ad and the error toast.
     */
    private RewardedAd mAd;
    /**
     * Interstitial handed from the load callback to ShowIntertistialAd, and cleared as soon as it
     * is shown.
     */
    private InterstitialAd mInterstitial;
    String id,name,lyrics;
    String add = "Successfully Added";
    boolean check;
    TextView tv_lyrics,sname;
    public ImageView share;
    public ImageView fav,delete,requestsong;
    Toolbar toolbar;
    /**
     * Built with this activity as context when the object is constructed, before onCreate runs;
     * checkexist, the delete button and the reward callback all use it with the song id.
     */
    DatabaseHandler db =new DatabaseHandler(this);
    LoadingDialog loadingDialog;
    /**
     * Tab index handed back to MainActivity on Back; stays 0 when the intent has no "index" extra.
     */
    int index=0;
    /**
     * Built once in onCreate and reused for the banner, rewarded and interstitial loads, so none
     * of those loads may run before onCreate.
     */
    AdRequest request;
    private AdView adView;
    /**
     * Set just before an interstitial load, true from onBackPressed and false from the share
     * button; the interstitial callbacks and onRestart read it to pick their route.
     */
    boolean isBack=false;
    /**
     * Kept so onDestroy can remove this same listener from the "Lyrics" reference.
     */
    ValueEventListener lyricsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics);
        requestsong=findViewById(R.id.request_song);
        adView=findViewById(R.id.lyricsadView);
        // The initialization result is not awaited; the banner load below is issued right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        request = new AdRequest.Builder().build();
        adView.loadAd(request);
        loadingDialog=new LoadingDialog(Lyrics.this);
        // The dialog stays up until the lyrics listener reports data or a cancellation, and both
        // of those stop it.
        loadingDialog.startDialog();
        tv_lyrics=findViewById(R.id.tv_lyrics);
        sname=findViewById(R.id.sname);
        Intent intent = getIntent();
        id=intent.getStringExtra("id");
        name=intent.getStringExtra("songname");
        if(intent.hasExtra("index"))
        {
            index=intent.getIntExtra("index",0);
        }
        tv_lyrics.setText("");
        sname.setText("");
        sname.setText(name);
        fav=findViewById(R.id.fav_song);
        delete=findViewById(R.id.delete);
        share=findViewById(R.id.share_song);
        // Must come after fav and delete are looked up, because it changes their visibility.
        checkexist(id);
        TooltipCompat.setTooltipText(share,"Send an share");
        TooltipCompat.setTooltipText(delete,"delete From Favorite");
        TooltipCompat.setTooltipText(fav,"Add to Favorite");
        TooltipCompat.setTooltipText(requestsong,"Request a song");
        requestsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Lyrics.this, Web_Note.class);
                i.putExtra("calling_activity","REQ");
                startActivity(i);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack=false;
                LoadIntertstialAd();

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the favourite at once with no ad, then swaps the buttons so fav can add
                // it back.
                db.deleteID(id);
                delete.setVisibility(View.GONE);
                fav.setVisibility(View.VISIBLE);
                Toast.makeText(Lyrics.this,"Remove From favorite Succesfully",Toast.LENGTH_SHORT).show();
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is stored here; the favourite is added only in the reward callback
                // inside ShowRewardAd.
                loadRewardedAd();

            }
        });

        // Listens on the whole "Lyrics" node until onDestroy. It fires once at start and again on
        // every change, each time re-reading only this song's child.
        lyricsListener=FirebaseDatabase.getInstance().getReference("Lyrics").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A song with no lyrics shows none.
                Object value=snapshot.child(id).child("lyrics").getValue();
                String stored=value==null?"":value.toString();
                // The regex \\\\n matches a literal backslash followed by n. For example, stored
                // text Sa Re\nGa, where \n is two characters, becomes the two lines Sa Re and Ga.
                lyrics=stored.replaceAll("\\\\n","\n");
                loadingDialog.stopDialog();
                tv_lyrics.setText(lyrics);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Stops the dialog here as well, so a cancelled read does not leave it showing.
                loadingDialog.stopDialog();
                Toast.makeText(Lyrics.this, "error "+ error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    public void checkexist(String id)
    {

        // When the id is absent nothing changes, and both buttons keep the visibility they were
        // inflated with.
        check=db.columnExists(id);
        if (check)
        {
            fav.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        }
    }

    private void loadRewardedAd() {
        // Both load outcomes go to ShowRewardAd, which branches on whether mAd was set.
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mAd=null;
                        ShowRewardAd();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mAd=rewardedAd;
                        ShowRewardAd();
                    }
                });
    }

    public void ShowRewardAd()
    {

        if(mAd!=null)

        {
            // These callbacks are empty, so closing the ad or failing to show it leaves the
            // favourite state unchanged.
            mAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {


                }

                @Override
                public void onAdDismissedFullScreenContent() {

                }
            });
            mAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Runs only when the user earns the reward; the id is stored and the buttons
                    // swap so delete is shown.
                    db.addFavourite(new Favourite(id));
                    Toast.makeText(Lyrics.this, "Added to favorite Succesfully", Toast.LENGTH_SHORT).show();
                    fav.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            // Reached when mAd is null, that is when loadRewardedAd's load failed.
            Toast.makeText(this,"Error: Rewarded Ad does'nt load... try again",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen is left through the interstitial flow,
        // which ends in SendBackToMainActivity.
        isBack=true;
        LoadIntertstialAd();

    }


    public void LoadIntertstialAd()
    {

        // Each Share or Back press starts a fresh load, and nothing happens on screen until a load
        // callback fires.
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID",
                request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitial=interstitialAd;

                        ShowIntertistialAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitial=null;
                        // If the load fails, going back or sharing still happens, without the ad.
                        if(isBack)
                        {
                            SendBackToMainActivity();
                        }
                        else
                        {
                            ShareSong();
                        }

                    }
                });
    }

    public void ShowIntertistialAd()
    {

        if(mInterstitial!=null)

        { mInterstitial.show(this);
            mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once shown so this instance is not shown again; the next Share or
                    // Back loads a new one.
                    mInterstitial = null;

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal carries out what the user asked for: Back returns to MainActivity,
                    // otherwise the share chooser opens.
                    if(isBack)
                    {
                        SendBackToMainActivity();
                    }

                    else
                    {
                        ShareSong();
                    }


                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // A failure to show takes the same route as a dismissal.
                    if(isBack)
                    {
                        SendBackToMainActivity();
                    }
                    else
                    {
                        ShareSong();
                    }

                }
            });


        }
        else
        {
            // With no interstitial, Back still leaves the screen.
            if(isBack)
            {
                SendBackToMainActivity();
            }



        }

    }

    /**
     * Opens the share chooser with this song's name, once the interstitial is gone or has failed.
     */
    public void ShareSong()
    {
        Intent sharing = new Intent(Intent.ACTION_SEND);
        sharing.setType("text/plain");
        String shareBody = "";
        String shareSub = "Sangeet Book";
        sharing.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        // The body carries the song name and the store link; the lyrics text is not included.
        shareBody += "\nSargam Notes of this Song\n "+name+"\n\n";
        shareBody += "https://play.google.com/store/apps/details?id=com.solteza.SangeetBook" + "\n";
        sharing.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharing, "choose one"));
    }

    public void SendBackToMainActivity()
    {
        // The index extra lets MainActivity.selectPage reopen the tab the user came from.
        moveTaskToBack(true);
        Intent i=new Intent(Lyrics.this,MainActivity.class);
        i.putExtra("index",index);
        finish();
        startActivity(i);

    }
    /**
     * When this screen comes back from being stopped after Back was pressed (the interstitial
     * stops it), it closes and opens MainActivity without an index, so no tab is reselected.
     * Coming back from the request page, the share chooser or the favourite's ad, it stays.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if(isBack)
        {
            Intent i=new Intent(Lyrics.this,MainActivity.class);
            finish();
            startActivity(i);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Firebase value listeners stay attached until removed, so without this the listener would
        // keep firing on changes to the node after the activity is gone.
        FirebaseDatabase.getInstance().getReference("Lyrics").removeEventListener(lyricsListener);
    }
}
