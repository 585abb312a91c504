/*
 * Shows a template preview rendered off the main thread, with a new attempt each time the view
 * joins a window until one render finishes. configure supplies type, size and template.
 * onAttachedToWindow starts a loading animation and a fresh TemplateLoadTask, which renders the
 * template path in the background and then shows the bitmap or an error image on the main thread.
 * The shared LoadState field ties these steps together: COMPLETE blocks further renders and
 * survives detaching, and any other state lets the next attach start again.
 */
package com.zalbemex.logo.create.design.Create;

import a3.LoadState;
import models.TemplateData;
import a3.TemplateRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import res.DrawableRes;

public class DynamicTemplateView extends AppCompatImageView {

    private Context context;
    private TemplateData template;
    private int width, height;
    private String type = "USER";
    private TemplateLoadTask loadTask = new TemplateLoadTask();
    private LoadState state = LoadState.INITIALIZED;
    AnimationDrawable animation;

    public DynamicTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(String type, Context context, int width, int height, TemplateData template) {

        this.context = context;
        this.width = width;
        this.height = height;
        // Compared by reference: a different object re-arms rendering, while the same object after
        // completion keeps the bitmap already shown.
        if (this.template != template) state = LoadState.INITIALIZED;
        this.template = template;
        this.type = type;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (state != LoadState.ISRUNNING && state != LoadState.COMPLETE) {

            this.setImageResource(DrawableRes.loadingAnimation);
            animation = (AnimationDrawable) this.getDrawable();
            animation.start();
            // A new task is made on every start because an AsyncTask instance can execute only
            // once.
            loadTask = new TemplateLoadTask();
            loadTask.execute();

            int offset = width / 4;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A finished preview is kept as it is. Otherwise the task is cancelled and the state ends
        // as CANCELLED, replacing what onCancelled set, so the next attach renders again.
        if (state == LoadState.COMPLETE) {
            return;
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask.onCancelled();
        }
        state = LoadState.CANCELLED;
    }

    class TemplateLoadTask extends AsyncTask<Void, Void, Bitmap> {

        public Bitmap renderBitmap(Void... id) {

            state = LoadState.ISRUNNING;
            Bitmap bitmap = null;
            try {
                if (template != null) {
                    // Renders at twice the view size: a 150 by 200 view requests 300 by 400, with
                    // 150 by 200 passed as the second size pair.
                    TemplateRenderer renderer = new TemplateRenderer(type, context, width * 2, height * 2,
                            width, height, this, true, 160);
                    bitmap = renderer.render(template.getTempPath());
                }
            } catch (Error e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }


        public void showBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null) {
                setPadding(0, 0, 0, 0);
                setImageBitmap(bitmap);
            } else {
                setImageResource(DrawableRes.previewError);
            }
            state = LoadState.COMPLETE;
            animation.stop();
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return renderBitmap(voids);
        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
            state = LoadState.DETACHEDFROMWINDOW;
        }


        @Override
        public void onPostExecute(Bitmap bitmap) {

            showBitmap(bitmap);
        }
    }
}
