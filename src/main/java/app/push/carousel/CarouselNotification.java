package app.push.carousel;

import android.content.Context;
import android.content.Intent;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.crousel.UpdateCrouselPN;

import org.json.JSONArray;

import app.autostart.PushPayload;

/**
 * Shows a carousel push from its saved slides: hands the push to UpdateCrouselPN at slide 0; that
 * service draws nv_carousel_push_layout and moves between slides on the arrows.
 */
public class CarouselNotification {

    public CarouselNotification(Context context, Intent pushIntent, JSONArray savedImages, String actionParams, JSONArray savedIcons, PushPayload payload) {
        try {
            Intent intent = new Intent(context, UpdateCrouselPN.class);
            if (pushIntent.getExtras() != null) intent.putExtras(pushIntent.getExtras());
            intent.putExtra("crouselSavedIconArray", savedIcons != null ? savedIcons.toString() : "[]");
            intent.putExtra("nextId", 0);
            intent.putExtra("notiID", payload.getNid() != null ? payload.getNid().hashCode() : 0);
            intent.putExtra("actionParamsArray", actionParams);
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CN", "Carousel of " + savedImages.length() + " slides", 2);
            context.startService(intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CN", "Error1 = " + e, 0);
        }
    }
}
