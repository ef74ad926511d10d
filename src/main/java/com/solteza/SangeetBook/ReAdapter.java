/*
 * Shows songs in a list, each row with a title, a movie name and a lock icon, and sends a tap
 * either straight to the lyrics screen or through a rewarded ad. A row counts as locked when its
 * status string is "true" and its song id is not in the unlocked list. Both onBindViewHolder and
 * the click listener built in onCreateViewHolder decide this through check, which writes the
 * shared checkStatus field. For a signed-in user, a locked tap opens a dialog whose Ok stores pos
 * and calls loadRewardedAd, and its callbacks call ShowAd. The reward records the unlock and opens
 * Lyrics, and both open paths finish the host activity, so mcontext must be an Activity.
 */
package com.solteza.SangeetBook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

public class ReAdapter extends RecyclerView.Adapter<ReAdapter.MyViewHolder> {


    /**
     * Used to inflate rows, to load and show the ad and to launch Lyrics; the open paths cast it
     * to Activity to finish it.
     */
    Context mcontext;
    /**
     * Rows in display order; adapter positions and pos index straight into this list.
     */
    List<Model> data;
    /**
     * Holds one row's views; the lock starts hidden and onBindViewHolder decides whether to show
     * it.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView songname;
        TextView moviename;
        ImageView lock;
        CardView recyleview_item;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            songname=itemView.findViewById(R.id.sname);
            moviename=itemView.findViewById(R.id.moviename);
            lock=itemView.findViewById(R.id.lock);
            lock.setVisibility(View.GONE);
            recyleview_item=itemView.findViewById(R.id.recyleview_item);
        }
    }
    /**
     * With this constructor the unlocked list stays the empty list made at its field and mIndex
     * stays 0. check then keeps returning false, so every row whose status is "true" shows as
     * locked.
     */
    public ReAdapter(Context context, List<Model> data) {

        this.mcontext=context;
        this.data=data;
    }

    FirebaseAuth mAuth;
    FirebaseUser currentUser;
    String uid;
    /**
     * Song ids the user has unlocked; check scans it one by one with equals.
     */
    List<String> unlockedsonglist =new ArrayList<>();
    boolean checkStatus=false;
    /**
     * Passed to Lyrics as the "index" extra on both open paths.
     */
    int mIndex=0;
    /**
     * Keeps the caller's unlocked list itself rather than a copy, so ids the caller adds later
     * count at the next bind or tap. The clear acts on the field's initial empty list before it is
     * replaced, so the caller's list is not touched.
     */
    public ReAdapter(Context c,List<Model> data,List<String> unlockedsonglist,int mIndex) {
        this.unlockedsonglist.clear();
        this.mcontext=c;
        this.data=data;
        this.unlockedsonglist=unlockedsonglist;
        this.mIndex=mIndex;



    }


