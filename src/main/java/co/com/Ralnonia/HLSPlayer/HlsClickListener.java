/*
 * Click listener that sends any click on its view to the player's OnBack handler, whichever view
 * it is.
 */
package co.com.Ralnonia.HLSPlayer;

import android.view.View;

class HlsClickListener implements View.OnClickListener {

    final HLSPlayer owner;

    HlsClickListener(HLSPlayer hlsPlayer) {
        owner = hlsPlayer;
    }

    @Override
    public void onClick(View view) {
        owner.OnBack();
    }
}
