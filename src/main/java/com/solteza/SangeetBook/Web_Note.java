/*
 * Activity that loads one of two fixed web pages into a WebView, chosen by the calling_activity
 * string extra of the launching intent. WEB opens the guide to reading sargam notes and REQ opens
 * the song-notes request page.
 */
package com.solteza.SangeetBook;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Web_Note extends AppCompatActivity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web__note);
        webView=findViewById(R.id.req_web);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        Intent i=getIntent();
        String str=i.getStringExtra("calling_activity");
        // The extra must be present, since str is dereferenced directly; any value other than WEB
        // or REQ loads nothing and leaves the WebView empty.
        if(str.equals("WEB")){
        webView.loadUrl("https://notesite.example/how-to-read-hindi-sargam-notes-of-songs/");
        }
        if(str.equals("REQ")){
            webView.loadUrl("https://www.notesite.example/request-your-song-notes/");

        }
    }
}
