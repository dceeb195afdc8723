// Stand-in for GlideToVectorYou's listener (com.github.2coffees1team:GlideToVectorYou, not served).
package com.github.twocoffeesoneteam.glidetovectoryou;

public interface GlideToVectorYouListener {
    void onLoadFailed();

    void onResourceReady();
}
