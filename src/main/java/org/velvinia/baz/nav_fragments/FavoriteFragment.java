package org.velvinia.baz.nav_fragments;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the account screen; nothing in the app says what it holds.
 */
public class FavoriteFragment extends AppCompatActivity {
}
