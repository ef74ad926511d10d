/*
 * Shows a splash screen locked to portrait, waits five seconds with a CountDownTimer, then lets
 * MyApplication show an app open ad before MainActivity opens. If the application object is not a
 * MyApplication, MainActivity opens straight away. GoToNextActivity reads the "id" and "songname"
 * extras into fields, but starts MainActivity without extras either way.
 */
package com.solteza.SangeetBook;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {


    String id,sname;
    private static int time=4000;


    private long secondsRemaining;
    /**
     * Seconds before the splash moves on; createTimer turns them into milliseconds.
     */
    private static final long COUNTER_TIME = 5;
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash_screen);


        createTimer(COUNTER_TIME);
    }


    /**
     * Counts down seconds * 1000 ms with a tick every second; 5 gives 5000 ms.
     */
    private void createTimer(long seconds) {

        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds left: 4300 ms gives 4 + 1 = 5.
                        secondsRemaining = millisUntilFinished / 1000 + 1;
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;

                        // When the application is a MyApplication, the next screen opens only from
                        // onShowAdComplete, so it waits until the ad flow reports that it is done.
                        Application application = getApplication();

                        // If the application is not an instance of MyApplication,
                        // go on without showing the app open ad.
                        if (!(application instanceof MyApplication)) {

                            GoToNextActivity();
                            return;
                        }


                        ((MyApplication) application)
                                .showAdIfAvailable(
                                        SplashScreen.this,
                                        new MyApplication.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {
                                                GoToNextActivity();
                                            }
                                        });

                    }
                };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (Back) before the timer ends opens nothing later.
        countDownTimer.cancel();
    }


    /**
     * Both branches start MainActivity the same way. When extras are present, the "id" and
     * "songname" strings are only stored in id and sname and are not passed on.
     */
    public void GoToNextActivity()
    {
        if (getIntent().getExtras()!= null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("id")) {
                    id = getIntent().getExtras().getString(key);
                }
                if (key.equals("songname")) {
                    sname = getIntent().getExtras().getString(key);
                }

            }
                startActivity(new Intent(SplashScreen.this, MainActivity.class));


        }
        else {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
        }
    }
}
