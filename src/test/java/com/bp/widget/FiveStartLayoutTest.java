package com.bp.widget;

import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FiveStartLayoutTest {

    @Test
    public void setScoreShowsFullStarsThenOneHalfStar() {
        FiveStartLayout layout = new FiveStartLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        layout.setScore(3.5f);
        int[] ids = {2131296725, 2131296726, 2131296727, 2131296728, 2131296729};
        assertEquals(4, visible(layout, ids));
        assertEquals(2131231418, shadowBackground(layout.findViewById(ids[2])));
        assertEquals(2131231419, shadowBackground(layout.findViewById(ids[3])));
    }

    private static int visible(FiveStartLayout layout, int[] ids) {
        int n = 0;
        for (int id : ids) {
            if (layout.findViewById(id).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    private static int shadowBackground(ImageView view) {
        return org.robolectric.Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
