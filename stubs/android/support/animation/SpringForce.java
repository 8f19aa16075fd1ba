// Stand-in for the support library's dynamic-animation SpringForce (not served): a damped spring
// of unit mass pulling towards a final position. Only the members the app calls.
package android.support.animation;

public final class SpringForce {

    public static final float DAMPING_RATIO_NO_BOUNCY = 1f;
    /**
     * The library's defaults: a medium bounce and a medium stiffness.
     */
    private static final float DEFAULT_DAMPING_RATIO = 0.5f;
    private static final float DEFAULT_STIFFNESS = 1500f;

    private float mFinalPosition;
    private float mDampingRatio = DEFAULT_DAMPING_RATIO;
    /**
     * Stiffness stays fixed at 1500 in this stub, unlike the library's SpringForce, whose
     * setStiffness can change it.
     */
    private final float mStiffness = DEFAULT_STIFFNESS;

    public SpringForce(float finalPosition) {
        mFinalPosition = finalPosition;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        mDampingRatio = dampingRatio;
        return this;
    }

    float getFinalPosition() {
        return mFinalPosition;
    }

    void setFinalPosition(float finalPosition) {
        mFinalPosition = finalPosition;
    }

    /**
     * Exact motion of the spring over deltaMillis from (value, velocity): returns {value, velocity}.
     */
    float[] updateValues(float value, float velocity, long deltaMillis) {
        double t = deltaMillis / 1000d;
        double omega = Math.sqrt(mStiffness);
        double zeta = mDampingRatio;
        double x = value - mFinalPosition;
        double displacement;
        double currentVelocity;
        if (zeta > 1) {
            double root = omega * Math.sqrt(zeta * zeta - 1);
            double gammaPlus = -zeta * omega + root;
            double gammaMinus = -zeta * omega - root;
            double coeffB = (gammaMinus * x - velocity) / (gammaMinus - gammaPlus);
            double coeffA = x - coeffB;
            displacement = coeffA * Math.exp(gammaMinus * t) + coeffB * Math.exp(gammaPlus * t);
            currentVelocity = coeffA * gammaMinus * Math.exp(gammaMinus * t) + coeffB * gammaPlus * Math.exp(gammaPlus * t);
        } else if (zeta == 1) {
            double coeffA = x;
            double coeffB = velocity + omega * x;
            double decay = Math.exp(-omega * t);
            displacement = (coeffA + coeffB * t) * decay;
            currentVelocity = (coeffA + coeffB * t) * decay * -omega + coeffB * decay;
        } else {
            double dampedFrequency = omega * Math.sqrt(1 - zeta * zeta);
            double cosCoeff = x;
            double sinCoeff = (zeta * omega * x + velocity) / dampedFrequency;
            double decay = Math.exp(-zeta * omega * t);
            double cos = Math.cos(dampedFrequency * t);
            double sin = Math.sin(dampedFrequency * t);
            displacement = decay * (cosCoeff * cos + sinCoeff * sin);
            currentVelocity = displacement * -zeta * omega + decay * dampedFrequency * (-cosCoeff * sin + sinCoeff * cos);
        }
        return new float[]{(float) (displacement + mFinalPosition), (float) currentVelocity};
    }
}
