/*
 * Adapter for a searchable song list: each row shows a title, a movie name and a lock icon, and
 * the Filter narrows the rows by title or by movie name. The filter searches datafull, a copy of
 * the full list taken at construction, and publishes by clearing and refilling data, the list the
 * caller passed in. A tap in MyviewHolder either opens Lyrics or takes a signed-in user through a
 * rewarded ad. For a locked song, Ok keeps the song in picked and runs loadRewardedAd, then
 * ShowAd, whose reward callback unlocks and opens it. Lock state comes from check, which writes
 * the shared checkStatus field.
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
import android.widget.Filter;
import android.widget.Filterable;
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

public class RecyleAdap extends RecyclerView.Adapter<RecyleAdap.MyviewHolder> implements Filterable
{
    /**
     * The caller's list, shown as is; publishResults clears and refills it in place.
     */
    List<Model> data;
    int radio;
    /**
     * Finished before Lyrics opens, and used for the ad load, the ad show and the toast.
     */
    Activity mactivity;
    FirebaseAuth mAuth;
    FirebaseUser currentUser;
    List<String> unlockedsonglist=new ArrayList<>();

    /**
     * Fixed source for every filter pass; an empty query restores all of it.
     */
    List<Model> datafull;
    boolean checkStatus=false;
    /**
     * Set through setSearchby before each filter call and read while filtering.
     */
    boolean searchby;
    List<Model> temp;


    /**
     * Keeps data and unlockedsonglist by reference but copies data into datafull, so later changes
     * to the caller's song list are not searched. Ids added to the unlocked list later still count
     * at the next bind or tap. The clear acts on the field's initial empty list, not on the
     * caller's list.
     */
    public RecyleAdap(List<Model> data, List<String> unlockedsonglist, Activity mactivity) {
        this.unlockedsonglist.clear();
        this.data = data;
        datafull = new ArrayList<>(data);
        temp=new ArrayList<>(data);
        this.unlockedsonglist = unlockedsonglist;
        this.mactivity=mactivity;


    }

    @Override
    public Filter getFilter() {
        return filter;
    }
    /**
     * performFiltering runs on a worker thread and publishResults on the UI thread, so only
     * publishResults touches data and notifies the adapter.
     */
    Filter filter =new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            List<Model> filtered=new ArrayList<>();


            // The emptiness test uses the untrimmed text, so a query of only spaces trims to "" in
            // the else branch, and contains("") then keeps every song.
            if (charSequence.toString().isEmpty())
            {
                filtered.addAll(datafull);
            }
            else
            {
                // Matching is a case-insensitive substring test. With searchby true, "Tum" becomes
                // "tum" and keeps a title "Tum Hi Ho"; with it false, the same query is matched
                // against movie names.
                String query=charSequence.toString().toLowerCase().trim();
                for (Model m:datafull)
                {


                    // searchby makes the two tests exclude each other, so each song is added at
                    // most once.
                    if(searchby && m.getTitle().toLowerCase().contains(query))
                    {
                        filtered.add(m);
                    }
                    if(!searchby && m.getMoviename().toLowerCase().contains(query))
                    {
                        filtered.add(m);
                    }

                }

            }

            Filter.FilterResults results=new FilterResults();
            results.values= filtered;



            return results;

        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // data is refilled in place rather than swapped, so the caller's list changes too;
            // notifyDataSetChanged then rebinds every row.
            data.clear();
            data.addAll((List<Model>)filterResults.values);
            notifyDataSetChanged();


        }
    };

    /**
     * Inflates a row, while the tap listener lives in the holder. Building the AdRequest here
     * means request exists before any tap can call loadRewardedAd.
     */
    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout,parent,false);

        MyviewHolder holder=new MyviewHolder(view);


        request = new AdRequest.Builder().build();



        return holder;
    }

    /**
     * The lock shows only for status "true" with the id missing from the unlocked list. For
     * example, a "true" song whose id the caller has since added is shown open.
     */
    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        checkStatus=check(data.get(position).getSongId());

        holder.songname.setText(data.get(position).getTitle());
        holder.moviename.setText(data.get(position).getMoviename());
        if(data.get(position).getStatus().equals("true") && !checkStatus)
        {
            holder.lock.setVisibility(View.VISIBLE);
        }
        else {
            holder.lock.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The position serves as the view type: each row gets its own type, so holders are reused only
     * at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * An inner class, so onClick can reach the adapter's data, checkStatus and ad fields.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        TextView songname;
        TextView moviename;
        ImageView lock;
        CardView recyleview_item;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            songname=itemView.findViewById(R.id.sname);
            moviename=itemView.findViewById(R.id.moviename);
            lock=itemView.findViewById(R.id.lock);
            lock.setVisibility(View.GONE);
            recyleview_item=itemView.findViewById(R.id.recyleview_item);
            // The whole row is the click target, set once per holder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap while the list is relaid out has no position (-1) and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Refreshes checkStatus for this song; the lock test below reads it.
            checkStatus=check(data.get(getAdapterPosition()).getSongId());
            if (data.get(getAdapterPosition()).getStatus().equals("true") && !checkStatus) {
                // If the auth read throws, currentUser keeps its earlier value, which is null
                // until a read succeeds.
                try {
                    mAuth = FirebaseAuth.getInstance();
                    currentUser = mAuth.getCurrentUser();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Only a signed-in user is offered the ad; anyone else is led to Login.
                if (currentUser!=null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Attention..!!!").setMessage("This Note is locked. You have to watch ad to unlock it").setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                        }
                    }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogContext=view.getContext();
                            // The row's song is kept for the reward callback, which unlocks and
                            // opens it.
                            picked = data.get(getAdapterPosition());

                            // The completion callback is empty, so the load below starts without
                            // waiting for initialization.
                            MobileAds.initialize(view.getContext(), new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {

                                }
                            });


                            loadRewardedAd(view);

                        }
                    });

                    builder.create().show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    // Login opens above this screen, which is not finished.
                    builder.setTitle("Attention..!!!").setMessage("You must login First").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            Intent loginIntent=new Intent(view.getContext(),Login.class);
                            view.getContext().startActivity(loginIntent);

                        }
                    });

                    builder.create().show();
                }

            }
            else {
                // An unlocked or free song opens Lyrics with its id and title, and no index extra;
                // the host activity is finished first.
                Intent intent = new Intent(view.getContext(), Lyrics.class);
                intent.putExtra("id", data.get(getAdapterPosition()).getSongId().toString());
                intent.putExtra("songname",data.get(getAdapterPosition()).getTitle().toString());
                mactivity.finish();
                view.getContext().startActivity(intent);
            }
        }
    }


    /**
     * Latest loaded ad, or null after a failed load.
     */
    RewardedAd mAd;
    AdRequest request;


    /**
     * Asynchronous; either callback ends in ShowAd, which shows the ad or a toast.
     */
    private void loadRewardedAd(View view) {
        RewardedAd.load(mactivity,"ca-app-pub-0000000000000000/0000000000", request, new RewardedAdLoadCallback() {


            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mAd = rewardedAd;

                ShowAd(view);

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // Clearing mAd stops an ad from an earlier load being shown after this load fails.
                mAd = null;
                ShowAd(view);
            }
        });

    }
    /**
     * Song chosen when Ok was pressed; set before the load starts and read only in the reward
     * callback.
     */
    Model picked;
    Context dialogContext;
    /**
     * The reward listener runs only when the user earns the reward, so leaving the ad early
     * unlocks nothing.
     */
    public void ShowAd(View view) {
        if (mAd != null) {

          mAd.show(mactivity, new OnUserEarnedRewardListener() {
              @Override
              public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                  // picked is the song chosen in the dialog, whatever query is typed while the ad
                  // loads.
                  Unlocked u=new Unlocked(picked.getSongId(), mactivity);
                  u.addUnlocked();


                  // Same extras as a direct tap; the host activity is finished before Lyrics
                  // starts.
                  Intent intent = new Intent(mactivity, Lyrics.class);
                  intent.putExtra("id", picked.getSongId().toString());

                  intent.putExtra("songname",picked.getTitle().toString());
                  mactivity.finish();
                  mactivity.startActivity(intent);

              }
          });



        } else {
            Toast.makeText(mactivity, "Error: Rewarded Ad does'nt load... try again", Toast.LENGTH_LONG).show();
        }
    }


    // true filters by song title, false by movie name
    public void setSearchby(Boolean b)
    {
        searchby=b;

    }

    /**
     * Scans the unlocked ids one by one with equals and stops at the first match. With an empty
     * list the loop does not run, so the previous checkStatus is returned.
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
