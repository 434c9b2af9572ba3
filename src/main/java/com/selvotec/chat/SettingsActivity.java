/*
 * Edits the four chat API settings. It loads the current values, or their defaults, into text
 * fields. On save it trims each field, writes all four through AppSettings, shows a confirmation
 * and closes.
 */
package com.selvotec.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SettingsActivity extends Activity {

    private EditText apiKeyEdit;
    private EditText apiUrlEdit;
    private EditText modelEdit;
    private EditText promptEdit;
    private Button saveBtn;
    private AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        settings = new AppSettings(this);

        apiKeyEdit = findViewById(R.id.apiKeyEdit);
        apiUrlEdit = findViewById(R.id.apiUrlEdit);
        modelEdit = findViewById(R.id.modelEdit);
        promptEdit = findViewById(R.id.promptEdit);
        saveBtn = findViewById(R.id.saveBtn);

        apiKeyEdit.setText(settings.getApiKey());
        apiUrlEdit.setText(settings.getApiUrl());
        modelEdit.setText(settings.getModel());
        promptEdit.setText(settings.getSystemPrompt());

        saveBtn.setOnClickListener(v -> {
            // A blank key field clears the key, so AIFragment then treats the app as not
            // configured.
            settings.setApiKey(apiKeyEdit.getText().toString().trim());
            settings.setApiUrl(apiUrlEdit.getText().toString().trim());
            settings.setModel(modelEdit.getText().toString().trim());
            settings.setSystemPrompt(promptEdit.getText().toString().trim());

            Toast.makeText(this, "设置已保存", Toast.LENGTH_SHORT).show();
            // finish returns to the previous screen without passing a result back.
            finish();
        });
    }
}
