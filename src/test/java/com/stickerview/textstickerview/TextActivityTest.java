/*
 * Starts TextActivity with the extras a sticker editor sends, changes the text, font and gravity,
 * presses done and checks the returned bundle. A second case checks that empty text neither sets a
 * result nor finishes the activity.
 */
package com.stickerview.textstickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.zalbemex.logo.create.design.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric creates a plain Application here instead of the one the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * before the test uses them.
     */
    private ActivityController<TextActivity> start(Bundle extras) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        return Robolectric.buildActivity(TextActivity.class, intent).setup();
    }

    /**
     * Every key the activity reads at start; most must come back unchanged, which shows the
     * activity passes through the values it does not edit.
     */
    private Bundle editorExtras() {
        Bundle b = new Bundle();
        b.putFloat("X", 12f);
        b.putFloat("Y", 34f);
        b.putInt("wi", 300);
        b.putInt("he", 120);
        b.putString("text", "Logo");
        b.putString("fontName", "fonts/Sans.ttf");
        b.putInt("tColor", Color.RED);
        b.putInt("tAlpha", 80);
        b.putInt("shadowColor", Color.BLUE);
        b.putInt("shadowProg", 3);
        b.putString("bgDrawable", "0");
        b.putInt("bgColor", 0);
        b.putInt("bgAlpha", 255);
        b.putFloat("rotation", 15f);
        b.putString("gravity", "L");
        b.putString("view", "mosaic");
        return b;
    }

    @Test
    public void doneReturnsTheEditedTextBundle() {
        TextActivity activity = start(editorExtras()).get();
        ((EditText) activity.findViewById(R.id.text_input)).setText("My Brand");
        // The position comes from the activity's own fonts list, and idling the main looper lets
        // queued work from the selection run before done is pressed.
        activity.fontSpinner.setSelection(activity.fonts.indexOf("fonts/Serif.ttf"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Right gravity must come back as "R", replacing the "L" sent in.
        activity.findViewById(R.id.text_gravity_right).performClick();
        activity.findViewById(R.id.text_done).performClick();

        // The shadow exposes the result code and intent the activity set before finishing.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle r = shadow.getResultIntent().getExtras();
        assertEquals("My Brand", r.getString("text"));
        assertEquals("fonts/Serif.ttf", r.getString("fontName"));
        assertEquals(Color.RED, r.getInt("tColor"));
        assertEquals(80, r.getInt("tAlpha"));
        assertEquals(Color.BLUE, r.getInt("shadowColor"));
        assertEquals(3, r.getInt("shadowProg"));
        assertEquals("R", r.getString("gravity"));
        assertEquals(12f, r.getFloat("X"), 0f);
        assertEquals(34f, r.getFloat("Y"), 0f);
        assertEquals(300, r.getInt("wi"));
        assertEquals(120, r.getInt("he"));
        assertEquals(15f, r.getFloat("rotation"), 0f);
        assertEquals("mosaic", r.getString("view"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextIsRefused() {
        Bundle extras = editorExtras();
        // Only the text differs from the good case, so the refusal can come from the empty text
        // alone.
        extras.putString("text", "");
        TextActivity activity = start(extras).get();
        activity.findViewById(R.id.text_done).performClick();
        // No result intent and no finish mean done was refused rather than returning an empty
        // bundle.
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(!activity.isFinishing());
    }
}