    /**
     * Inflates a row and attaches the tap logic once per holder. The listener reads the holder's
     * adapter position at tap time, so it stays correct after the holder is rebound. It also
     * builds the AdRequest that loadRewardedAd uses, so a request exists before any tap can reach
     * it.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mcontext).inflate(R.layout.row_layout,parent,false);

        MyViewHolder vHolder = new MyViewHolder(v);
        request = new AdRequest.Builder().build();


        vHolder.recyleview_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // getAdapterPosition() returns NO_POSITION (-1) while the row is being removed or
                // rebound; such a tap is ignored, as data.get(-1) would throw.
                if (vHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Refreshes the shared checkStatus for the tapped song before the lock test below
                // reads it.
                checkStatus=check(data.get(vHolder.getAdapterPosition()).getSongId());
                // Locked case, e.g. status "true" with the id absent from the unlocked list, shows
                // a dialog. The same song with its id present, or any "false" song, goes to the
                // else branch and opens at once.
                if (data.get(vHolder.getAdapterPosition()).getStatus().equals("true") && !checkStatus) {
                    try {
                        // If getting the auth instance or user throws, currentUser keeps its
                        // earlier value, which is null until a first successful read.
                        mAuth = FirebaseAuth.getInstance();
                        currentUser = mAuth.getCurrentUser();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Signed-in users are offered the ad; anyone else is sent to Login instead.
                    if (currentUser!=null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        // Not Now only closes the dialog, since its handler is empty.
                        builder.setTitle("Attention..!!!").setMessage("This Note is locked. You have to watch ad to unlock it").setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                            }
                        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // pos is taken when Ok is pressed; the reward callback later reads
                                // data at this index, so the list must not shift in between.
                                pos = vHolder.getAdapterPosition();
                                // The completion callback is empty, so the ad load below starts
                                // without waiting for initialization to finish.
                                MobileAds.initialize(v.getContext(), new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    }
                                });


                                loadRewardedAd(v);


                            }
                        });

                        builder.create().show();
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        // Only an Ok button is set; it opens Login on top of the current screen
                        // without finishing it.
                        builder.setTitle("Attention..!!!").setMessage("You must login First").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent loginIntent = new Intent(view.getContext(), Login.class);
                                view.getContext().startActivity(loginIntent);

                            }
                        });

                        builder.create().show();
                    }

                }
                else {
                    // Opens lyrics for the tapped song with its id, title and this adapter's
                    // mIndex; the host activity is finished just before Lyrics starts.
                    Intent intent = new Intent(view.getContext(), Lyrics.class);
                    intent.putExtra("id", data.get(vHolder.getAdapterPosition()).getSongId().toString());
                    intent.putExtra("songname",data.get(vHolder.getAdapterPosition()).getTitle().toString());
                    intent.putExtra("index",mIndex);
                    ((Activity)mcontext).finish();
                    view.getContext().startActivity(intent);
                }
            }
        });

        return vHolder;
    }

    /**
     * Fills the texts and sets the lock by the same test the tap uses. For example, a row with
     * status "false" never shows the lock, whatever the unlocked list holds.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       checkStatus=check(data.get(position).getSongId());
        holder.moviename.setText(data.get(position).getMoviename());
        holder.songname.setText(data.get(position).getTitle());

        if (data.get(position).getStatus().equals("true") && !checkStatus)
        {
            holder.lock.setVisibility(View.VISIBLE);
        }
        else
        {
            // Any other row, a "false" one or an unlocked "true" one, hides the lock.
            holder.lock.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only at the same position and creates a new one for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Latest loaded ad, or null after a failed load; ShowAd branches on it.
     */
    private RewardedAd mAd;
    private AdRequest request;


    /**
     * Loading is asynchronous. Both callbacks end in ShowAd with the tapped row's view, whose
     * context the failure toast uses.
     */
    private void loadRewardedAd(View view) {
        RewardedAd.load(mcontext,"ca-app-pub-0000000000000000/0000000000", request, new RewardedAdLoadCallback() {


            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mAd = rewardedAd;

                // The ad is shown as soon as it loads; after a failed load ShowAd tells the user.
                ShowAd(view);

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // Clearing mAd makes ShowAd take its toast branch rather than show an ad left from
                // an earlier load.
                mAd = null;
                ShowAd(view);
            }
        });

    }
    /**
     * Index of the row whose Ok started the ad; read only in the reward callback.
     */
    int pos;

    /**
     * Shows the loaded ad over mcontext as an Activity. The listener runs only when the user earns
     * the reward, so leaving the ad early unlocks nothing.
     */
    public void ShowAd(View view) {
        if (mAd != null) {

            mAd.show((Activity) mcontext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {


                    // Records the unlock for the song at pos through Unlocked, then opens its
                    // lyrics with the same extras as a direct tap, finishing the host activity
                    // first.
                    Unlocked u=new Unlocked(data.get(pos).getSongId(), mcontext);
                    u.addUnlocked();

                        Intent intent = new Intent(mcontext, Lyrics.class);
                        intent.putExtra("id", data.get(pos).getSongId().toString());


                        intent.putExtra("songname",data.get(pos).getTitle().toString());
                        intent.putExtra("index",mIndex);
                        ((Activity)mcontext).finish();
                        mcontext.startActivity(intent);





                }
            });


        } else {
            Toast.makeText(view.getContext(), "Error: Rewarded Ad does'nt load... try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns whether s is in the unlocked list. With an empty list the loop never runs, so
     * checkStatus keeps its earlier value.
     */
    public boolean check(String s)
    {
        for (int i=0;i<unlockedsonglist.size();i++)
        {
            if (unlockedsonglist.get(i).equals(s))
            {
                checkStatus=true;
                break;
            }
            else
            {
                checkStatus=false;
            }
        }
        return checkStatus;
    }

}
