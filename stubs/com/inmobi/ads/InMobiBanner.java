/*
 * Stand-in for the InMobi SDK's banner, which no registry here serves: no network and no ads;
 * once loaded it shows a plain placeholder where the banner sits.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class InMobiBanner extends TextView {
    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests no ad, unlike InMobi's banner.
     */
    public void load(Context context) {
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
