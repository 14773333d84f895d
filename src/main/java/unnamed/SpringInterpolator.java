/*
 * Spring-driven interpolator. Each getInterpolation call advances a damped spring from the last
 * sampled time to the given time in midpoint steps, can reflect the position off 0 and 1, and
 * returns the new position. All state sits in public fields with no setup method here, so callers
 * fill them before use, with mStartTime as the first sample time. isAtRest compares an
 * energy-based distance against mPrecision.
 */
package unnamed;

public final class SpringInterpolator implements PhysicsInterpolator {
    public float mVelocity; // 当前速度
    public float mStartTime; // 上次计算的时间
    public float mPosition; // 当前位置
    public double mTarget; // 目标位置
    public double mStiffness; // 弹簧刚度
    public float mMass; // 弹簧质量
    public double mDamping; // 阻尼
    public int mReflectiveBoundaries; // 反射边界(0=无,1=仅最小值,2=仅最大值,3=两者)
    public float mPrecision; // 动画稳定阈值

    @Override
    public final float getInterpolation(float elapsedTime) {
        // 1. 计算距上次计算的时长并分段计算（保证数值稳定性）
        double duration = elapsedTime - mStartTime;
        // Step count falls as the interval grows: stiffness 100 and mass 1 give sqrt 10, and for
        // duration 0.1 it is (int)(9 / (10 × 0.1 × 4) + 1) = (int)3.25 = 3 steps.
        int stepCount = (int) ((9.0 / (Math.sqrt(mStiffness / mMass) * duration * 4.0)) + 1.0);
        double stepDuration = duration / stepCount;

        for (int i = 0; i < stepCount; i++) {
            double position = mPosition;
            double target = mTarget;
            double velocity = mVelocity;
            // 2. 弹簧物理公式 - RK2 算法（Runge-Kutta）
            // F = -k * (x - target) - c * velocity
            // 半步速度和半步加速度
            double halfVel = (velocity + (stepDuration * ((((-mStiffness) * (position - target)) - (mDamping * velocity)) / mMass)) / 2.0);
            // Acceleration is evaluated again at the half-step position and velocity, and that
            // midpoint value drives both the velocity and the position updates.
            double halfAccel = (((-mStiffness) * ((position + ((stepDuration * halfVel) / 2.0)) - target)) - (mDamping * halfVel)) / mMass;
            double newAccel = velocity + (stepDuration * halfAccel);
            mVelocity = (float) newAccel;
            mPosition = (float) (((((stepDuration * halfAccel) / 2.0) + velocity) * stepDuration) + position);
            int mReflectiveBoundaries2 = mReflectiveBoundaries;
            // 3. 边界处理：反射边界逻辑
            if (mReflectiveBoundaries2 > 0) {
                // Reflection about 0 when bit 1 is set: position -0.2 becomes 0.2 and the velocity
                // changes sign.
                if (mPosition < 0.0f && (mReflectiveBoundaries2 & 1) == 1) {
                    mPosition = -mPosition;
                    mVelocity = -mVelocity;
                }
                // Reflection about 1 when bit 2 is set: position 1.3 becomes 0.7 and the velocity
                // changes sign.
                if (mPosition > 1.0f && (mReflectiveBoundaries2 & 2) == 2) {
                    mPosition = 2 - mPosition;
                    mVelocity = -mVelocity;
                }
            }
        }
        // Storing the sample time makes the next call integrate only the gap since this one.
        mStartTime = elapsedTime;
        return mPosition;
    }

    // 获取当前速度，始终返回 0
    @Override
    public final float getVelocity() {
        return 0.0f;
    }

    // 判断动画是否稳定 （速度较低且接近目标位置
    @Override
    public final boolean isAtRest() {
        double offset = (mPosition - mTarget); // 距离目标的偏移
        double stiffness = mStiffness;
        // The test value equals sqrt(offset² + (mass/stiffness)·v²); with v = 0 it is |offset|, so
        // offset 0.01 against precision 0.01 counts as at rest.
        double v = mVelocity;
        // 计算能量总和
        return Math.sqrt(((offset * stiffness * offset) + (v * v * mMass)) / stiffness) <= (double) mPrecision;
    }
}
