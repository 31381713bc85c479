package com.peldelin.kali;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one song: the header and the text that MainActivity hands on as "headerSong" and
 * "songReal".
 */
public class SongActivity extends AppCompatActivity {

    TextView txtHeader, txtSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);

        txtHeader = (TextView) findViewById(R.id.txtHeader);
        // Both keys must match the extras MainActivity puts; a missing extra gives null, which
        // TextView shows as empty text.
        txtHeader.setText(getIntent().getStringExtra("headerSong"));

        txtSong = (TextView) findViewById(R.id.txtSong);
        txtSong.setText(getIntent().getStringExtra("songReal"));
    }
}
