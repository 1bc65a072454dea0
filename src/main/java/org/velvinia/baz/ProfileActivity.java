package org.velvinia.baz;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the account screen; nothing in the app says what it holds.
 */
public class ProfileActivity extends AppCompatActivity {
}
