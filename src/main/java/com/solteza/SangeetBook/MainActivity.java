/*
 * Hosts the home screen: a toolbar with a drawer toggle, a banner ad, and a ViewPager2 whose pages
 * come from PagerAdapter and whose tabs are labelled by a TabLayoutMediator. onCreate reads two
 * optional intent extras, such as login sent by Name and index sent by Lyrics, to set the drawer's
 * login items and the starting tab. onStart then sets the login and logout items again from the
 * current Firebase user and stores the FirebaseAuth instance that logout later uses. The options
 * menu and the drawer lead to other screens, share and rating links, a WhatsApp chat and sign-out,
 * and Back sends the task to the background.
 */
package com.solteza.SangeetBook;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "com.solteza.SangeetBook.MainActivity";
    TabLayout tabLayout;
    Toolbar toolbar;
    TabItem tab1;
    TabItem tab2;
    TabItem tab3;
    TabItem tab4;
    TabItem tab5;
    TabItem tab6;
    TabItem tab7;
    TabItem tab8;
    TabItem tab9;
    TabItem tab10;
    Menu nav_Menu;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Holds the login extra; only the exact value "succesful", the spelling Name sends, hides the
     * login item and shows the logout item.
     */
    String logged="unsuccesful";
    /**
     * Assigned in onStart, not onCreate, so the logout handler relies on onStart having run first.
     */
    private FirebaseAuth mAuth;
    ViewPager2 pager;
    private AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
       // Any exception during setup is caught and shown as a toast, and the activity stays open
       // with whatever was set up before the failure.
       try
       {
           adView = findViewById(R.id.adView);
           // Initialize the Mobile Ads SDK.
           MobileAds.initialize(this, new OnInitializationCompleteListener() {
               @Override
               public void onInitializationComplete(InitializationStatus initializationStatus) { }
           });
           // Load an ad into the AdMob banner view.
           AdRequest adRequest = new AdRequest.Builder().build();
           adView.loadAd(adRequest);
           final Toolbar toolbar = findViewById(R.id.search_toolbar);
           setSupportActionBar(toolbar);
           drawerLayout = findViewById(R.id.drawer);
           navigationView = findViewById(R.id.nav_view);
           nav_Menu = navigationView.getMenu();
           navigationView.setNavigationItemSelectedListener(this);
           pager = findViewById(R.id.viewpager2);
           tabLayout = findViewById(R.id.tblayout);
           tab1 = findViewById(R.id.tab1);
           tab2 = findViewById(R.id.tab2);
           tab3 = findViewById(R.id.tab3);
           tab4 = findViewById(R.id.tab4);
           tab5 = findViewById(R.id.tab5);
           tab6 = findViewById(R.id.tab6);
           tab7 = findViewById(R.id.tab7);
           tab8 = findViewById(R.id.tab8);
           tab9 = findViewById(R.id.tab9);
           tab10 = findViewById(R.id.tab10);
           // Links the toolbar's drawer button to drawerLayout; syncState makes the icon match the
           // drawer's current open state.
           toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
           drawerLayout.addDrawerListener(toggle);
           toggle.setDrawerIndicatorEnabled(true);
           toggle.syncState();
           pager.setAdapter(new PagerAdapter(MainActivity.this));

           // Labels each tab by its page position; a position above 9 falls through the switch and
           // gets no text.
           new TabLayoutMediator(tabLayout,pager, new TabLayoutMediator.TabConfigurationStrategy() {
               @Override
               public void onConfigureTab(TabLayout.Tab tab, int position) {
                   switch (position)
                   {
                       case 0:
                           tab.setText("Learn Basics");
                           break;
                       case 1:
                           tab.setText("Raag");
                           break;
                       case 2:
                           tab.setText("Filmy");
                           break;
                       case 3:
                           tab.setText("Bhajans");
                           break;
                       case 4:
                           tab.setText("Old is Gold");
                           break;
                       case 5:
                           tab.setText("Patriotic");
                           break;
                       case 6:
                           tab.setText("Rajasthani");
                           break;
                       case 7:
                           tab.setText("Punjabi");
                           break;
                       case 8:
                           tab.setText("Gujarati");
                           break;
                       case 9:
                           tab.setText("Bhojpuri");
                           break;

                   }
               }
           }).attach();
           // Keeps up to three pages on each side of the current one built, so nearby tabs need
           // not be recreated when swiped to.
           pager.setOffscreenPageLimit(3);

           // getExtras is null when the intent carries no extras, and then both checks below are
           // skipped.
           if (getIntent().getExtras() != null) {
               Intent intent = getIntent();
               if (intent.hasExtra("login")) {
                   logged = intent.getStringExtra("login");

                   if (logged.equals("succesful")) {

                       nav_Menu.findItem(R.id.nav_login).setVisible(false);
                       nav_Menu.findItem(R.id.nav_logout).setVisible(true);

                   }

               }
               if (intent.hasExtra("index"))
               {
                   int index=intent.getIntExtra("index",0);
                   // Lyrics hands back the index it was given, so returning from a song reopens
                   // that tab.
                   selectPage(index);
               }
           }
       }
       catch (Exception e)
       {
           Toast.makeText(this,"Error: "+e.getMessage(),Toast.LENGTH_LONG).show();
       }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every case, and any item not listed, returns the superclass result, so the framework
        // still handles the item.
        switch (item.getItemId()) {

            case R.id.help:

                // The call extra is help here and Song from the drawer's music item.
                Intent it = new Intent(MainActivity.this,pdf_class.class);
                it.putExtra("call","help");
                startActivity(it);
                break;

            case R.id.search_icon:
                Intent intent=new Intent(MainActivity.this,Search_Song.class);
                startActivity(intent);
                break;

            case R.id.share:
                // A failure to start the chooser is shown as a toast instead of being thrown.
                try {

                    Intent sharing = new Intent(Intent.ACTION_SEND);
                    sharing.setType("text/plain");
                    String shareBody = "";
                    String shareSub = "Sangeet Book";
                    sharing.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    shareBody += "\nLet me recommend you this Amazing Application\n\n";
                    shareBody += "https://play.google.com/store/apps/details?id=com.solteza.SangeetBook" + "\n\n";
                    sharing.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharing, "choose one"));

                } catch (Exception e) {
                    Toast.makeText(this, "Error " + e.toString(), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rate_us:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.solteza.SangeetBook")));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes first for every item; the checks below are separate ifs, and since
        // each item has one id, at most one of them runs.
        drawerLayout.closeDrawer(GravityCompat.START);
        if(item.getItemId()==R.id.nav_home)
        {
            // Home only switches the pager to its first page; no new screen starts.
            pager.setCurrentItem(0);
        }
            if(item.getItemId()==R.id.nav_all) {
                Intent i = new Intent(MainActivity.this, All.class);
                startActivity(i);
            }
            if(item.getItemId()==R.id.nav_fav)
            {
                Intent i=new Intent(MainActivity.this,Activity_fav.class);
                startActivity(i);
            }
        if(item.getItemId()==R.id.nav_latest)
        {
            Intent i=new Intent(MainActivity.this, Activity_latest.class);
            startActivity(i);
        }
        if(item.getItemId()==R.id.nav_website)
        {
            Intent i=new Intent(MainActivity.this, Web_Note.class);
            // Web_Note gets calling_activity WEB here and REQ for song requests, the same value
            // Lyrics sends.
            i.putExtra("calling_activity","WEB");
            startActivity(i);
        }
        if(item.getItemId()==R.id.nav_req)
        {
            Intent i=new Intent(MainActivity.this, Web_Note.class);
            i.putExtra("calling_activity","REQ");
            startActivity(i);
        }
            if(item.getItemId()==R.id.nav_contact){

                // Contact opens the chat through a web link, without checking for the package, and
                // the system picks the handler.
                openWhatsAppConversationUsingUri(MainActivity.this,"+915550100000","Hello i am user from sangeetbook app");
            }
        if(item.getItemId()==R.id.nav_music)
        {
            Intent it = new Intent(MainActivity.this,pdf_class.class);
            it.putExtra("call","Song");
            startActivity(it);

        }
        if(item.getItemId()==R.id.nav_musicClasses)
        {
            Intent i=new Intent(MainActivity.this,WebClass.class);
            startActivity(i);
        }
        if(item.getItemId()==R.id.nav_channel)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));

            startActivity(intent);

        }
        if(item.getItemId()==R.id.nav_login) {
            Intent i=new Intent(MainActivity.this,Login.class);
            startActivity(i);
        }
        if (item.getItemId()==R.id.nav_logout){
            // Both the Firebase and the Facebook sessions are ended before the menu is flipped.
            mAuth.signOut();
            LoginManager.getInstance().logOut();
            Toast.makeText(this,"Succesfully Logged out...!!!",Toast.LENGTH_SHORT).show();
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
            // Relaunches with the original intent, which may still carry login=succesful, and
            // closes this instance. The new one's onStart resets the menu from the now-null
            // Firebase user.
            startActivity(getIntent());
            finish();


        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from Login, so the drawer reflects the current
        // user whatever the login extra said.
        try {
            mAuth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = mAuth.getCurrentUser();
            Menu navmenu = navigationView.getMenu();

            if (currentUser != null) {
                navmenu.findItem(R.id.nav_login).setVisible(false);
                navmenu.findItem(R.id.nav_logout).setVisible(true);
            }
            else
            {
                navmenu.findItem(R.id.nav_login).setVisible(true);
                navmenu.findItem(R.id.nav_logout).setVisible(false);
            }

        }
       catch (Exception e)
       {
           // A failure only prints a stack trace, and the menu keeps its previous state.
           e.printStackTrace();
       }
    }

    /**
     * Sets the page, selects the matching tab, then installs a new PagerAdapter so the pages are
     * rebuilt. For an index with no tab, getTabAt returns null and select throws, which the
     * handler in onCreate turns into a toast.
     */
    void selectPage(int pageIndex) {
        pager.setCurrentItem(pageIndex);
        tabLayout.getTabAt(pageIndex).select();
        pager.setAdapter(new PagerAdapter(MainActivity.this));
    }
    private void openWhatsApp() {

        String smsNumber = "123456789";

        if (whatsappInstalledOrNot("com.whatsapp")) {
            Intent sendIntent = new Intent("android.intent.action.MAIN");

            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));

            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_TEXT, "abc");

            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(smsNumber) + "@s.whatsapp.net"); //phone number without "+" prefix

            startActivity(sendIntent);

        }

        else {

            Uri uri = Uri.parse("market://details?id=com.whatsapp");

            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            Toast.makeText(this, "WhatsApp not Installed",

                    Toast.LENGTH_SHORT).show();

            startActivity(goToMarket);

        }

    }

    /**
     * Returns true only when a package lookup for this name succeeds. NameNotFoundException means
     * it is absent.
     */
    private boolean whatsappInstalledOrNot(String packageName) {

        PackageManager pm = getPackageManager();

        boolean app_installed = false;

        try {

            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            app_installed = true;

        }

        catch (PackageManager.NameNotFoundException e) {

            app_installed = false;

        }

        return app_installed;

    }

    public static void openWhatsAppConversationUsingUri(Context context, String  numberWithCountryCode, String message) {

        // The number and message go into the query string as given, and ACTION_VIEW lets the
        // system choose the app that opens the link.
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + numberWithCountryCode + "&text=" + message);

        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);

        context.startActivity(sendIntent);

    }

    @Override
    public void onBackPressed() {

        // The activity is not finished, only moved to the background with its task, so returning
        // shows the same tab.
        moveTaskToBack(true);
    }


}
