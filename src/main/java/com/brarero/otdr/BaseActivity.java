package com.brarero.otdr;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the app's full-screen activities.
 */
public class BaseActivity extends AppCompatActivity {
}
