/*
 * Stand-in for the RePlugin plug-in framework's base activity of plug-ins (package shortened to
 * `loader.a` in the code). Without the framework the plug-in's activities are the app's own, so it
 * is a plain AppCompatActivity.
 */
package com.qihoo360.replugin.loader.a;

import androidx.appcompat.app.AppCompatActivity;

public class PluginAppCompatActivity extends AppCompatActivity {
}
