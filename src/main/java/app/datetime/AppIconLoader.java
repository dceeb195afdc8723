package app.datetime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageButton;

import com.welmetix.welmetix.internal.NvLogger;

/**
 * The SDK's look, overridable by the host app: each value is read from the host's resources by
 * name (getIdentifier in the app's package), else the default the caller gives. Also the app icon
 * as a Bitmap and dp conversions.
 */
public class AppIconLoader {
    private final Context context;

    public AppIconLoader(Context context) {
        this.context = context;
    }

    private int id(String name, String type) {
        if (name == null || name.isEmpty()) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public Bitmap getAppIcon(PackageManager pm, String packageName) {
        try {
            Drawable d = pm.getApplicationIcon(packageName);
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) return ((BitmapDrawable) d).getBitmap();
            int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-AIL", "Error1 = " + e, 0);
            return null;
        }
    }

    public Bitmap loadAppIcon(PackageManager pm, String packageName) {
        return getAppIcon(pm, packageName);
    }

    public Bitmap getAppIconBitmap(PackageManager pm, String packageName) {
        return getAppIcon(pm, packageName);
    }

    public int parseColor(String code, String def) {
        try {
            return Color.parseColor(code);
        } catch (Exception e) {
            return Color.parseColor(def);
        }
    }

    public int getColor(String name, String def) {
        int id = id(name, "color");
        if (id != 0) return context.getResources().getColor(id);
        int sid = id(name, "string");
        return parseColor(sid != 0 ? context.getString(sid) : def, def);
    }

    public int getColorValue(String name, String def) {
        return getColor(name, def);
    }

    public int getColorOrDefault(String name, String def) {
        return getColor(name, def);
    }

    /** "r,g,b[,a]" as ints; null when it cannot be read. */
    public int[] parseRgba(String value) {
        try {
            String[] parts = value.replace("rgba", "").replace("rgb", "").replace("(", "").replace(")", "").split(",");
            int[] rgb = new int[parts.length];
            for (int i = 0; i < parts.length; i++) rgb[i] = (int) Float.parseFloat(parts[i].trim());
            return rgb;
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String name, String def) {
        int id = id(name, "string");
        return id != 0 ? context.getString(id) : def;
    }

    public String getStringValue(String name, String def) {
        return getString(name, def);
    }

    public String getStringOrDefault(String name, String def) {
        return getString(name, def);
    }

    public int getInt(String name, int def) {
        int id = id(name, "integer");
        return id != 0 ? context.getResources().getInteger(id) : def;
    }

    public int getIntValue(String name, int def) {
        return getInt(name, def);
    }

    public int getSizeValue(String name, int def) {
        return getInt(name, def);
    }

    /** A Typeface style from a string resource ("bold", "italic", "bold_italic", "normal") or an integer one. */
    public int getTextStyle(String name, int def) {
        String s = getString(name, null);
        if (s == null) return getInt(name, def);
        switch (s.toLowerCase()) {
            case "bold": return Typeface.BOLD;
            case "italic": return Typeface.ITALIC;
            case "bold_italic": return Typeface.BOLD_ITALIC;
            case "normal": return Typeface.NORMAL;
            default: return def;
        }
    }

    public int getStyleValue(String name, int def) {
        return getTextStyle(name, def);
    }

    public int getDrawableId(String name) {
        return id(name, "drawable");
    }

    public int getIntegerResId(String name) {
        return id(name, "integer");
    }

    public int getSoundResourceId(String name) {
        return id(name, "raw");
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int scale(int dp) {
        return dpToPx(dp);
    }

    /** Readies an SDK screen: no title bar, the status bar in the host's nvCBStatusBarColor (if it has one). */
    public void prepareActivity(android.app.Activity activity) {
        activity.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        int id = id("nvCBStatusBarColor", "color");
        if (id != 0) activity.getWindow().setStatusBarColor(context.getResources().getColor(id));
    }

    public void setButtonBitmap(ImageButton button, Bitmap bitmap, int sizeDp) {
        if (bitmap == null) return;
        int px = Math.max(1, dpToPx(sizeDp));
        button.setImageBitmap(Bitmap.createScaledBitmap(bitmap, px, px, true));
    }
}
