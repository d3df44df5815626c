/*
 * Shows a web page in a WebView under a custom title bar, taking the address and the title from
 * the MENUURL and MENUNAME intent extras. The external-link icon opens the same address in another
 * app through ACTION_VIEW. The home icon starts MainActivity with btnName "song" and finishes this
 * activity. Without a MENUURL extra the title bar still appears, but nothing is loaded.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class PrivacyPolicy extends Activity {
    String title;
    Context mContext;
    String url;
    WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window requires the custom title feature to be requested before setContentView; its
        // layout can only be supplied afterwards through setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_open_web_view);
        webView = (WebView)findViewById(R.id.webview1);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.action_bar_title);

        TextView displayTitle = (TextView) findViewById(R.id.title);
        ImageView optionsBtn = (ImageView) findViewById(R.id.options_btn);
        ImageView homeIcon = (ImageView) findViewById(R.id.homeicon);
        ImageView btnSearch = (ImageView) findViewById(R.id.searchIcon);
        btnSearch.setVisibility(View.GONE);
        optionsBtn.setVisibility(View.GONE);
        ImageView extLink = (ImageView) findViewById(R.id.external_link);
        extLink.setVisibility(View.VISIBLE);
        homeIcon.setImageResource(R.drawable.home_menu_icon);
        // Enables JavaScript, DOM and database storage, file access and an app cache capped at
        // 1024*1024*20 bytes (20 MB).
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024*1024*20);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocusFromTouch();

        // Missing extras leave url and title null: the title shows blank, and both the page load
        // and the external-link click are skipped.
        if(getIntent()!=null){
            this.url = getIntent().getStringExtra("MENUURL");
            this.title = getIntent().getStringExtra("MENUNAME");
        }

        displayTitle.setText(this.title);
        extLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(PrivacyPolicy.this.url!=null){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyPolicy.this.url));
                    startActivity(i);
                }
            }
        });


        homeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchHomeActivity("song");
            }
        });


        if(this.url!=null){
            webView.loadUrl(url);
        }
    }

    /**
     * finish() removes this page from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    public void launchHomeActivity(String btnName){
        Intent i = new Intent(this,MainActivity.class);
        i.putExtra("btnName", btnName);
        startActivity(i);
        finish();
    }
}
