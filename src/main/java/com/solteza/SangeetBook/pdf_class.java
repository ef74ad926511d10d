/*
 * Activity that shows a banner ad above a PDF bundled in the app's assets, with the file chosen by
 * the call string extra of the launching intent. help opens Sargam.pdf and Song opens Music.pdf,
 * while any other value leaves the viewer empty.
 */
package com.solteza.SangeetBook;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class pdf_class extends AppCompatActivity {
    PDFView mpdfview;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_class);
        adView = findViewById(R.id.pdfadView);

        // The completion callback is empty, so the ad request below is sent right away without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mpdfview=findViewById(R.id.pdfView);
        Intent i=getIntent();
       // Launchers must set the call extra, since its value is compared directly with equals.
       if(i.getStringExtra("call").equals("help")){
           displaypdf("Sargam.pdf");
       }
       else if(i.getStringExtra("call").equals("Song")){
           displaypdf("Music.pdf");

       }
    }


    /**
     * assetName names a file in the app's assets folder. Pages are swiped horizontally, and once
     * the first render reports its page size the document is fitted to the view width.
     */
    public void displaypdf(String assetName) {
        mpdfview.fromAsset(assetName).swipeHorizontal(true).onRender(new OnRenderListener() {
            @Override
            public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                mpdfview.fitToWidth();
            }
        }).load();

    }
}
