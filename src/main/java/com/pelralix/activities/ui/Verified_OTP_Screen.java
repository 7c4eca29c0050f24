/*
 * Shows the activity_verified_otp_screen layout and nothing else; it holds no state and starts no
 * work.
 */
package com.pelralix.activities.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelralix.R;

public class Verified_OTP_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_otp_screen);

    }
}
