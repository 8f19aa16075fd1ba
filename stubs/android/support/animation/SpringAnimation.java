// Stand-in for the support library's dynamic-animation SpringAnimation (not served): moves a view
// property along a SpringForce until it rests at the spring's final position. Only the members the
// app calls.
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {

    private SpringForce mSpring;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        mSpring = new SpringForce(finalPosition);
    }

    public SpringAnimation setSpring(SpringForce force) {
        mSpring = force;
        return this;
    }

    /**
     * Retargets a running animation (it goes on from where it is with its velocity), or starts it.
     */
    public void animateToFinalPosition(float finalPosition) {
        mSpring.setFinalPosition(finalPosition);
        start();
    }

    @Override
    boolean updateValue(long deltaMillis) {
        float[] next = mSpring.updateValues(mValue, mVelocity, deltaMillis);
        mValue = next[0];
        mVelocity = next[1];
        if (Math.abs(mVelocity) < VELOCITY_THRESHOLD && Math.abs(mValue - mSpring.getFinalPosition()) < VALUE_THRESHOLD) {
            mValue = mSpring.getFinalPosition();
            mVelocity = 0;
            return true;
        }
        return false;
    }
}
