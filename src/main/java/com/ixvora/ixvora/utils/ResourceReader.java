/*
 * Resolves the host app's resources by name through a Resources object that starts as the
 * context's own and that initialize() may swap for one configured with a stored custom locale.
 * Colour parsing, dp conversion and the share-screen close flag sit alongside the lookups. Without
 * an initialize() call, string lookups use the device locale.
 */
package com.ixvora.ixvora.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.ixvora.ixvora.IxvoRaImpl;

import java.util.Locale;

/**
 * Looks up the host app's resources by name (strings, drawables and the font "ir_font", each
 * optional), in the custom locale set through IxvoRaApi.setLocale once initialize() has run.
 */
public class ResourceReader {

    private final Context context;
    /**
     * Replaced by initialize(); the identifier and string lookups go through it, while dpToPx
     * reads the context's own resources.
     */
    private Resources resources;

    public ResourceReader(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Switches the lookups to the locale stored by setLocale (ir_custom_locale), if any.
     */
    public void initialize() {
        String locale = context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE).getString("ir_custom_locale", null);
        // An absent or empty stored locale leaves the device resources in place.
        if (locale != null && !locale.isEmpty()) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            // Underscores are turned into hyphens for forLanguageTag, e.g. "pt_BR" becomes
            // "pt-BR".
            config.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            resources = context.createConfigurationContext(config).getResources();
        }
    }

    /**
     * Parses a hex colour ("#RRGGBB", "RRGGBB" or with alpha); an unparsable one falls back to
     * fallbackHex, then to black. darker takes a fifth off each channel.
     */
    public int getColor(String colorHex, String fallbackHex, boolean darker) {
        int color = Color.BLACK;
        try {
            // A missing # is added, e.g. "ff0000" parses as "#ff0000"; a null colorHex throws here
            // and so takes the fallback path.
            color = Color.parseColor(colorHex.startsWith("#") ? colorHex : "#" + colorHex);
        } catch (Exception e) {
            try {
                // With a null fallback the colour stays black and no parse is attempted.
                if (fallbackHex != null)
                    color = Color.parseColor(fallbackHex.startsWith("#") ? fallbackHex : "#" + fallbackHex);
            } catch (Exception e1) {
                IxvoRaImpl.logDebug("IR-RR", "Error1 = " + e1);
            }
        }
        if (darker) {
            // Integer maths per channel with alpha kept, e.g. a channel of 200 becomes 160 and 255
            // becomes 204.
            color = Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
        }
        return color;
    }

    /**
     * The app's font "ir_font" when it has one, else the default typeface.
     */
    public Typeface getTypeface() {
        // The lookup returns 0 when the app has no font named ir_font, which goes straight to the
        // default typeface.
        int id = resources.getIdentifier("ir_font", "font", context.getPackageName());
        if (id != 0) {
            try {
                Typeface typeface = ResourcesCompat.getFont(context, id);
                if (typeface != null)
                    return typeface;
            } catch (Exception e) {
                IxvoRaImpl.logDebug("IR-RR", "Error2 = " + e);
            }
        }
        return Typeface.DEFAULT;
    }

    public String getString(String resName, String dflt) {
        int id = resources.getIdentifier(resName, "string", context.getPackageName());
        // The string comes from the locale-switched resources when initialize() has run; an
        // unknown name returns dflt.
        return id != 0 ? resources.getString(id) : dflt;
    }

    /**
     * The drawable's id, 0 when the app has none by that name.
     */
    public int getDrawableId(String name) {
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    public int dpToPx(int dp) {
        // Rounded to the nearest pixel, e.g. 16 dp at a density of 1.5 gives 24.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Records whether the share screen was closed, and tells the host's close listener when it
     * was.
     */
    public void setCloseFlag(boolean closed) {
        context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE).edit().putBoolean("ir_close_flag", closed).apply();
        if (closed) {
            // The listener call is posted to the main looper, so it runs on the main thread
            // whichever thread sets the flag; passing false only stores the flag.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IxvoRaImpl.notifyCloseButton();
                }
            });
        }
    }
}
