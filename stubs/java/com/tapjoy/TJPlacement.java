// Stand-in for Tapjoy's TJPlacement: its content is ready on request; showing it is logged under the tag "Tapjoy".
package com.tapjoy;

import android.util.Log;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        Log.i("Tapjoy", "showContent " + name);
        Tapjoy.post(() -> listener.onContentShow(this));
    }
}
