package com.zalbemex.logo.create.design.Main.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbemex.logo.create.design.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * J18: the ratio screen opened by the home's "create thumbnail" button: a tapped ratio becomes the
 * one the editor is started with.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailSelectionControllerTest {

    @Test
    public void chosenRatioStartsTheEditor() {
        ThumbnailSelectionController screen = Robolectric.buildActivity(ThumbnailSelectionController.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.ratioList);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        shadowOf(Looper.getMainLooper()).idle();
        // the third entry is 4:3
        list.findViewHolderForLayoutPosition(2).itemView.performClick();
        assertEquals("4:3", screen.getCurrentRatio());

        screen.findViewById(R.id.ratioCreateButton).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditorThumbnailController.class.getName(), started.getComponent().getClassName());
        assertEquals("4:3", started.getStringExtra("currentRatio"));
        assertEquals("1:1", started.getStringExtra("ratio"));
        assertFalse(started.getBooleanExtra("isCustomTemplate", true));
    }
}
