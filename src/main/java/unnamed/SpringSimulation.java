/*
 * Moves a damped spring forward by one time step in closed form. It takes the current position,
 * velocity and elapsed milliseconds and returns the new value and velocity around finalPosition.
 * The first update derives the constants for the damping regime and caches them, so
 * naturalFrequency and dampingRatio must be set before it; the cached constants are never
 * recomputed. The same SpringOutput is filled and returned on every call.
 */
package unnamed;

public final class SpringSimulation {
    public double valueThreshold;
    public double velocityThreshold;
    public double gammaPlus;
    public double gammaMinus;
    public double dampedFrequency;
    /**
     * With these defaults the angular frequency is √1500 ≈ 38.7 rad/s and the damping ratio is
     * 0.5, which is underdamped.
     */
    public double naturalFrequency = Math.sqrt(1500.0d);
    public double dampingRatio = 0.5d;
    public boolean initialized = false;
    public double finalPosition;
    public final SpringOutput state;

    public SpringSimulation() {
        // Double.MAX_VALUE marks finalPosition as unset, and update refuses to start while it
        // holds that value.
        this.finalPosition = Double.MAX_VALUE;
        this.state = new SpringOutput();
    }

    public final SpringOutput update(double position, double velocity, long deltaTimeMillis) {
        if (!this.initialized) {
            if (this.finalPosition == Double.MAX_VALUE) {
                ThrowHelper.throwIllegalState("Error: Final position of the spring must be set before the animation starts");
                return null;
            }
            double ratio = this.dampingRatio;
            double frequency = this.naturalFrequency;
            // Over-damped case, with two real decay rates. Example: ratio 2 and frequency 1 give
            // gammaPlus = √3 − 2 ≈ −0.268 and gammaMinus = −2 − √3 ≈ −3.732. A ratio of exactly 1
            // caches nothing, because that branch uses naturalFrequency directly.
            if (ratio > 1.0d) {
                this.gammaPlus = Math.sqrt(ratio * ratio - 1.0d) * frequency + -ratio * frequency;
                this.gammaMinus = -ratio * frequency - Math.sqrt(ratio * ratio - 1.0d) * frequency;
            } else if (ratio >= 0.0d && ratio < 1.0d) {
                this.dampedFrequency = Math.sqrt(1.0d - ratio * ratio) * frequency;
            }
            this.initialized = true;
        }
        // Milliseconds become seconds, so 16 ms gives 0.016, and the motion is computed relative
        // to the rest point.
        double deltaT = deltaTimeMillis / 1000.0d;
        double displacement = position - this.finalPosition;
        double ratio = this.dampingRatio;
        double newPosition;
        double newVelocity;
        if (ratio > 1.0d) {
            // 过阻尼
            double gammaMinus = this.gammaMinus;
            double gammaPlus = this.gammaPlus;
            // coefA and coefB are chosen so that coefA + coefB equals the displacement and the
            // starting slope equals the velocity. Solving those two conditions gives coefB =
            // (gammaMinus·d − v)/(gammaMinus − gammaPlus).
            double coefB = (gammaMinus * displacement - velocity) / (gammaMinus - gammaPlus);
            double coefA = displacement - coefB;
            newPosition = Math.pow(2.718281828459045d, gammaPlus * deltaT) * coefB
                    + Math.pow(2.718281828459045d, gammaMinus * deltaT) * coefA;
            newVelocity = Math.pow(2.718281828459045d, gammaPlus * deltaT) * (coefB * gammaPlus)
                    + Math.pow(2.718281828459045d, gammaMinus * deltaT) * (coefA * gammaMinus);
        } else if (ratio == 1.0d) {
            // 临界阻尼
            double frequency = this.naturalFrequency;
            // The position follows (d + (ω·d + v)·t)·e^(−ωt). Its derivative is coefB·e^(−ωt) −
            // ω·position, which is the velocity below.
            double coefB = frequency * displacement + velocity;
            double sum = coefB * deltaT + displacement;
            newPosition = Math.pow(2.718281828459045d, -frequency * deltaT) * sum;
            double negFrequency = -frequency;
            newVelocity = Math.pow(2.718281828459045d, negFrequency * deltaT) * coefB + newPosition * negFrequency;
        } else {
            // 欠阻尼
            double frequency = this.naturalFrequency;
            double damped = this.dampedFrequency;
            // The solution is e^(−ζωt)·(d·cos + coefB·sin) at the damped frequency. Dividing by
            // damped makes the starting slope match the velocity.
            double coefB = (ratio * frequency * displacement + velocity) * (1.0d / damped);
            double decay = Math.pow(2.718281828459045d, -ratio * frequency * deltaT);
            newPosition = (Math.sin(damped * deltaT) * coefB + Math.cos(damped * deltaT) * displacement) * decay;
            newVelocity = (Math.cos(damped * deltaT) * (coefB * damped) + Math.sin(damped * deltaT) * (-damped * displacement)) * decay
                    + -frequency * newPosition * ratio;
        }
        SpringOutput springOutput = this.state;
        // finalPosition is added back only here, and both outputs are narrowed to float.
        springOutput.value = (float) (newPosition + this.finalPosition);
        springOutput.velocity = (float) newVelocity;
        return springOutput;
    }

    /**
     * This constructor sets only finalPosition, so naturalFrequency, dampingRatio and initialized
     * keep their field initializers.
     */
    public SpringSimulation(float finalPosition) {
        this.state = new SpringOutput();
        this.finalPosition = finalPosition;
    }
}
