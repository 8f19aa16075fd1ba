// Stand-in for the support library's dynamic-animation (android.support.animation, not served at
// any version): a physics-driven animation of a view property, run frame by frame on the
// Choreographer. Only the members the app calls (EventFragment's spring on a view's Y).
package android.support.animation;

import android.view.Choreographer;
import android.view.View;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /**
     * A float property of a view.
     */
    public abstract static class ViewProperty {
        abstract float getValue(View view);

        abstract void setValue(View view, float value);
    }

    public static final ViewProperty Y = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getY();
        }

        @Override
        void setValue(View view, float value) {
            view.setY(value);
        }
    };

    /**
     * Positions of views are in pixels: changes under a pixel are not visible.
     */
    static final float VALUE_THRESHOLD = 0.75f;
    static final float VELOCITY_THRESHOLD = VALUE_THRESHOLD * 62.5f;

    private final View mView;
    private final ViewProperty mProperty;
    float mValue;
    float mVelocity;
    private boolean mRunning;
    private long mLastFrameTimeNanos;

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mRunning) {
                return;
            }
            if (mLastFrameTimeNanos != 0) {
                long deltaMillis = (frameTimeNanos - mLastFrameTimeNanos) / 1000000L;
                if (updateValue(deltaMillis)) {
                    mProperty.setValue(mView, mValue);
                    mRunning = false;
                    mLastFrameTimeNanos = 0;
                    return;
                }
                mProperty.setValue(mView, mValue);
            }
            mLastFrameTimeNanos = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    DynamicAnimation(View view, ViewProperty property) {
        mView = view;
        mProperty = property;
    }

    @SuppressWarnings("unchecked")
    public T setStartVelocity(float startVelocity) {
        mVelocity = startVelocity;
        return (T) this;
    }

    /**
     * Starts from the property's current value; does nothing when already running.
     */
    void start() {
        if (!mRunning) {
            mRunning = true;
            mValue = mProperty.getValue(mView);
            mLastFrameTimeNanos = 0;
            Choreographer.getInstance().postFrameCallback(mFrameCallback);
        }
    }

    /**
     * Stops where the property is now.
     */
    public void cancel() {
        if (mRunning) {
            mRunning = false;
            mLastFrameTimeNanos = 0;
            mVelocity = 0;
            Choreographer.getInstance().removeFrameCallback(mFrameCallback);
        }
    }

    /**
     * Moves mValue and mVelocity forward; true once at rest (mValue then is the end value).
     */
    abstract boolean updateValue(long deltaMillis);
}
