package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Stand-in for the Leonids library's ParticleSystem (no registry serves it): a small working
 * replacement for its one-shot burst. Images of the drawable fly from the emitter's centre in
 * random directions, at speeds in the range (dp per ms), turning at the rotation speed (degrees
 * per second) and fading out over the last part of their time to live, over the content of the
 * emitter's window.
 * The start time skips that much of the particles' lives.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;
    private float rotationSpeed;
    private long fadeOut;
    private long startTime;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd) {
        this.fadeOut = millisecondsBeforeEnd;
        return this;
    }

    public ParticleSystem setStartTime(long time) {
        this.startTime = time;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup root = emitter.getRootView().findViewById(android.R.id.content);
        int[] rootLocation = new int[2];
        int[] location = new int[2];
        root.getLocationInWindow(rootLocation);
        emitter.getLocationInWindow(location);
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            // Each particle is its own ImageView, added to the content view and removed when its
            // animation ends, whereas the library draws all its particles on one view of its own.
            root.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final float x0 = location[0] - rootLocation[0] + (emitter.getWidth() - particle.getMeasuredWidth()) / 2f;
            final float y0 = location[1] - rootLocation[1] + (emitter.getHeight() - particle.getMeasuredHeight()) / 2f;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
            final float dx = (float) Math.cos(angle) * speed;
            final float dy = (float) Math.sin(angle) * speed;
            ValueAnimator animator = ValueAnimator.ofFloat(Math.min(startTime, timeToLive), timeToLive);
            animator.setDuration(Math.max(0, timeToLive - startTime));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (Float) animation.getAnimatedValue();
                    particle.setX(x0 + dx * t);
                    particle.setY(y0 + dy * t);
                    particle.setRotation(rotationSpeed * t / 1000f);
                    particle.setAlpha(fadeOut > 0 && t > timeToLive - fadeOut ? (timeToLive - t) / fadeOut : 1f);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    root.removeView(particle);
                }
            });
            animator.start();
        }
    }
}
