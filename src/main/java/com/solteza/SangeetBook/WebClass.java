/*
 * Activity that shows one fixed web page in its layout's WebView, with JavaScript enabled.
 */
package com.solteza.SangeetBook;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class WebClass extends AppCompatActivity {
    Button call;
    WebView contact;
    FrameLayout dev;
    Button email;
    Dialog mydialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_class);
        contact=findViewById(R.id.contact_webview);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser app.
        contact.setWebViewClient(new WebViewClient());
        contact.getSettings().setJavaScriptEnabled(true);
        contact.loadUrl("https://www.music-academy.example/");

    }
}
