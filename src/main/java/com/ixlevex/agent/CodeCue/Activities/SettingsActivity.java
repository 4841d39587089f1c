/*
 * Shows the current app language and lets the user switch between English and Arabic. Tapping the
 * label opens a two-item picker. The chosen code is saved through LocaleHelper, and the app
 * restarts from the splash screen so that its screens are built again under the new locale.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixlevex.agent.R;
import com.ixlevex.agent.common.LocaleHelper;

public class SettingsActivity extends AppCompatActivity {

    TextView languageView;



    public void changeLanguage() {
        CharSequence languages[] = new CharSequence[]{getString(R.string.english), getString(R.string.arabic)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 is English and item 1 is Arabic, matching the array order, so which maps straight
        // to the language code.
        builder.setItems(languages, (dialog, which) -> {
            String language = "en";
            if(which == 1){
                language = "ar";
            }
            setLanguage(language);
        });
        builder.create().show();
    }
    void showLanguageLabel(String language){
        // A saved code other than "en" or "ar" leaves the label text as the layout set it.
        switch (language){
            case "en":
                languageView.setText(R.string.english);
                break;
            case "ar":
                languageView.setText(R.string.arabic);
                break;
        }
    }

    public void initializeViews() {
        languageView = findViewById(R.id.language);
        languageView.setOnClickListener(v -> {
            changeLanguage();
        });
        showLanguageLabel(LocaleHelper.getLanguage(this));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initializeViews();

        Toolbar toolbar = findViewById(R.id.toolbarInSettingsActivity);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }
    public void setLanguage(String language) {
        LocaleHelper.setLocale(this, language);

        recreate();
        // finishAffinity closes the activities of this task, and starting the splash screen then
        // builds the app again with the saved language.
        finishAffinity();
        startActivity(new Intent(this, SplashActivity.class));
    }
}
